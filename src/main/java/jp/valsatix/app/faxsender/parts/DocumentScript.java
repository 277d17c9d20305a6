/*
 * Evaluates the expression part of ${=...} layout tags for one order with the "js" script engine.
 * The constructor binds this object as f, each header column value under its column name, and each
 * detail column as an array of its values over all detail rows. For a nonzero row number, eval
 * rebinds detail columns to that row's single value. Calls to the listed function names are
 * rewritten to methods here, which read text as BigDecimal and treat unparsable text as zero or
 * skip it.
 */
package jp.valsatix.app.faxsender.parts;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.window.view.MainView;

public class DocumentScript {
		private final String ENGINE_NAME = "js";
		private final String THIS_OBJECT_SIGN = "f";
		private final String FUNCTION_SIGN = "=";
		private final String[] FUNCTION_NAMES = {"sum","average","round","floor","ceiling","max","min","no","len","now","comma"};
		private final String NOW_FORMAT = "yyyy/MM/dd";
		private final String COMMA_FORMAT = "###,###.###";

		private ScriptEngine engine;
		private TrOrder order;
		private int detailLineNo = 0;
		private HashMap<String, String[]> dColValueMap = new HashMap<String, String[]>();

		public DocumentScript(TrOrder order){
			this.order = order;
			engine = new ScriptEngineManager().getEngineByName(ENGINE_NAME);
			binding();
		}

		private void binding() {
			DataSetting setting = (DataSetting)MainView.getDataMap().get(DataSetting.class);
			Bindings bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
			bindings.put(THIS_OBJECT_SIGN, this);

			for (int i = 0; i < order.getCol().length; i++) {
				// Columns with an empty name are bound as "DUMMY"; header values are paired with
				// HList by index.
				String key = (setting.getHList()[i].getName().isEmpty()) ? "DUMMY" : setting.getHList()[i].getName();
				bindings.put(key, order.getCol()[i]);
			}
			for (int i = 0; i < setting.getDList().length; i++) {
				String[] colValues = new String[order.getDetail().length];
				String key = (setting.getDList()[i].getName().isEmpty()) ? "DUMMY" : setting.getDList()[i].getName();
				for (int k = 0; k < order.getDetail().length; k++) {
					colValues[k] = order.getDetail()[k].getCol()[i];
				}
				bindings.put(key,colValues);
				// The full arrays are kept so eval can pick one row's value after the bindings
				// have been overwritten.
				dColValueMap.put(key, colValues);
			}
		}

		/**
		 * 明細行番号を設定する
		 * @param no 明細行番号
		 */
		public void setDetailLineNo(int no) {
			detailLineNo = no;
		}

		/**
		 * 先頭の記号を除いた式を評価し、結果を文字列で返す
		 */
		public String eval (String script) {
			// Row 0, used for header and footer, leaves the arrays bound, so "sum(qty)" totals all
			// rows; for row 3 each detail name holds its third value, and padding rows past the
			// detail count get "".
			Object result = null;
			if (detailLineNo != 0) {
				// 明細列には現在の明細行の値を割り当てる
				Bindings bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
				for (String key: dColValueMap.keySet()) {
					if (dColValueMap.get(key).length >= detailLineNo) {
						bindings.put(key, dColValueMap.get(key)[detailLineNo - 1]);
					} else {
						bindings.put(key, "");
					}
				}
			}
			String exScript = script.substring(1);
			for (String func : FUNCTION_NAMES) {
				// After the leading "=" is dropped, calls are rewritten case-insensitively, so
				// "SUM (qty)" becomes "f.sum(qty)".
				exScript = exScript.replaceAll("(?i:" + func + " *\\()", THIS_OBJECT_SIGN + "." + func + "(");
			}
			try {
				result = engine.eval(exScript);
			} catch (ScriptException ex) {
				ex.printStackTrace();
				// On a script error the original text, "=" included, replaces the tag.
				result = script;
			}
			// 結果の無い式 (空の式など) は null を返し、置き換えさせない
			if (result == null) return null;
			if (result instanceof Double) {
				// NaN は空文字にする
				if (Double.isNaN(((Double)result).doubleValue())) result = "";
			}
			try {
				// A result that parses as a number goes through BigDecimal; other results such as
				// strings pass unchanged.
				result = new BigDecimal(result.toString());
			} catch(NumberFormatException e) {
			}
			return result.toString();
		}
		public BigDecimal sum(String[] values) {
			// Unparsable entries count as zero, so ["10","x","5"] gives 15.
			BigDecimal result = BigDecimal.ZERO;
			for (String value : values) {
				BigDecimal dValue;
				try {
					dValue = new BigDecimal(value);
				} catch(NumberFormatException e) {
					dValue = BigDecimal.ZERO;
				}
				result = result.add(dValue);
			}
			return result;
		}
		public BigDecimal sum(String value) {
			return sum(new String[]{value});
		}
		public BigDecimal average(String[] values) {
			// Unparsable entries count as zero but still as entries: ["10","x","20"] gives 30/3 =
			// 10, at 16 significant digits by DECIMAL64; an empty array makes the divide throw
			// ArithmeticException.
			BigDecimal result = BigDecimal.ZERO;
			int count = 0;
			for (String value : values) {
				BigDecimal dValue;
				try {
					dValue = new BigDecimal(value);
				} catch(NumberFormatException e) {
					dValue = BigDecimal.ZERO;
				}
				result = result.add(dValue);
				count++;
			}
			return result.divide(new BigDecimal(count), MathContext.DECIMAL64);
		}
		public BigDecimal average(String value) {
			return average(new String[]{value});
		}
		public BigDecimal round(String[] values,int scale_digit) {
			// Array forms use only the first element.
			return round(values[0], scale_digit);
		}
		public BigDecimal round(String value,int scale_digit) {
			BigDecimal result;
			try{
				result = new BigDecimal(value);
			} catch(NumberFormatException e) {
				result = BigDecimal.ZERO;
			}
			// HALF_UP: "2.345" at scale 2 gives 2.35, and "-2.5" at scale 0 gives -3; unparsable
			// text becomes 0 at that scale.
			return result.setScale(scale_digit,RoundingMode.HALF_UP);
		}
		public BigDecimal round(Number value,int scale_digit) {
			return new BigDecimal(value.toString()).setScale(scale_digit,RoundingMode.HALF_UP);
		}
		public BigDecimal round(String[] values) {
			return round(values[0],0);
		}
		public BigDecimal round(String value) {
			return round(value,0);
		}
		public BigDecimal round(Number value) {
			return round(value,0);
		}
		public BigDecimal floor(String value,int scale_digit) {
			BigDecimal result;
			try{
				result = new BigDecimal(value);
			} catch(NumberFormatException e) {
				result = BigDecimal.ZERO;
			}
			// FLOOR rounds toward negative infinity: "-1.25" at scale 1 gives -1.3.
			return result.setScale(scale_digit,RoundingMode.FLOOR);
		}
		public BigDecimal floor(String[] values,int scale_digit) {
			return floor(values[0],scale_digit);
		}
		public BigDecimal floor(Number value,int scale_digit) {
			return new BigDecimal(value.toString()).setScale(scale_digit,RoundingMode.FLOOR);
		}
		public BigDecimal floor(String[] values) {
			return floor(values[0],0);
		}
		public BigDecimal floor(String value) {
			return floor(value,0);
		}
		public BigDecimal floor(Number value) {
			return floor(value,0);
		}
		public BigDecimal ceiling(String value,int scale_digit) {
			BigDecimal result;
			try{
				result = new BigDecimal(value);
			} catch(NumberFormatException e) {
				result = BigDecimal.ZERO;
			}
			// CEILING rounds toward positive infinity: "-1.25" at scale 1 gives -1.2.
			return result.setScale(scale_digit,RoundingMode.CEILING);
		}
		public BigDecimal ceiling(String[] values,int scale_digit) {
			return ceiling(values[0],scale_digit);
		}
		public BigDecimal ceiling(Number value,int scale_digit) {
			return new BigDecimal(value.toString()).setScale(scale_digit,RoundingMode.CEILING);
		}
		public BigDecimal ceiling(String[] values) {
			return ceiling(values[0],0);
		}
		public BigDecimal ceiling(String value) {
			return ceiling(value,0);
		}
		public BigDecimal ceiling(Number value) {
			return ceiling(value,0);
		}
		public BigDecimal max(String[] values) {
			// Unparsable entries are skipped, not counted as zero, so ["x","-3"] gives -3; with no
			// number at all the result is 0.
			BigDecimal result = null;
			for (String value : values) {
				BigDecimal dValue;
				try {
					dValue = new BigDecimal(value);
					result = (result == null) ? dValue : result.max(dValue);
				} catch(NumberFormatException e) {
				}
			}
			return (result == null) ? BigDecimal.ZERO : result;
		}
		public BigDecimal max(String value) {
			return max(new String[]{value});
		}
		public BigDecimal min(String[] values) {
			BigDecimal result = null;
			for (String value : values) {
				BigDecimal dValue;
				try {
					dValue = new BigDecimal(value);
					result = (result == null) ? dValue : result.min(dValue);
				} catch(NumberFormatException e) {
				}
			}
			return (result == null) ? BigDecimal.ZERO : result;
		}
		public BigDecimal min(String value) {
			return min(new String[]{value});
		}
		/**
		 * 明細行番号を返す
		 * @return 明細行番号
		 */
		public BigDecimal no() {
			return new BigDecimal(detailLineNo);
		}
		/**
		 * 明細数を返す
		 * @return 明細数
		 */
		public BigDecimal len() {
			return new BigDecimal(order.getDetail().length);
		}
		public String now(String format) {
			return new SimpleDateFormat(format).format(new Date());
		}
		public String now() {
			return new SimpleDateFormat(NOW_FORMAT).format(new Date());
		}
		public String comma(Number value) {
			// The pattern groups by thousands and keeps at most three decimals: 1234567.89 gives
			// "1,234,567.89".
			return new DecimalFormat(COMMA_FORMAT).format(value);
		}
		public String comma(String value) {
			BigDecimal dValue;
			try {
				dValue = new BigDecimal(value);
			} catch(NumberFormatException e) {
				dValue = BigDecimal.ZERO;
			}
			return comma(dValue);
		}
		public String comma(String[] values) {
			return comma(values[0]);
		}
}
