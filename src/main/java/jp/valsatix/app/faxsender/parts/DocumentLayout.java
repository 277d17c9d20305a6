/*
 * Fills layout templates with one order's values and joins them into a single styled document for
 * printing. The header, body and footer templates are Swing documents with tags such as ${column}
 * or ${=expression}, each optionally ending in ":width". Expression tags are evaluated first
 * through DocumentScript, then column tags get header or detail values, matched by index to the
 * DataSetting lists. The body is expanded once per detail row and padded with blank rows, then
 * everything is copied character by character so each character keeps its attributes.
 */
package jp.valsatix.app.faxsender.parts;

import java.awt.Rectangle;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.data.LayoutSetting;
import jp.valsatix.app.faxsender.data.MaCol;
import jp.valsatix.app.faxsender.data.PrintSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.data.TrOrderDetail;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.common.util.StringUtl;
import jp.valsatix.common.util.Tools;

public class DocumentLayout {
		public static final String SEPARATOR = ":";
		public static final String LENGTH_FORMAT =  ": *-?[0-9]* *}";
		/**
		 * String.format puts the column name into %s, so for column qty both "${qty}" and "${qty:
		 * 5}" match.
		 */
		public static final String COLUMN_FORMAT = "\\$\\{%s(|: *-?[0-9]* *)\\}";
		/**
		 * The lazy body stops at the first "}" that can end the tag, so "${=a:3}" is one tag with
		 * expression "=a" and width 3.
		 */
		public static final String FUNCTION_FORMAT = "\\$\\{=.*?(|: *-?[0-9]* *)\\}";
		/**
		 * Result of one tag search: start is relative to the searched text, define is the tag body
		 * without "${" and width, and format is the width text or empty.
		 */
		private class FormatString{
			boolean isMatch = false;
			int start = -1;
			String matchString = "";
			String format = "";
			String define = "";
		}
		
		/**
		 * The three templates and the detail line count come from LayoutSetting for layoutIndex; a
		 * failed load is only printed, and that template stays null.
		 */
		public DefaultStyledDocument getDocument(int layoutIndex,TrOrder order) {
			DefaultStyledDocument hDoc = null;
			DefaultStyledDocument fDoc = null;
			DefaultStyledDocument bDoc = null;
			try {
				hDoc = LayoutSetting.createInstance().getHDoc(layoutIndex);
				fDoc = LayoutSetting.createInstance().getFDoc(layoutIndex);
				bDoc = LayoutSetting.createInstance().getBDoc(layoutIndex);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			LayoutSetting setting = (LayoutSetting)MainView.getDataMap().get(LayoutSetting.class);
			return getDocument(order, hDoc, fDoc, bDoc, setting.getDetailLine(layoutIndex),setting.getIsNeedSpace(layoutIndex));
		}

		/**
		 * Returns "" when a text position is rejected.
		 */
		public String getDocument(TrOrder order, String text) {
			DefaultStyledDocument doc = new DefaultStyledDocument();
			String retStr = "";
			try {
				doc.insertString(0, text, null);
				retStr = getDocument(order,doc).getText(0,doc.getLength());
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
			return retStr;
		}

		public DefaultStyledDocument getDocument(TrOrder order,DefaultStyledDocument doc) {
			DefaultStyledDocument fDoc = new DefaultStyledDocument();
			DefaultStyledDocument bDoc = new DefaultStyledDocument();
			// With an empty body and footer and a line count of 0, the result is the filled header
			// followed by one newline per detail row plus one more.
			return getDocument(order, doc, fDoc, bDoc, 0,false);
		}
		
		public DefaultStyledDocument getDocument(TrOrder order
												, DefaultStyledDocument hDoc, DefaultStyledDocument fDoc, DefaultStyledDocument bDoc
												, int detailLine,boolean isNeedSpace) {
			DefaultStyledDocument doc = new DefaultStyledDocument();
			try {
				DataSetting setting = (DataSetting)MainView.getDataMap().get(DataSetting.class);
				// 関数はレイアウトの式だけを評価するよう、注文の値を入れる前に評価する
				DefaultStyledDocument whDoc = setFunctionDocument(order, hDoc, 0);
				// Header and footer take detail columns from the first detail row; both
				// substitution steps edit the document they are given and return it, so hDoc and
				// fDoc themselves hold the filled text copied below.
				whDoc = setValueDocument(setting.getHList(), order.getCol(), whDoc);
				whDoc = setValueDocument(setting.getDList(), order.getDetail()[0].getCol(), whDoc);

				DefaultStyledDocument wfDoc = setFunctionDocument(order, fDoc, 0);
				wfDoc = setValueDocument(setting.getHList(), order.getCol(), wfDoc);
				wfDoc = setValueDocument(setting.getDList(), order.getDetail()[0].getCol(), wfDoc);

				ArrayList<DefaultStyledDocument> bDocs = new ArrayList<DefaultStyledDocument>(order.getDetail().length);
				int count = 1;
				for (TrOrderDetail detailOrder : order.getDetail()) {
					// Substitution rewrites its document, so each row works on the result of
					// Tools.copy(bDoc, ...) and not on bDoc; count gives the script 1-based row
					// numbers.
					DefaultStyledDocument wbDoc = Tools.copy(bDoc,1000000);
					wbDoc = setFunctionDocument(order, wbDoc, count++);
					wbDoc = setValueDocument(setting.getHList(), order.getCol(), wbDoc);
					wbDoc = setValueDocument(setting.getDList(), detailOrder.getCol(), wbDoc);
					bDocs.add(wbDoc);
				}
				// 明細行数に満たない分は空の明細で埋める
				int emptyLines = detailLine - count;
				// After n real rows count is n+1, so this loop runs detailLine - n times when n <
				// detailLine and not at all otherwise; with detailLine 5 and 3 details it adds
				// rows numbered 4 and 5.
				for (int i = 0; i <= emptyLines; i++) {
					DefaultStyledDocument wbDoc = Tools.copy(bDoc,1000000);
					wbDoc = setFunctionDocument(order, wbDoc, count++);
					wbDoc = setValueDocument(setting.getHList(), order.getCol(), wbDoc);
					wbDoc = setValueDocument(setting.getDList(), TrOrderDetail.getEmptyCol(), wbDoc);
					bDocs.add(wbDoc);
				}

				int offset = 0 ;
				for (int i = 0; i < hDoc.getLength(); i++) {
					doc.insertString(i, hDoc.getText(i, 1),hDoc.getCharacterElement(i).getAttributes());
				}
				// The newline takes the attributes of the character before it.
				doc.insertString(doc.getLength(), "\n",doc.getCharacterElement(doc.getLength()-1).getAttributes());
				for (DefaultStyledDocument wbDoc : bDocs) {
					offset = doc.getLength();
					for (int i = 0; i < wbDoc.getLength(); i++) {
						doc.insertString(i + offset, wbDoc.getText(i, 1),wbDoc.getCharacterElement(i).getAttributes());
					}
					doc.insertString(doc.getLength(),"\n",doc.getCharacterElement(doc.getLength()-1).getAttributes());
				}
				// The first footer paragraph starts here; setFooterSpace pads above it.
				int footerSpaceOffset = doc.getLength();
				offset = doc.getLength();
				for (int i = 0; i < fDoc.getLength(); i++) {
					doc.insertString(i + offset, fDoc.getText(i, 1),fDoc.getCharacterElement(i).getAttributes());
				}
				if (isNeedSpace) {
					setFooterSpace(doc, footerSpaceOffset);
				}
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
			return doc;
		}

		private void setFooterSpace(DefaultStyledDocument doc, int offset) {
			// Lays the document out in a pane sized to the printable area and uses its preferred
			// height as the content height; the rest minus a 10-point margin becomes space above
			// the paragraph at offset, so an area 800 high with content 600 gives 190, and content
			// taller than the area gives 0.
			PrintSetting printSetting = (PrintSetting)MainView.getDataMap().get(PrintSetting.class);
			Rectangle printSize = printSetting.getPrintableArea();
			JTextPane pane = new JTextPane();
			pane.setDocument(doc);
			pane.setSize(printSize.width, printSize.height);
			final int PRINT_MARGIN = 10;
			int space = printSize.height - pane.getPreferredSize().height - PRINT_MARGIN;
			space = (space < 0)?0:space;
			Style footerStyle = doc.addStyle("footerSpace", StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));
			StyleConstants.setSpaceAbove(footerStyle, space);
			doc.setParagraphAttributes(offset, 1, footerStyle, true);
		}
		
		private DefaultStyledDocument setValueDocument(MaCol[] cols, String[] orderColValues, DefaultStyledDocument doc) throws BadLocationException {
			// For each column, repeatedly finds the next tag for its name from start onward and
			// replaces it with the value at the same index, ending when no tag for that name
			// remains.
			for (int i = 0; i != cols.length; i++) {
				int start = 0;
				while (true) {
					String checkDoc = doc.getText(start, doc.getLength() - start);
					DocumentLayout.FormatString fs = getFormatString(checkDoc, COLUMN_FORMAT, cols[i].getName());
					if (fs.isMatch) {
						start += fs.start ;
						AttributeSet atts = doc.getCharacterElement(start).getAttributes();
						doc.remove(start, fs.matchString.length());
						String formattedStr = getFormattedStr(fs, orderColValues[i]);
						doc.insertString(start, formattedStr, atts);
						// 入れた値の中はタグとして読まない (値の無い列は何も入らない)
						if (formattedStr != null) start += formattedStr.length();
					} else {
						break;
					}
				}
			}
			return doc;
		}
		// "${定義:桁数}" を定義部と桁数部に分解する
		private FormatString getFormatString(String doc,String fFormat,String colName) {
			// For "${price:-8}" the split gives "${price" and "-8}", so define is "price" and
			// format "-8"; in "${=a:b:4}" the middle parts are joined back, giving "=a:b" and "4";
			// "${price}" is not split, and its last character "}" is cut, giving "price".
			FormatString fs = new FormatString();
			Pattern lenFormatPattern = Pattern.compile(LENGTH_FORMAT);
			String regex = String.format(fFormat, colName);
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(doc);
			fs.isMatch = matcher.find();
			if (fs.isMatch) {
				fs.start = matcher.start();
				fs.matchString = matcher.group();
				String[] formats;
				Matcher lenMatcher = lenFormatPattern.matcher(fs.matchString);
				if (lenMatcher.find()) {
					formats = fs.matchString.split(SEPARATOR);
				} else {
					formats = new String[]{fs.matchString};
				}
				fs.define = formats[0].substring(2);
				if (formats.length == 2) {
					if (formats[1].length() > 0) {
						fs.format = formats[1].substring(0, formats[1].length() -1 ).trim();
					}
				} else if (formats.length > 2){
					int i;
					for (i = 1; i < formats.length - 1; i++) {
						fs.define = fs.define + SEPARATOR + formats[i];
					}
					fs.format = formats[i].substring(0, formats[i].length() - 1).trim();
				} else {
					if (fs.define.length() > 0 ) {
						fs.define = fs.define.substring(0, fs.define.length()-1);
					}
				}
			}
			return fs;
		}
		private String getFormattedStr(FormatString fs,String value) {
			// A width of "-8" builds the pattern "%-8s" for StringUtl.sprintf; an empty width
			// returns the value unchanged.
			return fs.format.isEmpty() ? value : StringUtl.sprintf("%" + fs.format + "s", value);
		}
		private DefaultStyledDocument setFunctionDocument(TrOrder order, DefaultStyledDocument doc, int count) throws BadLocationException {
			// A new DocumentScript per call binds this order's values; count is 0 for header and
			// footer and the row number for body rows.
			DocumentScript ds = new DocumentScript(order);
			ds.setDetailLineNo(count);
			int start = 0;
			while (true) {
				String checkDoc = doc.getText(start, doc.getLength() - start);
				DocumentLayout.FormatString fs = getFormatString(checkDoc, FUNCTION_FORMAT, "");
				if (fs.isMatch) {
					String result = ds.eval(fs.define);
					if (result != null) {
						start += fs.start;
						AttributeSet atts = doc.getCharacterElement(start).getAttributes();
						doc.remove(start, fs.matchString.length());
						String formattedStr = getFormattedStr(fs, result);
						doc.insertString(start, formattedStr, atts);
						// 結果の中は式として評価しない
						start += formattedStr.length();
					} else {
						// When evaluation gives null the tag stays; the search moves one character
						// at a time until it has passed the tag's start.
						start++;
					}
				} else {
					break;
				}
			}
			return doc;
		}
}
