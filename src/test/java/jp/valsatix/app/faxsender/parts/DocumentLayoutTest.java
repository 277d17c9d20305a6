/*
 * Tests DocumentLayout and DocumentScript on an order built in memory, without the database. It
 * covers tag replacement with padding widths, order values that are never reinterpreted, functions
 * inside = expressions, and page assembly from header, footer and detail-line documents. The
 * shared order has two filled detail rows and a third row that is all blank, so aggregates over 金額
 * see 1200, 400 and a blank.
 */
package jp.valsatix.app.faxsender.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import jp.valsatix.app.faxsender.AppTestSupport;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.data.TrOrderDetail;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 帳票の組み立て: タグの置換、関数の評価、明細行の補完、空行補完
 */
public class DocumentLayoutTest {

	@BeforeClass
	public static void start() throws Exception {
		AppTestSupport.startApp();
	}

	/** 見出し(注文番号, 顧客名)と明細(商品名, 数量, 金額)の値から注文を作る */
	public static TrOrder order(String no, String name, String[]... details) {
		// Detail values go to columns 1, 2 and 4, which the templates name 商品名, 数量 and 金額; the
		// other detail columns keep getEmptyCol's values.
		TrOrder order = new TrOrder();
		order.getCol()[0] = no;
		order.getCol()[1] = name;
		TrOrderDetail[] ds = new TrOrderDetail[details.length];
		for (int i = 0; i < details.length; i++) {
			ds[i] = new TrOrderDetail();
			ds[i].setCol(TrOrderDetail.getEmptyCol());
			ds[i].getCol()[1] = details[i][0];
			ds[i].getCol()[2] = details[i][1];
			ds[i].getCol()[4] = details[i][2];
		}
		order.setDetail(ds);
		return order;
	}

	public static DefaultStyledDocument doc(String text) throws Exception {
		DefaultStyledDocument doc = new DefaultStyledDocument();
		doc.insertString(0, text, null);
		return doc;
	}

	private static String text(DefaultStyledDocument doc) throws Exception {
		return doc.getText(0, doc.getLength());
	}

	private final TrOrder order = order("A-1", "山田", new String[] { "りんご", "10", "1200" },
			new String[] { "みかん", "5", "400" }, new String[] { "", "", "" });

	@Test
	public void tagsAreReplacedWithAndWithoutWidth() throws Exception {
		// A positive width right-aligns in 6 characters ("  山田") and a negative one left-aligns
		// ("山田  "). A tag with no value, 電話番号, becomes empty, and spaces around a width such as "
		// 4 " are accepted.
		assertEquals("A-1|  山田|山田  |", new DocumentLayout().getDocument(order,
				"${注文番号}|${顧客名:6}|${顧客名:-6}|${電話番号}"));
		// 明細のタグは見出し・フッターでは1行目の値
		assertEquals("りんご|  10", new DocumentLayout().getDocument(order, "${商品名}|${数量: 4 }"));
	}

	/**
	 * The 20 second timeout turns output that keeps re-expanding itself into a failure instead of
	 * a hang.
	 */
	@Test(timeout = 20000)
	public void orderValuesAreNeitherTagsNorExpressions() throws Exception {
		// 注文の値に「${...}」があっても、式として評価せずタグとしても読まずにそのまま出す
		TrOrder memo = order("${=1+1}", "${顧客名}", new String[] { "", "", "" });
		assertEquals("${=1+1}|${=1+1}|${顧客名}", new DocumentLayout().getDocument(memo, "${注文番号}|${=注文番号}|${顧客名}"));
	}

	@Test
	public void functionsOnNumbersAndBlanks() throws Exception {
		DocumentScript ds = new DocumentScript(order);
		// Worked values: sum is 1200+400 = 1600, and average is 1600/3 = 533.33…, so the blank
		// third row counts in the divisor. min(数量) is 5, not 0, and outside a detail line no() is
		// 0 while len() counts the 3 details.
		String[][] footer = { { "=sum(金額)", "1600" }, { "=average(金額)", "533.3333333333333" },
				{ "=max(金額)", "1200" }, { "=min(金額)", "400" }, { "=min(数量)", "5" }, { "=max(\"-3\")", "-3" }, { "=len()", "3" },
				{ "=no()", "0" }, { "=comma(sum(金額) * 10)", "16,000" }, { "=round(12.345, 2)", "12.35" },
				{ "=floor(12.345, 2)", "12.34" }, { "=ceiling(12.341, 2)", "12.35" }, { "=round(金額)", "1200" },
				{ "=floor(\"-2.5\")", "-3" }, { "=ceiling(\"2.1\")", "3" }, { "=comma(\"1234567.5\")", "1,234,567.5" },
				{ "=now(\"yyyy\")", new java.text.SimpleDateFormat("yyyy").format(new java.util.Date()) } };
		for (String[] f : footer) {
			assertEquals(f[0], f[1], ds.eval(f[0]));
		}
		// 明細行では列名がその行の値、空の明細では空文字
		ds.setDetailLineNo(2);
		assertEquals("5/400/2", ds.eval("=sum(数量) + \"/\" + round(金額) + \"/\" + no()"));
		ds.setDetailLineNo(3);
		for (String f : new String[] { "sum", "average", "round", "floor", "ceiling", "max", "min", "comma" }) {
			assertEquals(f, "0", ds.eval("=" + f + "(金額)"));
		}
		// Dividing blank values yields an empty string rather than an error.
		assertEquals("", ds.eval("=数量 / 単価"));
	}

	@Test
	public void detailLinesAreFilledUpToCountAndFooterMovedDown() throws Exception {
		// With 5 detail lines there are two real rows and then three padded lines. no() still
		// counts 3 to 5 on the padded lines, and ${金額:5} pads an empty value to five spaces.
		DefaultStyledDocument page = new DocumentLayout().getDocument(order, doc("${注文番号} ${顧客名}"),
				doc("計${=sum(金額):6}"), doc("${=no()}:${商品名}${金額:5}"), 5, false);
		assertEquals("A-1 山田\n1:りんご 1200\n2:みかん  400\n3:     \n4:     \n5:     \n計  1600", text(page));
		// Without blank-line filling, the footer paragraph gets no space above it.
		assertEquals(0f, StyleConstants.getSpaceAbove(page.getParagraphElement(page.getLength()).getAttributes()), 0f);
		// 明細行数より明細が多いときはそのまま全部
		assertEquals(5, text(new DocumentLayout().getDocument(order, doc("h"), doc("f"), doc("${商品名}"), 1, false))
				.split("\n").length);
		// 空行補完: フッターの段落の上に余白を置き、用紙の下端へ寄せる
		page = new DocumentLayout().getDocument(order, doc("h"), doc("f"), doc("${商品名}"), 0, true);
		// A count of 1 with three details gives 5 lines: h, the three details and f. With count 0
		// and filling on, the footer paragraph gets more than 500 points of space above it.
		assertTrue(StyleConstants.getSpaceAbove(page.getParagraphElement(page.getLength()).getAttributes()) > 500);
	}
}
