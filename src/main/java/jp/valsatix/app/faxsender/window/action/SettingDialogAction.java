/*
 * Base for the actions of settings dialogs: subclasses supply OK and cancel. initActionMap
 * disposes the dialog when it is closed and routes every closing to cancelBtnPressed. It also logs
 * the window size on resize when debug is on.
 */
package jp.valsatix.app.faxsender.window.action;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.sql.SQLException;

import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.SettingDialog;

public abstract class SettingDialogAction {

    private MainView view;
    private SettingDialog frame;

    public SettingDialogAction(MainView view, SettingDialog dialog) {

        frame = dialog;
        this.view = view;
    }

    public void initActionMap() {
        // With DISPOSE_ON_CLOSE, closing the window disposes it, and that fires windowClosed.
        frame.setDefaultCloseOperation(SettingDialog.DISPOSE_ON_CLOSE);

        frame.addWindowListener(new WindowAdapter() {
            // windowClosed fires on every dispose, not only the title-bar close, so
            // cancelBtnPressed also runs when a subclass disposes the dialog after OK.
            public void windowClosed(WindowEvent evt) {
                dialogClosed(evt);
            }
        });

        frame.addComponentListener(new ComponentListener() {
            public void componentResized(ComponentEvent e) {
                frameResized(e);
            }

            public void componentHidden(ComponentEvent e) {
            }

            public void componentMoved(ComponentEvent e) {
            }

            public void componentShown(ComponentEvent e) {
            }
        });
    }

    public abstract void cancelBtnPressed();

    public abstract void okBtnPressed() throws IOException, SQLException, ClassNotFoundException;

    public void dialogClosed(WindowEvent evt) {
        cancelBtnPressed();
    }

    /**
     * Printing the size helps pick values for the dialog size settings, such as
     * appSettingDialog.size.
     */
    public void frameResized(ComponentEvent evt) {
        if (Config.debug) {
            System.out.println("Window size:x=" + frame.getSize().width + " y=" + frame.getSize().height); //$NON-NLS-1$//$NON-NLS-2$
        }
    }
}
