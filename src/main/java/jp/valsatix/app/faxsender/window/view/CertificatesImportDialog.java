/*
 * Lays out a dialog for importing certificates: a message line above a row with a file-path label,
 * a text field and a button. It reuses SettingDialog's settings panel and takes its size from
 * ViewUtility with the key CertificatesImportDialog.size. Components get dotted names so their
 * text comes from resources. The getters give action code the path field and the button to wire up
 * file selection.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jp.valsatix.app.faxsender.parts.ViewUtility;

public class CertificatesImportDialog extends SettingDialog {

    private JLabel msgLbl = new JLabel();
    private JLabel filePathLbl = new JLabel();
    private JTextField filePathTxt = new JTextField();
    private JButton filePathBtn = new JButton();

    public CertificatesImportDialog(Frame parent) {
        super(parent);
        initComponents();
    }

    private void initComponents() {
        // Names are set before the layout, the reverse of AppSettingDialog's order.
        setBindSetting();
        setLayout();
    }

    private void setLayout() {
        this.setSize(ViewUtility.getSize("CertificatesImportDialog.size")); //$NON-NLS-1$

        GroupLayout layout = new GroupLayout(getSetPanel());
        getSetPanel().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        SequentialGroup hGroup = layout.createSequentialGroup();
        SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // 水平方向レイアウト
        hGroup.addGroup(layout.createParallelGroup().addComponent(msgLbl).addGroup(
                layout.createSequentialGroup().addComponent(filePathLbl).addComponent(filePathTxt).addComponent(
                        filePathBtn)));

        // 垂直方向レイアウト
        vGroup.addGroup(layout.createParallelGroup().addComponent(msgLbl))
        		.addGroup(layout.createParallelGroup().addComponent(filePathLbl).addComponent(filePathTxt).addComponent(
                        filePathBtn));
    }

    private void setBindSetting() {
        this.setName("CertificatesImportDialog"); //$NON-NLS-1$

        msgLbl.setName("CertificatesImportDialog.msgLbl"); //$NON-NLS-1$

        filePathLbl.setName("CertificatesImportDialog.filePathLbl"); //$NON-NLS-1$

        filePathTxt.setName("CertificatesImportDialog.filePathTxt"); //$NON-NLS-1$

        filePathBtn.setName("CertificatesImportDialog.filePathBtn"); //$NON-NLS-1$
    }

    /**
     * Only the path field and button are exposed; the message and path labels are filled through
     * their names.
     */
    public JTextField getFilePathTxt() {
        return filePathTxt;
    }

    public JButton getFilePathBtn() {
        return filePathBtn;
    }
}
