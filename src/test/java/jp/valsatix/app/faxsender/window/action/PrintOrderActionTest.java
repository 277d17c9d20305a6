package jp.valsatix.app.faxsender.window.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.Date;
import java.util.HashMap;

import javax.print.PrintServiceLookup;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultStyledDocument;

import jp.valsatix.app.faxsender.AppTestSupport;
import jp.valsatix.app.faxsender.data.LayoutSetting;
import jp.valsatix.app.faxsender.data.OrderEdit;
import jp.valsatix.app.faxsender.data.PrintSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.data.dao.TrOrderDao;
import jp.valsatix.app.faxsender.parts.DocumentLayout;
import jp.valsatix.app.faxsender.parts.DocumentLayoutTest;
import jp.valsatix.app.faxsender.window.view.MainFrame;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.OrderEditFrame;
import jp.valsatix.app.faxsender.window.view.PrintViewDialog;
import jp.valsatix.common.db.DataBaseManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 一括印刷(帳票1 印刷ボタン)とプレビュー。プリンタは CUPS + cups-pdf (PDF は ~/PDF に出る)。
 */
public class PrintOrderActionTest {

	private static final File PDF_DIR = new File(System.getProperty("user.home"), "PDF");
	private static final String PAGE = "A-1 山田\n1:りんご 1200\n2:みかん  400\n3:     \n計1,600";
	private static MainView view;
	private static MainFrame frame;
	private static Object savedPrint;
	private static Object savedLayout;

	@BeforeClass
	public static void start() throws Exception {
		view = AppTestSupport.startApp();
		frame = view.getMainFrameView();
		savedPrint = MainView.getDataMap().get(PrintSetting.class);
		savedLayout = MainView.getDataMap().get(LayoutSetting.class);
		// 帳票1: 見出し・明細(3行)・フッター
		LayoutSetting layout = new LayoutSetting();
		layout.setHDoc(0, DocumentLayoutTest.doc("${注文番号} ${顧客名}"));
		layout.setBDoc(0, DocumentLayoutTest.doc("${=no()}:${商品名}${金額:5}"));
		layout.setFDoc(0, DocumentLayoutTest.doc("計${=comma(sum(金額))}"));
		layout.setDetailLine(0, 3);
		layout.writeObject();
		MainView.getDataMap().put(LayoutSetting.class, layout);
	}

	@AfterClass
	public static void restore() throws Exception {
		MainView.getDataMap().put(PrintSetting.class, savedPrint);
		MainView.getDataMap().put(LayoutSetting.class, savedLayout);
		((LayoutSetting) savedLayout).writeObject();
		AppTestSupport.clearOrders();
	}

	@Before
	public void orders() throws Exception {
		AppTestSupport.clearOrders();
		String[][] names = { { "A-1", "山田" }, { "A-2", "鈴木" }, { "A-3", "佐藤" } };
		for (String[] name : names) {
			TrOrder order = DocumentLayoutTest.order(name[0], name[1], new String[] { "りんご", "10", "1200" },
					new String[] { "みかん", "5", "400" });
			order.setSendDate(new Date());
			order.setGetDate(new Date());
			order.setOrderStatusCd("1");
			new TrOrderDao().insert(order);
		}
		AppTestSupport.onEdt(() -> {
			frame.setTableModel();
			return null;
		});
	}

	/** にチェックを付けて帳票1 印刷を押し、印刷の終わりを待つ */
	private static void printTicked() throws Exception {
		AppTestSupport.onEdt(() -> {
			for (int i = 0; i < frame.getModel().getRowCount(); i++) {
				frame.getModel().setValueAt(!"A-3".equals(frame.getModel().getTrOrder(i).getCol()[0]), i, 0);
			}
			frame.getPrintBtn(0).doClick();
			return null;
		});
		for (int i = 0; i < 300 && AppTestSupport.onEdt(() -> view.getPrintOrderDialog().isShowing()); i++) {
			Thread.sleep(100);
		}
	}

	/** 注文番号 → 注文(DB から) */
	private static HashMap<String, TrOrder> stored() throws Exception {
		HashMap<String, TrOrder> map = new HashMap<String, TrOrder>();
		for (TrOrder order : new TrOrderDao().getAllList()) {
			map.put(order.getCol()[0], order);
		}
		return map;
	}

	/** 表示中のダイアログ(題名かクラス名で探す)を待って返す */
	private static JDialog awaitDialog(String name) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()
						&& (name.equals(((JDialog) w).getTitle()) || name.equals(w.getClass().getSimpleName()))) {
					return (JDialog) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError(name);
	}

	/** ~/PDF の PDF の数 (最初の印刷まではフォルダが無い) */
	private static int pdfs() {
		String[] files = PDF_DIR.list();
		return files == null ? 0 : files.length;
	}

	private static void awaitPdfs(int count) throws Exception {
		for (int i = 0; i < 300 && pdfs() < count; i++) {
			Thread.sleep(100);
		}
		assertTrue(pdfs() >= count);
	}

	@Test
	public void batchPrintPrintsTickedOrdersAndMarksThemPrinted() throws Exception {
		PrintSetting printer = new PrintSetting();
		printer.setPrintService(PrintServiceLookup.lookupDefaultPrintService());
		MainView.getDataMap().put(PrintSetting.class, printer);
		int count = pdfs();
		long before = System.currentTimeMillis() - 1000;
		printTicked();
		HashMap<String, TrOrder> orders = stored();
		for (String no : new String[] { "A-1", "A-2" }) {
			assertEquals("2", orders.get(no).getOrderStatusCd());
			assertTrue(orders.get(no).getPrintDate().getTime() >= before / 1000 * 1000);
		}
		assertEquals("1", orders.get("A-3").getOrderStatusCd());
		assertEquals("印刷済", AppTestSupport.onEdt(() -> frame.getDataTbl().getValueAt(2, 4).toString()));
		awaitPdfs(count + 2);
		// 印刷した頁の内容
		DefaultStyledDocument page = new DocumentLayout().getDocument(0, orders.get("A-1"));
		assertEquals(PAGE, page.getText(0, page.getLength()));
	}

	@Test
	public void batchPrintWithoutPrinterShowsErrorAndChangesNothing() throws Exception {
		MainView.getDataMap().put(PrintSetting.class, new PrintSetting());
		JDialog[] error = new JDialog[1];
		Thread closer = new Thread(() -> {
			try {
				error[0] = awaitDialog("印刷エラー");
				error[0].dispose();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		closer.start();
		printTicked();
		closer.join(30000);
		assertTrue(error[0] != null);
		for (TrOrder order : stored().values()) {
			assertEquals("1", order.getOrderStatusCd());
			assertEquals(TrOrder.DEFAULT_DATE_STRING, TrOrder.DEFAULT_DATE_FORMAT.format(order.getPrintDate()));
		}
	}

	@Test
	public void previewShowsOrderPageAndPrintsIt() throws Exception {
		PrintSetting printer = new PrintSetting();
		printer.setPrintService(PrintServiceLookup.lookupDefaultPrintService());
		MainView.getDataMap().put(PrintSetting.class, printer);
		// 編集画面を一覧と同じ手順で作り、帳票1 プレビューを押す
		OrderEditFrame edit = AppTestSupport.onEdt(() -> {
			OrderEditFrame f = new OrderEditFrame(view);
			int row = frame.getModel().getRowCount() - 1;
			OrderEdit orderEdit = new OrderEdit(f, frame.getModel(), row);
			new OrderEditFrameAction(view, f, orderEdit).initActionMap();
			f.setPreviewBtnName();
			orderEdit.setView();
			f.getPreviewBtn(0).doClick();
			return f;
		});
		PrintViewDialog preview = (PrintViewDialog) awaitDialog("PrintViewDialog");
		assertEquals(PAGE, AppTestSupport.onEdt(() -> preview.getPrintViewPanel().getText()));
		// 印刷: 印刷ダイアログで既定のボタン(印刷)を押す
		int count = pdfs();
		SwingUtilities.invokeLater(() -> preview.getPrintBtn().doClick());
		JDialog printDialog = awaitDialog("ServiceDialog");
		AppTestSupport.onEdt(() -> {
			printDialog.getRootPane().getDefaultButton().doClick();
			return null;
		});
		awaitPdfs(count + 1);
		AppTestSupport.onEdt(() -> {
			preview.getCloseBtn().doClick();
			edit.getFrame().dispose();
			return null;
		});
		assertFalse(preview.isDisplayable());
	}
}
