/*
 * Exercises the main frame's order-list actions through the real buttons, menus and editor window.
 * Before each test, three orders are inserted with TrOrderDaoTest.insert: 山田 (12/01, status 1, two
 * items), 鈴木 (12/05, status 2, one item) and 佐藤 (12/10, status 1, two items). Modal dialogs are
 * answered by clickAnswering: it clicks on the EDT while a FutureTask thread polls the open
 * dialogs and applies an answer function such as ok, close or choose. Results are compared as
 * lists of order numbers through list, ids and shown, so the newest-first table order is part of
 * each check.
 */
package jp.valsatix.app.faxsender.window.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.valsatix.app.faxsender.AppTestSupport;
import jp.valsatix.app.faxsender.data.MailSendLayoutSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.data.dao.TrOrderDao;
import jp.valsatix.app.faxsender.data.dao.TrOrderDaoTest;
import jp.valsatix.app.faxsender.window.view.MainFrame;
import jp.valsatix.app.faxsender.window.view.MainView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 注文一覧の仕事: 絞込み・選択・削除・編集・メール送信・CSV/ダンプ出力・取込・削除データクリア。
 * メイン画面と注文編集画面のボタン・メニューから、プログラムと同じ経路で動かす。
 */
public class MainFrameActionTest {

	/**
	 * The three order fields are refilled by orders() before each test, so their order numbers
	 * change from test to test.
	 */
	private static MainFrame frame;
	private TrOrder yamada;
	private TrOrder suzuki;
	private TrOrder sato;

	@BeforeClass
	public static void start() throws Exception {
		frame = AppTestSupport.startApp().getMainFrameView();
	}

	@Before
	public void orders() throws Exception {
		// Filters are cleared before clearOrders refreshes the table and again after the inserts,
		// so the table shows all three new orders.
		reload();
		AppTestSupport.clearOrders();
		// 山田's customer name contains a comma, which the CSV check uses later.
		yamada = TrOrderDaoTest.insert("2026/12/01 09:00", "1", "山田商店, 本店", "m1", "りんご", "みかん");
		suzuki = TrOrderDaoTest.insert("2026/12/05 10:00", "2", "鈴木食品", "m2", "ぶどう");
		sato = TrOrderDaoTest.insert("2026/12/10 11:00", "1", "佐藤物産", "m3", "なし", "もも");
		reload();
	}

	/** 後片付け: 注文を消し、空の表に戻す */
	@AfterClass
	public static void cleanUp() throws Exception {
		reload();
		AppTestSupport.clearOrders();
	}

	/** 絞込みを空にして表を読み直す */
	private static void reload() throws Exception {
		// Index 0 of the status and column combos is the choice that shows every order, as the
		// first assertion of the filter test relies on.
		AppTestSupport.onEdt(() -> {
			for (JTextField txt : new JTextField[] { frame.getSendStartTxt(), frame.getSendEndTxt(),
					frame.getRecvStartTxt(), frame.getRecvEndTxt(), frame.getKeyWordTxt() }) {
				txt.setText("");
			}
			frame.getStatusSelectCmb().setSelectedIndex(0);
			frame.getColSelectCmb().setSelectedIndex(0);
			frame.getFilterBtn().doClick();
			return null;
		});
	}

	@Test
	public void filterByDatesStatusColumnKeywordAndRejectBadInput() throws Exception {
		// Newest first: 佐藤 (12/10), 鈴木 (12/05), 山田 (12/01).
		assertEquals(list(sato, suzuki, yamada), shown());
		AppTestSupport.onEdt(() -> {
			// Send dates 12/01 to 12/05 keep 山田 and 鈴木, and status 受信 then drops 鈴木 (status 2),
			// leaving 山田.
			frame.getSendStartTxt().setText("2026/12/01");
			frame.getSendEndTxt().setText("2026/12/05");
			select(frame.getStatusSelectCmb(), "受信");
			frame.getFilterBtn().doClick();
			return null;
		});
		assertEquals(list(yamada), shown());

		AppTestSupport.onEdt(() -> {
			frame.getSendStartTxt().setText("");
			frame.getSendEndTxt().setText("");
			frame.getStatusSelectCmb().setSelectedIndex(0);
			// The 顧客名 column with 佐藤.* leaves only 佐藤物産.
			select(frame.getColSelectCmb(), "顧客名");
			frame.getKeyWordTxt().setText("佐藤.*");
			frame.getFilterBtn().doClick();
			return null;
		});
		assertEquals(list(sato), shown());

		// 誤った日付・正規表現はエラーを表示し、表は変わらない
		frame.getRecvEndTxt().setText("2026-12-01");
		// The field is set from the test thread, and clickAnswering then clicks on the EDT and
		// answers the error dialog with OK.
		assertTrue(clickAnswering(frame.getFilterBtn(), JOptionPane.class, this::ok).startsWith("日付は"));
		frame.getRecvEndTxt().setText("");
		frame.getKeyWordTxt().setText("(");
		// "(" is an unclosed group and so not a valid regular expression.
		assertTrue(clickAnswering(frame.getFilterBtn(), JOptionPane.class, this::ok).startsWith("キーワードの正規表現"));
		assertEquals(list(sato), shown());
		// 絞込み以外の読み直し (データ設定の OK など) でも、誤った日付はエラーを表示し、表は変わらない
		frame.getKeyWordTxt().setText("");
		frame.getSendStartTxt().setText("2026-12-01");
		AppTestSupport.onEdt(() -> {
			// The menu item opens the data-setting dialog, whose OK reloads the list with the same
			// filter fields, so the bad start date reaches the same check.
			frame.getDataSetMenuItem().doClick();
			return null;
		});
		assertTrue(clickAnswering(MainView.getAppMainView().getDataSettingDialog().getOkBtn(), JOptionPane.class, this::ok).startsWith("日付は"));
		assertEquals(list(sato), shown());
	}

	@Test
	public void selectAndDeleteOrders() throws Exception {
		JTable tbl = frame.getDataTbl();
		// 見出しのダブルクリックで全選択、右クリックメニューで1行解除
		AppTestSupport.onEdt(() -> {
			// A BUTTON1 MOUSE_CLICKED with click count 2 on the header selects every row.
			tbl.getTableHeader().dispatchEvent(new MouseEvent(tbl.getTableHeader(), MouseEvent.MOUSE_CLICKED,
					0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
			// Right-clicking row 0 (佐藤) opens the popup, and since the row is already selected its
			// select item is disabled.
			rightClick(0);
			assertFalse(frame.getDataSelPopItem().isEnabled());
			frame.getDataUnselPopItem().doClick();
			frame.getDataPop().setVisible(false);
			return null;
		});
		// The selected orders come back newest first without 佐藤: 鈴木, then 山田.
		assertEquals(list(suzuki, yamada), ids(frame.getModel().getSelectedTrOrder()));

		// 削除ボタンは選択した注文を、右クリックの削除はその行を論理削除し、表から消す
		// (確認をウィンドウの閉じるボタンで閉じたときは消さない)
		clickAnswering(frame.getDelBtn(), JOptionPane.class, this::close);
		assertEquals(list(sato, suzuki, yamada), shown());
		// OK logically deletes 鈴木 and 山田, leaving 佐藤.
		clickAnswering(frame.getDelBtn(), JOptionPane.class, this::ok);
		assertEquals(list(sato), shown());
		AppTestSupport.onEdt(() -> {
			// A right-click on row 0 makes 佐藤 the popup's target again, and the popup is hidden
			// before its delete item is clicked through clickAnswering.
			rightClick(0);
			frame.getDataPop().setVisible(false);
			return null;
		});
		clickAnswering(frame.getDataDelPopItem(), JOptionPane.class, this::close);
		assertEquals(list(sato), shown());
		clickAnswering(frame.getDataDelPopItem(), JOptionPane.class, this::ok);
		assertEquals(0, shown().size());
		// getList hides all three orders while getAllList still returns them, so each deletion was
		// logical.
		assertEquals(0, new TrOrderDao().getList(null, null, null, null, null, 0, null).length);
		assertEquals(3, new TrOrderDao().getAllList().length);
	}

	@Test
	public void editOrderApplyAndCancel() throws Exception {
		// Row 0 is 佐藤物産.
		JFrame edit = openEditor(0);
		List<Integer> updated = new ArrayList<Integer>();
		// Records the first row of each table-model event, to check that exactly row 0 was
		// reported.
		frame.getDataTbl().getModel().addTableModelListener(e -> updated.add(e.getFirstRow()));
		AppTestSupport.onEdt(() -> {
			// The editor's text field is found by its current value. find with a null name takes
			// the first JTable in the editor, and setValueAt("4", 1, 1) edits column 1 of the
			// second detail.
			text(edit, "佐藤物産").setText("佐藤物産株式会社");
			select(find(edit, JComboBox.class, "orderEditFrame.statusCmb"), "印刷済");
			find(edit, JTable.class, null).setValueAt("4", 1, 1);
			find(edit, JButton.class, "orderEditFrame.applyBtn").doClick();
			return null;
		});
		// Status "2" together with the new name finds the edited order, so apply saved both; 印刷済
		// is therefore code 2.
		TrOrder saved = new TrOrderDao().getList(null, null, null, null, "2", 0, "佐藤物産株式会社")[0];
		assertEquals("4", saved.getDetail()[1].getCol()[1]);
		// Column 4 of the list table shows the status name.
		assertEquals("印刷済", AppTestSupport.onEdt(() -> frame.getDataTbl().getValueAt(0, 4).toString()));
		// 一覧の表に変更した行が通知され、新しい値で描き直される
		assertEquals(list(0), updated);

		// キャンセルは保存せずに閉じる
		AppTestSupport.onEdt(() -> {
			// Apply leaves the editor open, so the same window is edited again before cancel.
			text(edit, "佐藤物産株式会社").setText("取消");
			find(edit, JButton.class, "orderEditFrame.cancelBtn").doClick();
			return null;
		});
		// isDisplayable being false shows that cancel disposed the window.
		assertFalse(edit.isDisplayable());
		// Keyword column 2 is the customer, and exactly one order still has the applied name
		// rather than 取消.
		assertEquals(1, new TrOrderDao().getList(null, null, null, null, null, 2, "佐藤物産株式会社").length);
	}

	@Test
	public void editAfterAppSettingOkKeepsStatus() throws Exception {
		// アプリ設定の OK は定数を読み直す。その後も編集画面は注文のステータスを表示し、そのまま保存する
		AppTestSupport.onEdt(() -> { frame.getAppSetMenuItem().doClick(); return null; });
		AppTestSupport.onEdt(() -> { MainView.getAppMainView().getAppSettingDialog().getOkBtn().doClick(); return null; });
		JFrame edit = openEditor(1);
		// Row 1 is 鈴木, status 2, which must still show as 印刷済 after the constants are reloaded.
		assertEquals("印刷済", AppTestSupport.onEdt(() -> find(edit, JComboBox.class, "orderEditFrame.statusCmb").getSelectedItem().toString()));
		AppTestSupport.onEdt(() -> { find(edit, JButton.class, "orderEditFrame.okBtn").doClick(); return null; });
		// OK saves without changing the status, so 鈴木 is still found under status 2.
		assertEquals(1, new TrOrderDao().getList(null, null, null, null, "2", 0, "鈴木食品").length);
	}

	@Test
	public void sendMailHandsMailtoUrlToMailClient() throws Exception {
		File out = new File("target/mailto.txt");
		out.delete();
		MailSendLayoutSetting old = (MailSendLayoutSetting) MainView.getDataMap().get(MailSendLayoutSetting.class);
		MailSendLayoutSetting setting = new MailSendLayoutSetting();
		setting.setSystemDefault(0, false);
		// The URL is read back from the file named as the script's second argument,
		// target/mailto.txt, which was deleted beforehand.
		setting.setProgramName(0, "stubs/mailclient.sh %1 " + out.getPath());
		setting.setTo(0, "order@example.com");
		setting.setCc(0, "");
		setting.setBcc(0, "boss@example.com");
		setting.setSubject(0, "注文 ${注文番号} ${顧客名} 1+1");
		setting.getBDoc(0).insertString(0, "${商品名} & 50%", null);
		setting.getHDoc(0).insertString(0, "${注文番号}", null);
		MainView.getDataMap().put(MailSendLayoutSetting.class, setting);
		try {
			// Row 2 is 山田商店, 本店, order number A-m1, with details りんご and みかん.
			JFrame edit = openEditor(2);
			AppTestSupport.onEdt(() -> {
				find(edit, JButton.class, "orderEditFrame.mailSendBtn").doClick();
				edit.dispose();
				return null;
			});
			// Waits up to 50 times at 100 ms, about 5 seconds, for the external program to write
			// the file.
			for (int i = 0; i < 50 && !out.exists(); i++) {
				Thread.sleep(100);
			}
			// Every part is percent-encoded as UTF-8: @ becomes %40, a space %20, + %2B, the comma
			// in the name %2C, & %26, % %25 and a line break %0A. The body is the header document
			// (A-m1) followed by the body document once per detail.
			assertEquals("mailto:order%40example.com?cc=&bcc=boss%40example.com"
					+ "&subject=%E6%B3%A8%E6%96%87%20A-m1%20%E5%B1%B1%E7%94%B0%E5%95%86%E5%BA%97%2C%20%E6%9C%AC%E5%BA%97%201%2B1"
					+ "&body=A-m1%0A%E3%82%8A%E3%82%93%E3%81%94%20%26%2050%25%0A%E3%81%BF%E3%81%8B%E3%82%93%20%26%2050%25%0A",
					new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).trim());
			// 送信してもレイアウトのひな形は変わらない
			assertEquals("${注文番号}", setting.getHDoc(0).getText(0, setting.getHDoc(0).getLength()));
		} finally {
			MainView.getDataMap().put(MailSendLayoutSetting.class, old);
		}
	}

	@Test
	public void exportCsvDumpClearAndImport() throws Exception {
		// Column 6 gets a value containing double quotes so that CSV escaping can be checked.
		yamada.getCol()[6] = "box \"large\"";
		new TrOrderDao().update(yamada);
		reload();
		AppTestSupport.onEdt(() -> {
			// Ticks the selection box in column 0 of row 2, 山田, so the selected export writes that
			// order alone.
			frame.getDataTbl().setValueAt(true, 2, 0);
			return null;
		});
		// export deletes any old file first, then picks target/selected.csv in the file chooser.
		List<String> csv = Files.readAllLines(export(frame.getSelectedExpMenuItem(), "selected.csv").toPath(), StandardCharsets.UTF_8);
		// 見出し1行と明細ごとに1行、行NO 以外の値は引用符で囲み、値の中の引用符は二重にする
		assertEquals(3, csv.size());
		assertTrue(csv.get(2).contains(",\"box \"\"large\"\"\","));
		assertTrue(csv.get(0).startsWith("\"注文NO\",\"送信日時\",\"取得日時\",\"印刷日時\",\"ステータス\",\"削除日時\",\"注文番号\",\"顧客名\""));
		// Status 1 is written as 受信, the empty print and delete dates as "", and the comma in
		// 山田商店, 本店 stays inside its quotes.
		assertTrue(csv.get(2).startsWith("\"" + yamada.getOrderNo() + "\",\"2026/12/01 09:00\",\"2026/12/01 09:00\",\"\",\"受信\",\"\",\"A-m1\",\"山田商店, 本店\",\"\","));
		// The row number, 2 for みかん, is the only unquoted value.
		assertTrue(csv.get(2).endsWith("\"\",2,\"\",\"みかん\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\""));
		// The all-orders export has a heading plus 2 + 1 + 2 = 5 detail lines.
		assertEquals(6, Files.readAllLines(export(frame.getAllExpMenuItem(), "all.csv").toPath(), StandardCharsets.UTF_8).size());
		// 既にあるファイルを (拡張子を省いても) 選ぶと上書きの確認が出て、閉じると書かずに保存先の選択に戻る
		File selected = new File("target/selected.csv");
		// The file is prefilled with old, so any overwrite would show up.
		Files.write(selected.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		List<Object> steps = new ArrayList<Object>();
		// The answer function runs at each appearance of the chooser or the confirmation. First it
		// chooses target/selected without an extension, which meets the existing .csv and raises
		// the confirmation. Closing that returns to the chooser, and the second chooser is
		// cancelled.
		clickAnswering(frame.getSelectedExpMenuItem(), JRootPane.class, r -> {
			JOptionPane pane = find(r, JOptionPane.class, null);
			steps.add(pane != null ? "確認" : "保存先");
			if (pane != null) {
				close(pane);
			} else if (steps.size() == 1) {
				choose(find(r, JFileChooser.class, null), new File("target/selected"));
			} else {
				find(r, JFileChooser.class, null).cancelSelection();
				// Only a non-null result stops the polling, so this "" ends the task, while the
				// null returns below keep it waiting for the next dialog.
				return "";
			}
			return null;
		});
		assertEquals(list("保存先", "確認", "保存先"), steps);
		assertEquals(list("old"), Files.readAllLines(selected.toPath()));

		// ダンプを出力し、削除データクリアのあと取り込むと元の注文が戻る
		File dump = export(frame.getAppExpMenuItem(), "dump.dat");
		// 鈴木 is logically deleted so that clear has something to remove, while the dump written
		// just before still holds it.
		new TrOrderDao().delete(suzuki);
		// Closing the confirmation keeps all three orders, and OK then removes 鈴木.
		clickAnswering(frame.getClearDataMenuItem(), JOptionPane.class, this::close);
		assertEquals(3, new TrOrderDao().getAllList().length);
		clickAnswering(frame.getClearDataMenuItem(), JOptionPane.class, this::ok);
		assertEquals(list(sato, yamada), ids(new TrOrderDao().getAllList()));
		// Every order is wiped before the import, so the imported rows are the only ones present.
		AppTestSupport.clearOrders();
		clickAnswering(frame.getAppImpMenuItem(), JFileChooser.class, c -> choose(c, dump));
		ArrayList<String> names = new ArrayList<String>();
		// Each entry pairs the customer with the last detail's column 1. 山田 comes first despite
		// its oldest date, because getAllList follows the newly assigned numbers.
		for (TrOrder order : new TrOrderDao().getAllList()) {
			names.add(order.getCol()[1] + ":" + order.getDetail()[order.getDetail().length - 1].getCol()[1]);
		}
		// 取込は新しい番号を振る (ダンプの順に登録)
		assertEquals(list("山田商店, 本店:みかん", "鈴木食品:ぶどう", "佐藤物産:もも"), names);
	}

	// ---------------------------------------------------------------- 補助

	private static List<Object> list(Object... items) {
		List<Object> ret = new ArrayList<Object>();
		for (Object item : items) {
			// An order becomes its order number so that lists compare by value; other items pass
			// through unchanged.
			ret.add(item instanceof TrOrder ? ((TrOrder) item).getOrderNo() : item);
		}
		return ret;
	}

	private static List<Object> ids(TrOrder[] orders) {
		// The cast hands the array over as the varargs array itself.
		return list((Object[]) orders);
	}

	/** 表に見えている注文NO (上から) */
	private static List<Object> shown() throws Exception {
		return AppTestSupport.onEdt(() -> {
			List<Object> ret = new ArrayList<Object>();
			for (int i = 0; i < frame.getDataTbl().getRowCount(); i++) {
				// Column 1 of the list table holds the order number.
				ret.add(frame.getDataTbl().getValueAt(i, 1));
			}
			return ret;
		});
	}

	private static void select(JComboBox<?> cmb, String text) {
		for (int i = 0; i < cmb.getItemCount(); i++) {
			// Every matching item is selected in turn, so with duplicates the last one wins, and
			// no match leaves the selection as it was.
			if (text.equals(cmb.getItemAt(i).toString())) {
				cmb.setSelectedIndex(i);
			}
		}
	}

	private static void rightClick(int row) {
		JTable tbl = frame.getDataTbl();
		Rectangle r = tbl.getCellRect(row, 1, true);
		// A synthetic BUTTON3 click with popupTrigger set, at a point inside column 1 of the row.
		tbl.dispatchEvent(new MouseEvent(tbl, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK,
				r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
	}

	/** 表の行をダブルクリックし、開いた注文編集画面を返す */
	private static JFrame openEditor(int row) throws Exception {
		return AppTestSupport.onEdt(() -> {
			JTable tbl = frame.getDataTbl();
			Rectangle r = tbl.getCellRect(row, 1, true);
			// A double click on column 1 of the row. The editor is then looked up among the
			// showing windows by the name orderEditFrame, and null comes back if none is open yet.
			tbl.dispatchEvent(new MouseEvent(tbl, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && "orderEditFrame".equals(w.getName())) {
					return (JFrame) w;
				}
			}
			return null;
		});
	}

	private static JTextField text(Container c, String value) {
		for (JTextField t : all(c, JTextField.class)) {
			if (value.equals(t.getText())) {
				return t;
			}
		}
		return null;
	}

	private static <T extends Component> T find(Container c, Class<T> type, String name) {
		for (T t : all(c, type)) {
			// A null name accepts the first component of the type.
			if (name == null || name.equals(t.getName())) {
				return t;
			}
		}
		return null;
	}

	private static <T> List<T> all(Container c, Class<T> type) {
		List<T> ret = new ArrayList<T>();
		// Depth-first in component order, with a match added before its own children, so find
		// returns the outermost and earliest match.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				ret.add(type.cast(k));
			}
			if (k instanceof Container) {
				ret.addAll(all((Container) k, type));
			}
		}
		return ret;
	}

	/** 確認・エラーのダイアログに OK と答え、その文言を返す */
	private String ok(JComponent c) {
		JOptionPane pane = (JOptionPane) c;
		// Setting the value closes the pane's dialog and hands OK to the waiting show call.
		pane.setValue(JOptionPane.OK_OPTION);
		return String.valueOf(pane.getMessage());
	}

	/** 確認のダイアログをウィンドウの閉じるボタンで閉じ、その文言を返す */
	private String close(JComponent c) {
		Window w = SwingUtilities.getWindowAncestor(c);
		// WINDOW_CLOSING acts like the title-bar close button, so the waiting confirm call gets
		// CLOSED_OPTION and not OK.
		w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
		return String.valueOf(((JOptionPane) c).getMessage());
	}

	private static String choose(JComponent c, File file) {
		((JFileChooser) c).setSelectedFile(file);
		((JFileChooser) c).approveSelection();
		// The non-null path ends clickAnswering's polling when choose is the whole answer.
		return file.getPath();
	}

	/** メニューから出力し、保存先に target/name を選んで、そのファイルを返す */
	private static File export(javax.swing.AbstractButton item, String name) throws Exception {
		File file = new File("target/" + name);
		// Deleting first means the chooser never meets an overwrite confirmation.
		file.delete();
		clickAnswering(item, JFileChooser.class, c -> choose(c, file));
		return file;
	}

	/**
	 * ボタンを押し、その間に開いたモーダルダイアログの中の部品 (type) に別スレッドから answer で答える。
	 */
	private static String clickAnswering(javax.swing.AbstractButton btn, Class<? extends JComponent> type,
			Function<JComponent, String> answer) throws Exception {
		FutureTask<String> task = new FutureTask<String>(() -> {
			// Waits 100 ms before each of up to 100 looks, about 10 seconds, searching every
			// showing JDialog on the EDT for a component of the given type. The first non-null
			// answer ends the task. The answer can run on the EDT because the modal dialog keeps
			// pumping events while doClick waits.
			for (int i = 0; i < 100; i++) {
				Thread.sleep(100);
				String ret = AppTestSupport.onEdt(() -> {
					for (Window w : Window.getWindows()) {
						JComponent c = w instanceof JDialog && w.isShowing() ? find((JDialog) w, type, null) : null;
						if (c != null) {
							return answer.apply(c);
						}
					}
					return null;
				});
				if (ret != null) {
					return ret;
				}
			}
			return null;
		});
		// The poller starts before the click, since doClick does not return while the modal dialog
		// is open.
		new Thread(task).start();
		AppTestSupport.onEdt(() -> {
			btn.doClick();
			return null;
		});
		// Waits at most 20 seconds. A null result means no matching dialog was answered within the
		// polls, and an overrun throws TimeoutException.
		return task.get(20, TimeUnit.SECONDS);
	}
}
