/*
 * Tests the settings dialogs opened from the main window menu. Each dialog is opened through its
 * menu item and edited on the event thread. It is then closed with OK or Cancel, and the test
 * checks the stored settings, the shared data map and the main window. setUp copies every row of
 * the four setting tables and the whole shared data map. tearDown deletes the rows, reinserts the
 * copies, reloads Constant, restores the map, refreshes the main window's status combo, print
 * buttons and table, and hides any dialog still showing. The tests change the same stored
 * settings, so they rely on this snapshot being taken once for the class. Widgets are located by
 * their setName names through find.
 */
package jp.valsatix.app.faxsender.window.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import jp.valsatix.app.faxsender.AppTestSupport;
import jp.valsatix.app.faxsender.data.AppSetting;
import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.data.LayoutSetting;
import jp.valsatix.app.faxsender.data.MaHeadColList;
import jp.valsatix.app.faxsender.data.MailSendLayoutSetting;
import jp.valsatix.app.faxsender.data.MailSetting;
import jp.valsatix.app.faxsender.data.PrintSetting;
import jp.valsatix.app.faxsender.parts.ComboValue;
import jp.valsatix.app.faxsender.parts.Constant;
import jp.valsatix.app.faxsender.window.view.AppSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainFrame;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.appSettingDialogPanel.StatusSettingPanel;
import jp.valsatix.common.db.DataBaseManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 設定メニューの各ダイアログ: 開くと保存値を表示し、OKで保存・メイン画面へ反映、キャンセルで破棄する。
 */
public class SettingDialogActionTest {

	/** 設定を持つテーブル(テスト後に元に戻す) */
	private static final String[] TABLES = { "MA_OBJECT", "MA_CONSTANT", "MA_HEAD_COL", "MA_DETAIL_COL" };
	/**
	 * Maps each table name to its rows. Each row is an array of column values in SELECT * order.
	 */
	private static final HashMap<String, List<Object[]>> saved = new HashMap<>();
	/**
	 * Holds a copy of the shared data map's entries. putAll copies the references, so the setting
	 * objects themselves are shared, not cloned.
	 */
	private static final HashMap<Class<?>, Object> savedMap = new HashMap<>();
	private static MainView view;
	private static MainFrame main;

	@BeforeClass
	public static void setUp() throws Exception {
		view = AppTestSupport.startApp();
		main = view.getMainFrameView();
		savedMap.putAll(MainView.getDataMap());
		for (String tn : TABLES) {
			List<Object[]> rows = new ArrayList<>();
			try (Statement stmt = DataBaseManager.createStatement(); ResultSet rs = stmt.executeQuery("SELECT * FROM " + tn)) {
				while (rs.next()) {
					// The column count comes from the result metadata, and values are read with
					// 1-based indexes into a 0-based array.
					Object[] row = new Object[rs.getMetaData().getColumnCount()];
					for (int i = 0; i < row.length; i++) row[i] = rs.getObject(i + 1);
					rows.add(row);
				}
			}
			saved.put(tn, rows);
		}
	}

	@AfterClass
	public static void tearDown() throws Exception {
		for (String tn : TABLES) {
			// Each table is emptied before reinsertion. The INSERT has no column list, so it
			// relies on the same column order that SELECT * returned.
			DataBaseManager.createStatement().execute("DELETE FROM " + tn);
			for (Object[] row : saved.get(tn)) {
				// Builds one placeholder per column; for example, three columns give "?,?,?".
				String marks = String.join(",", java.util.Collections.nCopies(row.length, "?"));
				try (PreparedStatement ps = DataBaseManager.prepareStatement("INSERT INTO " + tn + " VALUES (" + marks + ")")) {
					for (int i = 0; i < row.length; i++) ps.setObject(i + 1, row[i]);
					ps.execute();
				}
			}
		}
		// Constants are reloaded only after the tables are restored, so the status names match the
		// restored rows.
		Constant.load();
		MainView.getDataMap().putAll(savedMap);
		AppTestSupport.onEdt(() -> {
			main.getStatusSelectCmb().setModel(new DefaultComboBoxModel<>(Constant.get("ORDER_STATUS", new ComboValue("", ""))));
			main.setPrintLayoutBtnName();
			main.setColSelectCmb();
			main.setTableModel();
			// Hides any dialog that a failing test left open.
			for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) w.setVisible(false);
			return null;
		});
	}

	/** 名前(setName)で部品を探す */
	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Container c, String name) {
		// Depth-first search in component order: the first component with a matching name wins,
		// and null is returned if none matches. The cast is unchecked, so a wrong target type
		// fails at the caller with a ClassCastException.
		for (Component x : c.getComponents()) {
			if (name.equals(x.getName())) return (T) x;
			if (x instanceof Container) {
				T t = find((Container) x, name);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** EDT上でボタン・メニューを押す */
	static void click(AbstractButton b) throws Exception {
		// Runs doClick on the event thread, because Swing widgets are touched from the test
		// thread.
		AppTestSupport.onEdt(() -> { b.doClick(); return null; });
	}

	@Test
	public void appSettingSavesStatusesAndLayoutNamesAndUpdatesMainWindow() throws Exception {
		AppSettingDialog dlg = view.getAppSettingDialog();
		// The panel is taken before the dialog opens, so later checks use the same panel instance
		// across reopenings.
		StatusSettingPanel pane = (StatusSettingPanel) dlg.getTabPane(StatusSettingPanel.class);
		click(main.getAppSetMenuItem());
		assertTrue(dlg.isShowing());
		assertEquals("受信", pane.getRecvCbx().getSelectedItem());
		AppTestSupport.onEdt(() -> {
			JTextField edit = find(dlg, "appSettingDialog.statusSettingPanel.statusEditText");
			edit.setText("保留");
			((AbstractButton) find(dlg, "appSettingDialog.statusSettingPanel.addBtn")).doClick();
			pane.getPrintCbx(0).setSelectedItem("保留");
			((JTextField) find(dlg, "appSettingDialog.layoutNameSettingPanel.nameTxt1")).setText("注文書");
			return null;
		});
		click(dlg.getOkBtn());
		assertFalse(dlg.isShowing());
		assertEquals("保留", Constant.get("ORDER_STATUS", "3").getValue());
		assertEquals(4, main.getStatusSelectCmb().getItemCount());
		assertTrue(main.getPrintBtn(0).getText().contains("注文書"));
		AppSetting stored = AppSetting.createInstance();
		// The setting stores the status code, not its name: "3" for 保留.
		assertEquals("3", stored.getPrintedStatus(0));
		assertEquals("1", stored.getReceivedStatus());
		assertEquals("注文書", stored.getLayoutName(0));
		// 開き直すと保存値を表示し、キャンセルは保存しない
		click(main.getAppSetMenuItem());
		assertEquals("保留", pane.getPrintCbx(0).getSelectedItem());
		// 選択中のステータスの名前を変えると、選択は変更後の名前に移る
		AppTestSupport.onEdt(() -> {
			((JList<?>) find(dlg, "appSettingDialog.statusSettingPanel.statusList")).setSelectedIndex(2);
			((JTextField) find(dlg, "appSettingDialog.statusSettingPanel.statusEditText")).setText("保留中");
			((AbstractButton) find(dlg, "appSettingDialog.statusSettingPanel.chgBtn")).doClick();
			return null;
		});
		assertEquals("保留中", pane.getPrintCbx(0).getSelectedItem());
		AppTestSupport.onEdt(() -> { ((JTextField) find(dlg, "appSettingDialog.layoutNameSettingPanel.nameTxt1")).setText("x"); return null; });
		click(dlg.getCancelBtn());
		// Cancel discards the "x" name, so the name saved earlier is still read back.
		assertEquals("注文書", AppSetting.createInstance().getLayoutName(0));

		// 削除・空白のステータスは詰めて 1 から振り直し、選択中のステータスのコードも追従する
		click(main.getAppSetMenuItem());
		AppTestSupport.onEdt(() -> {
			JList<?> list = find(dlg, "appSettingDialog.statusSettingPanel.statusList");
			// Deleting index 1 leaves [first, 保留]. A blank entry is inserted between them, and the
			// blank is dropped on save. The remaining two are renumbered 1 and 2, so 保留 moves from
			// code 3 to code 2.
			list.setSelectedIndex(1);
			((AbstractButton) find(dlg, "appSettingDialog.statusSettingPanel.delBtn")).doClick();
			pane.getStatusListModel().add(1, "  ");
			pane.getRecvCbx().setSelectedItem("保留");
			return null;
		});
		click(dlg.getOkBtn());
		assertEquals(2, Constant.get("ORDER_STATUS").size());
		assertEquals("保留", Constant.get("ORDER_STATUS", "2").getValue());
		assertEquals("2", AppSetting.createInstance().getReceivedStatus());
		// 他のステータスを削除しても、選んでいた印刷時ステータスはそのまま
		assertEquals("2", AppSetting.createInstance().getPrintedStatus(0));
	}

	@Test
	public void mailSettingSavesAndSslTogglesPort() throws Exception {
		click(main.getMailSetMenuItem());
		jp.valsatix.app.faxsender.window.view.MailSettingDialog dlg = view.getMailSettingDialog();
		assertTrue(dlg.isShowing());
		// The SSL box is toggled three times so that it ends up checked. The port field follows
		// each toggle and ends on the SSL value that is checked after saving.
		click(dlg.getIsSslCbx());
		assertEquals("995", dlg.getPortNoTxt().getText());
		click(dlg.getIsSslCbx());
		assertEquals("110", dlg.getPortNoTxt().getText());
		click(dlg.getIsSslCbx());
		AppTestSupport.onEdt(() -> {
			dlg.getServerTxt().setText("127.0.0.1");
			dlg.getUserTxt().setText("orders");
			dlg.getPasswordTxt().setText("secret");
			dlg.getRegexTxt().setText("注文.*");
			return null;
		});
		click(dlg.getOkBtn());
		MailSetting s = MailSetting.createInstance();
		assertEquals("127.0.0.1", s.getServerAdd());
		assertEquals("orders", s.getUser());
		assertEquals("secret", s.getPassword());
		assertEquals("注文.*", s.getTargetSubjectRegex());
		assertTrue(s.isSsl());
		assertEquals("995", s.getPortNo());
		click(main.getMailSetMenuItem());
		assertEquals("orders", dlg.getUserTxt().getText());
		AppTestSupport.onEdt(() -> { dlg.getUserTxt().setText("x"); return null; });
		click(dlg.getCancelBtn());
		assertEquals("orders", MailSetting.createInstance().getUser());
	}

	@Test
	public void mailSendLayoutSavesTemplatesWithTagUndoRedo() throws Exception {
		jp.valsatix.app.faxsender.window.view.MailSendLayoutSettingDialog dlg = view.getMailSendLayoutSettingDialog();
		click(main.getMailSendLayoutMenuItem());
		assertTrue(dlg.isShowing());
		// Emptying the header pane makes the inserted tag the pane's whole text.
		AppTestSupport.onEdt(() -> { dlg.getHEditPane(0).setCaretPosition(0); dlg.getHEditPane(0).getDocument().remove(0, dlg.getHEditPane(0).getDocument().getLength()); return null; });
		click(dlg.getHColBtn()[0]);
		// The tag button inserts its own label wrapped as ${label}.
		String tag = "${" + dlg.getHColBtn()[0].getText() + "}";
		assertEquals(tag, dlg.getHEditPane(0).getText());
		click(dlg.getUndoBtn());
		assertEquals("", dlg.getHEditPane(0).getText());
		click(dlg.getRedoBtn());
		assertEquals(tag, dlg.getHEditPane(0).getText());
		AppTestSupport.onEdt(() -> { dlg.getToTxt(0).setText("shop@example.com"); dlg.getSubjectTxt(0).setText("ご注文"); return null; });
		click(dlg.getOkBtn());
		MailSendLayoutSetting s = MailSendLayoutSetting.createInstance();
		assertEquals(tag, s.getHDoc(0).getText(0, s.getHDoc(0).getLength()));
		assertEquals("shop@example.com", s.getTo(0));
		assertEquals("ご注文", s.getSubject(0));
		// キャンセルした本文の編集は、メール送信が読む設定に残らない
		click(main.getMailSendLayoutMenuItem());
		AppTestSupport.onEdt(() -> { dlg.getBEditPane(0).getDocument().insertString(0, "CHANGED", null); return null; });
		click(dlg.getCancelBtn());
		MailSendLayoutSetting shared = (MailSendLayoutSetting) MainView.getDataMap().get(MailSendLayoutSetting.class);
		// Equal lengths show that the cancelled "CHANGED" insert never reached the copy in the
		// shared map.
		assertEquals(s.getBDoc(0).getLength(), shared.getBDoc(0).getLength());
	}

	@Test
	public void dataSettingSavesColumnsAndMainTableFollows() throws Exception {
		jp.valsatix.app.faxsender.window.view.DataSettingDialog dlg = view.getDataSettingDialog();
		click(main.getDataSetMenuItem());
		assertTrue(dlg.isShowing());
		AppTestSupport.onEdt(() -> {
			// Column slot 7 is given a name, a key pattern and the visible flag. The check below
			// expects the flag to be stored as "1".
			dlg.getHNameTxt()[7].setText("担当者");
			dlg.getHKeyTxt()[7].setText("担当");
			dlg.getHShowCbx()[7].setSelected(true);
			dlg.getColSeparatorTxt().setText(";");
			return null;
		});
		click(dlg.getOkBtn());
		DataSetting s = DataSetting.createInstance();
		assertEquals(";", s.getColSeparator());
		assertEquals("担当者", s.getHList()[7].getName());
		assertEquals("担当", s.getHList()[7].getRegex());
		assertEquals("1", s.getHList()[7].getVisibleFlg());
		boolean shown = false;
		// The flag is set only if the main table has a column with the new name, showing that the
		// table was rebuilt after saving.
		for (int i = 0; i < main.getDataTbl().getColumnCount(); i++) shown |= "担当者".equals(main.getDataTbl().getColumnName(i));
		assertTrue(shown);
		// 古い行は最新フラグを落として残り、一覧は最新行だけを読む
		try (Statement stmt = DataBaseManager.createStatement();
				ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM MA_HEAD_COL WHERE LATEST_FLG = '1'")) {
			rs.next();
			// Saving adds rows and clears the latest flag on old ones, so the count of rows still
			// flagged '1' must equal 15.
			assertEquals(15, rs.getInt(1));
		}
		click(main.getDataSetMenuItem());
		AppTestSupport.onEdt(() -> { dlg.getHNameTxt()[7].setText("担当者2"); return null; });
		click(dlg.getOkBtn());
		// A second save must be visible through MaHeadColList, which reads only the latest rows.
		assertEquals("担当者2", new MaHeadColList().get(7).getName());
	}

	@Test
	public void layoutSettingSavesStyledTextAndDetailLines() throws Exception {
		jp.valsatix.app.faxsender.window.view.LayoutSettingDialog dlg = view.getLayoutSettingDialog();
		click(main.getLayoutSetMenuItem());
		assertTrue(dlg.isShowing());
		AppTestSupport.onEdt(() -> {
			DefaultStyledDocument doc = (DefaultStyledDocument) dlg.getHEditPane(0).getDocument();
			doc.remove(0, doc.getLength());
			doc.insertString(0, "発注書", null);
			dlg.getHEditPane(0).select(0, 3);
			// The toggle is cleared first so that doClick always turns bold on for the selection,
			// whatever its previous state.
			dlg.getBoldTbtn().setSelected(false);
			dlg.getBoldTbtn().doClick();
			dlg.getSizeCbx().setSelectedItem("20");
			// 先頭の文字と大きさの違う文字まで選択を広げても、選択した文字の大きさは変わらない
			dlg.getHEditPane(0).select(2, 3);
			dlg.getSizeCbx().setSelectedItem("12");
			// Moving the caret from 3 back to 0 selects all three characters, which have mixed
			// sizes. The stored sizes checked below show that this selection change does not apply
			// the combo's size to the text.
			dlg.getHEditPane(0).setCaretPosition(3);
			dlg.getHEditPane(0).moveCaretPosition(0);
			dlg.getDetailLineCbx(0).setSelectedItem(5);
			dlg.getNeedSpaceCbx(0).setSelected(true);
			return null;
		});
		click(dlg.getOkBtn());
		LayoutSetting s = LayoutSetting.createInstance();
		DefaultStyledDocument doc = s.getHDoc(0);
		assertEquals("発注書", doc.getText(0, doc.getLength()));
		assertTrue(StyleConstants.isBold(doc.getCharacterElement(1).getAttributes()));
		assertEquals(20, StyleConstants.getFontSize(doc.getCharacterElement(1).getAttributes()));
		assertEquals(12, StyleConstants.getFontSize(doc.getCharacterElement(2).getAttributes()));
		assertEquals(5, s.getDetailLine(0));
		assertTrue(s.getIsNeedSpace(0));
	}

	@Test
	public void printSettingSavesChosenPrinter() throws Exception {
		// 印刷ダイアログ(モーダル)を別スレッドから既定ボタンで閉じる
		Thread t = new Thread(() -> {
			for (int i = 0; i < 300; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getRootPane().getDefaultButton() != null
							&& w.getOwner() != view.getMainFrame()) {
						// The click is sent through invokeLater because this thread is not the
						// event thread.
						javax.swing.SwingUtilities.invokeLater(() -> ((JDialog) w).getRootPane().getDefaultButton().doClick());
						return;
					}
				}
				try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			}
		});
		t.start();
		click(main.getPrintSetMenuItem());
		// join has no timeout, but the thread stops on its own after 300 polls.
		t.join();
		PrintSetting s = PrintSetting.createInstance();
		assertTrue(s.isExist());
		assertNotNull(s.getPrintService().getName());
	}
}
