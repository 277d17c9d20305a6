/*
 * Handles the buttons of the print preview dialog: print sends the preview panel to the configured
 * printer, and close disposes the dialog. initActionMap must be called after construction, or the
 * buttons have no actions.
 */
package jp.valsatix.app.faxsender.window.action;

import java.awt.print.PrinterException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ActionMap;
import javax.swing.JOptionPane;

import jp.valsatix.app.faxsender.data.PrintSetting;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.Messages;
import jp.valsatix.app.faxsender.window.view.PrintViewDialog;

import org.jdesktop.application.Action;

public class PrintViewDialogAction {

    private MainView view;
    private PrintViewDialog frame;

    public PrintViewDialogAction(MainView view, PrintViewDialog dialog) {

        frame = dialog;
        this.view = view;
    }

    public void initActionMap() {
        ActionMap map = view.getContext().getActionMap(PrintViewDialogAction.class, this);
        frame.getPrintBtn().setAction(map.get("printBtnPressed")); //$NON-NLS-1$
        frame.getCloseBtn().setAction(map.get("closeBtnPressed")); //$NON-NLS-1$
    }

    /**
     * Uses the same shared PrintSetting as order printing, so both go to one printer setup.
     */
    @Action
    public void printBtnPressed() {
        // プリンタを設定
        PrintSetting setting = (PrintSetting) MainView.getDataMap().get(PrintSetting.class);
        try {
            SimpleDateFormat headerFormat = new SimpleDateFormat(Messages
                    .getString("PrintViewDialogAction.printBtnPressed.MessageFormat.head")); //$NON-NLS-1$
            headerFormat.format(new Date());

            SimpleDateFormat footerFormat = new SimpleDateFormat(Messages
                    .getString("PrintViewDialogAction.printBtnPressed.MessageFormat.foot")); //$NON-NLS-1$
            footerFormat.format(new Date());

            // Unlike order printing, this shows the print dialog, preset with the stored service
            // and attributes, and runs interactively, so the user can change settings or cancel.
            frame.getPrintViewPanel().print(null, null, true, setting.getPrintService(), setting.getAset(), true);
        } catch (PrinterException e) {
            // プリンタエラー
            JOptionPane.showMessageDialog(frame,
                    Messages.getString("PrintViewDialogAction.printBtnPressed.PrinterException.msg") + "\n" + e, //$NON-NLS-1$ //$NON-NLS-2$
                    Messages.getString("PrintViewDialogAction.printBtnPressed.PrinterException.title"), //$NON-NLS-1$
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    @Action
    public void closeBtnPressed() {
        frame.dispose();
    }
}
