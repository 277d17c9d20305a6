/*
 * Binds the about dialog's close button to a Swing Application Framework action that only hides
 * the dialog.
 */
package jp.valsatix.app.faxsender.window.action;

import javax.swing.ActionMap;

import jp.valsatix.app.faxsender.window.view.AboutDialog;
import jp.valsatix.app.faxsender.window.view.MainView;

import org.jdesktop.application.Action;

/**
 * Title: AboutDialogAction
 * Description: AboutDialogのAction
 */
public class AboutDialogAction {

    private MainView view;
    private AboutDialog frame;

    public AboutDialogAction(MainView view, AboutDialog frame) {
        this.frame = frame;
        this.view = view;
    }

    public void initActionMap() {
        ActionMap map = view.getContext().getActionMap(
                AboutDialogAction.class, this);
        frame.getCloseBtn().setAction(
                map.get("closeBtnPressed"));
    }

    @Action
    public void closeBtnPressed() {
        // 画面のクローズのみ
        frame.setVisible(false);
    }
}
