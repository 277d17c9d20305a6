/*
 * Makes links in the help dialog's editor pane navigable: initActionMap registers a listener that
 * passes only activated (clicked) link events to hyperlinkClicked, which loads the link's URL into
 * the same pane.
 */
package jp.valsatix.app.faxsender.window.action;

import java.io.IOException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import jp.valsatix.app.faxsender.window.view.HelpDialog;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.Messages;

/**
 * Title: HelpDialogAction
 * Description: HelpDialogにおけるActionHandlerクラス
 */
public class HelpDialogAction {

    private MainView view;
    private HelpDialog frame;

    public HelpDialogAction(MainView view, HelpDialog frame) {
        this.frame = frame;
        this.view = view;
    }

    public void initActionMap() {
        // ハイパーリンクのリスナーを登録
        frame.getEditPane().addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent evt) {
                // Entered and exited events, which fire as the pointer moves over a link, are
                // ignored.
                if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    hyperlinkClicked(evt);
                }
            }

        });
    }


    public void hyperlinkClicked(HyperlinkEvent evt) {
        // リンクがクリックされたとき
        try {
            // ページを変更する
            frame.getEditPane().setPage(evt.getURL());
        } catch (IOException e) {
            // When the page fails to load, the pane shows a localized message in place of the
            // page.
            frame.getEditPane().setText(Messages.getString("HelpDialog.IOException.msg"));
        }
    }
}
