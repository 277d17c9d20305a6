/*
 * Starts the app and checks the main frame's visible labels: the title, three menus whose texts
 * and item texts are non-empty, the receive, print and filter buttons, and an empty order table
 * with headed columns. Frame state that depends on the window being shown is read through onEdt.
 */
package jp.valsatix.app.faxsender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import jp.valsatix.app.faxsender.window.view.MainFrame;

import org.junit.Test;

/**
 * 起動: メイン画面がメニュー・ボタン・絞込み・注文表とともに開く。
 */
public class FaxSenderStartTest {

	@Test
	public void mainWindowOpensLabelled() throws Exception {
		MainFrame frame = AppTestSupport.startApp().getMainFrameView();
		assertNotNull(frame);
		assertTrue(AppTestSupport.onEdt(() -> frame.getFrame().isShowing()));
		assertEquals("FaxSender", AppTestSupport.onEdt(() -> frame.getFrame().getTitle()));
		JMenuBar bar = frame.getMenuBar();
		assertEquals(3, bar.getMenuCount());
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			assertFalse(menu.getText().isEmpty());
			for (int j = 0; j < menu.getItemCount(); j++) {
				// getItem returns null for separators, so those entries are skipped.
				if (menu.getItem(j) != null) {
					assertFalse(menu.getItem(j).getText().isEmpty());
				}
			}
		}
		assertEquals("受信", frame.getRecvBtn().getText());
		assertTrue(frame.getPrintBtn(0).getText().contains("帳票1"));
		assertFalse(frame.getFilterBtn().getText().isEmpty());
		// 空の注文表: 選択列と固定列の見出しがある
		assertEquals(0, frame.getDataTbl().getRowCount());
		// More than four columns means the selection column and the fixed columns are present, and
		// column 1 must carry a heading.
		assertTrue(frame.getDataTbl().getColumnCount() > 4);
		assertFalse(frame.getDataTbl().getColumnName(1).isEmpty());
	}
}
