/*
 * Prints a list of orders one by one in the background and shows progress in a modal progress
 * dialog that has a cancel button. getTask builds a PrintOrderTask, which renders each order into
 * a shared JTextPane with the chosen layout index, prints it silently to the configured printer
 * and then writes a printed status and date back to the order. Progress text travels from the
 * task's "message" property through PrintOrderListener to the dialog label. Cancelling sets a flag
 * that the loop checks between orders. When the task ends, finished() closes the dialog and
 * reloads the main table.
 */
package jp.valsatix.app.faxsender.window.action;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

import jp.valsatix.app.faxsender.data.AppSetting;
import jp.valsatix.app.faxsender.data.PrintSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.parts.DocumentLayout;
import jp.valsatix.app.faxsender.window.view.MainFrame;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.Messages;
import jp.valsatix.app.faxsender.window.view.PrintOrderDialog;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PrintOrderAction {

    private final MainView view;
    private final MainFrame frame;
    private final PrintOrderDialog dialog;
    /**
     * Holds the most recent task from getTask, so cancelBtnPressed must not run before getTask has
     * been called at least once.
     */
    private PrintOrderTask task;

    public PrintOrderAction(MainView view, MainFrame frame, PrintOrderDialog dialog) {

        this.view = view;
        this.frame = frame;
        this.dialog = dialog;

        // Actions are looked up by @Action method name, so renaming cancelBtnPressed breaks this
        // binding.
        ActionMap map = view.getContext().getActionMap(PrintOrderAction.class, this);
        dialog.getCancelBtn().setAction(map.get("cancelBtnPressed"));
        // setAction replaces the button text with the action's own text, so the resource text has
        // to be set after it.
        dialog.getCancelBtn().setText(MainView.getResourceMap().getString("printOrderDialog.cancelBtn.text"));
        // Closing the window does not hide the dialog; the listener below turns a close into a
        // cancel, so the dialog stays until the task's finished() disposes it.
        dialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dialogWindowClosing();
            }
        });
    }

    /**
     * Each call makes a new task and replaces the stored one; the caller is expected to run the
     * returned task.
     */
    protected Task getTask(ArrayList<TrOrder> orders, int layoutIndex) {
        task = new PrintOrderTask(orders, layoutIndex);
        // The task's "message" property goes to the dialog label through PrintOrderListener.
        task.addPropertyChangeListener(new PrintOrderListener());
        return task;
    }

    @Action
    public void cancelBtnPressed() {
        // The button is disabled because the current order still prints to the end before the loop
        // sees the flag.
        dialog.getCancelBtn().setEnabled(false);
        task.cancel();
    }

    public void dialogWindowClosing() {
        cancelBtnPressed();
    }

    /**
     * doInBackground runs on a worker thread; finished() runs on the event thread once it has
     * ended, whether it ended normally, after cancel or on an error.
     */
    class PrintOrderTask extends Task {

        /**
         * Written on the event thread and read on the worker thread, hence volatile.
         */
        private volatile boolean isCancel = false;
        private ArrayList<TrOrder> orders;
        private int layoutIndex = 0;

        PrintOrderTask(ArrayList<TrOrder> orders, int layoutIndex) {
            super(view);
            this.orders = orders;
            this.layoutIndex = layoutIndex;
        }

        void cancel() {
            isCancel = true;
        }

        @Override
        protected Object doInBackground() throws Exception {
            PrintSetting setting = (PrintSetting) MainView.getDataMap().get(PrintSetting.class);

            // With no printer, nothing is printed and no order is changed.
            if (!setting.isExist()) {
                JOptionPane.showMessageDialog(frame.getComponent(),
                        Messages.getString("PrintOrderAction.PrinterNotExist.msg") + "\n", //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("PrintOrderAction.PrinterNotExist.title"), //$NON-NLS-1$
                        JOptionPane.ERROR_MESSAGE);
                return "プリンタが存在しない"; //$NON-NLS-1$
            }

            // One text pane is reused; only its document is replaced for each order.
            JTextPane textPane = new JTextPane();
            int cnt = 1;
            for (TrOrder order : orders) {
                // キャンセル判定
                if (isCancel) {
                    break;
                }
                setMessage(String.format(
                        Messages.getString("PrintOrderAction.PrintOrderTask.print") + "(%d/%d)", //$NON-NLS-1$ //$NON-NLS-2$
                        cnt, orders.size()));

                // The layout index picks the document layout and, further down, the printed status
                // code.
                textPane.setDocument(new DocumentLayout().getDocument(layoutIndex, order));

                // 印刷実行
                try {
                    SimpleDateFormat headerFormat = new SimpleDateFormat(Messages
                            .getString("PrintOrderAction.MessageFormat.head")); //$NON-NLS-1$
                    headerFormat.format(new Date());

                    SimpleDateFormat footerFormat = new SimpleDateFormat(Messages
                            .getString("PrintOrderAction.MessageFormat.foot")); //$NON-NLS-1$
                    footerFormat.format(new Date());

                    // No header or footer, no print dialog and non-interactive, so the call blocks
                    // until the order is sent to the configured service with the stored
                    // attributes.
                    textPane.print(null, null, false, setting.getPrintService(), setting.getAset(), false);
                } catch (PrinterException e) {
                    // On a printer error the loop ends; earlier orders stay marked as printed,
                    // while this order and any later ones stay unmarked.
                    JOptionPane.showMessageDialog(frame.getComponent(),
                            Messages.getString("PrintOrderAction.PrinterException.msg") + "\n" + e, //$NON-NLS-1$ //$NON-NLS-2$
                            Messages.getString("PrintOrderAction.PrinterException.title"), //$NON-NLS-1$
                            JOptionPane.ERROR_MESSAGE);
                    return "印刷エラー"; //$NON-NLS-1$
                }

                AppSetting appSetting = (AppSetting) MainView.getDataMap().get(AppSetting.class);
                // The status is written only after a successful print, so a failed order is never
                // marked as printed.
                order.setOrderStatusCd(appSetting.getPrintedStatus(layoutIndex));
                order.setPrintDate(new Date());
                order.update();
            }
            return "印刷完了"; //$NON-NLS-1$
        }

        /**
         * super.finished() runs first; then the dialog is closed and the table is rebuilt so new
         * statuses appear.
         */
        @Override
        protected void finished() {
            super.finished();
            dialog.dispose();
            try {
                frame.setTableModel();
            } catch (SQLException e) {
                JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    class PrintOrderListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("message".equals(propertyName)) { //$NON-NLS-1$
                dialog.getMsgLbl().setText((String) evt.getNewValue());
            }
        }
    }

}
