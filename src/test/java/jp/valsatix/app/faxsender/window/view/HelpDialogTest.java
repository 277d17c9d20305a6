/*
 * Starts the app, shows its help dialog, waits until the pane's document holds the expected text,
 * then activates a link to a neighbouring page and waits for that page's text before hiding the
 * dialog again. Each dialog or pane change and each document read goes through
 * AppTestSupport.onEdt, and waitForText polls because the page loads asynchronously.
 */
package jp.valsatix.app.faxsender.window.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.BadLocationException;

import jp.valsatix.app.faxsender.AppTestSupport;

import org.junit.Test;

/**
 * ヘルプ: help.url のページを表示し、リンクをたどる。
 */
public class HelpDialogTest {

	@Test
	public void showsHelpPageAndFollowsLink() throws Exception {
		HelpDialog help = AppTestSupport.startApp().getHelpDialog();
		JEditorPane pane = help.getEditPane();
		AppTestSupport.onEdt(() -> {
			help.setVisible(true);
			return null;
		});
		assertTrue(waitForText(pane, "メイン画面のボタン"));
		// リンクは編集不可のペインでだけクリックできる
		assertFalse(pane.isEditable());
		// Resolved against the page now shown, so setting.html is looked up beside the help page.
		URL link = new URL(pane.getPage(), "setting.html");
		AppTestSupport.onEdt(() -> {
			// Firing an ACTIVATED event directly stands in for a mouse click; the next assertion
			// passes only if a listener on the pane loads the target.
			pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, link));
			return null;
		});
		assertTrue(waitForText(pane, "設定の説明"));
		AppTestSupport.onEdt(() -> {
			help.setVisible(false);
			return null;
		});
	}

	/** ページの読込み(非同期)を待つ */
	private boolean waitForText(JEditorPane pane, String text) throws Exception {
		// Up to 100 tries 100 ms apart, so about 10 seconds before giving up with false.
		for (int i = 0; i < 100; i++) {
			boolean found = AppTestSupport.onEdt(() -> {
				try {
					return pane.getDocument().getText(0, pane.getDocument().getLength()).contains(text);
				} catch (BadLocationException e) {
					// A BadLocationException counts as not found yet, and polling goes on.
					return false;
				}
			});
			if (found) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}
}
