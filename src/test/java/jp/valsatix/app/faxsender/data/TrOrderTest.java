/*
 * Builds a mail in memory and checks how TrOrder.createInstanceFromMsg splits its body into head
 * columns and detail rows. It uses a DataSetting whose separators are changed through the
 * data-setting dialog. That setting is swapped into MainView's data map only for the parse. The
 * previous entry is restored in finally, so other tests keep the stored setting.
 */
package jp.valsatix.app.faxsender.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import jp.valsatix.app.faxsender.AppTestSupport;
import jp.valsatix.app.faxsender.window.view.DataSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 受信メールの本文をデータ設定 (項目の正規表現・区切り文字) で注文の見出しと明細に分ける。
 */
public class TrOrderTest {

	@BeforeClass
	public static void start() throws Exception {
		AppTestSupport.startApp();
	}

	@Test
	public void bodyIsSplitByDataSetting() throws Exception {
		// 区切り文字を変えたデータ設定 (データベースには保存しない)
		DataSetting data = DataSetting.createInstance();
		DataSettingDialog dialog = MainView.getAppMainView().getDataSettingDialog();
		// The separators are edited through the dialog fields between setView and getView: ";"
		// goes between items and ":" between an item name and its value, as the body below uses
		// them.
		AppTestSupport.onEdt(() -> {
			data.setView();
			dialog.getColSeparatorTxt().setText(";");
			dialog.getDataSeparatorTxt().setText(":");
			data.getView();
			return null;
		});
		// With the pattern 担当者?, the name 担当 matches the whole pattern, so 担当:田中 lands in column
		// 7.
		data.getHList()[7].setRegex("担当者?");
		Object saved = MainView.getDataMap().put(DataSetting.class, data);
		try {
			MimeMessage msg = new MimeMessage(Session.getInstance(System.getProperties()));
			msg.setHeader("Message-ID", "<parse@example.com>");
			msg.setSentDate(new Date());
			// The body mixes CRLF, LF and lone CR line ends. 注文番号X:9 does not match the name, and
			// 注文番号 : 2001 gives 2001 once spaces are trimmed. The second 顧客名 (鈴木) loses to 佐藤, 住所
			// without a separator becomes the one empty string, and the lone ";:" piece is
			// skipped.
			msg.setText("#HEAD\r\n注文番号X:9; 注文番号 : 2001 ;顧客名:佐藤\n顧客名:鈴木\r住所\r\n担当:田中;:\n"
					+ "#DETAIL\r\n商品コード:A;数量:1\r\n商品コード:B;商品名:なし;数量:2\r\n", "UTF-8");

			TrOrder order = TrOrder.createInstanceFromMsg(msg);
			// 項目名は正規表現に全体が一致するもの、値は前後の空白を除き、最初に一致した値を取る。値の無い項目は ""。区切りだけの項目は読み飛ばす
			assertArrayEquals(new String[] { "2001", "佐藤", null, null, "", null, null, "田中", null },
					Arrays.copyOf(order.getCol(), 9));
			assertEquals("<parse@example.com>", order.getMessageId());
			// 明細: 項目ごとに出てきた順に行へ並べ、行数は一番多い項目の数
			assertEquals(2, order.getDetail().length);
			assertArrayEquals(new String[] { "A", "なし", "1" }, Arrays.copyOf(order.getDetail()[0].getCol(), 3));
			assertArrayEquals(new String[] { "B", null, "2" }, Arrays.copyOf(order.getDetail()[1].getCol(), 3));
		} finally {
			MainView.getDataMap().put(DataSetting.class, saved);
		}
	}
}
