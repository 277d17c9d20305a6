/*
 * Shows a small fixed-size about dialog with a text label and a close button below it. Components
 * get names in the dotted key form used with the resource map, so their text comes from there;
 * callers reach the label and button through the getters to fill and wire them.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class AboutDialog extends JDialog {

    private JLabel aboutLbl = new JLabel();
    private JButton closeBtn = new JButton();

    public AboutDialog(Frame parent) {
        super(parent);
        initComponents();
    }

    private void initComponents() {
        // Names are set before the layout is built.
        setBindSetting();
        setLayout();
    }

    private void setLayout() {
        // A fixed size of 280 by 250; the button's left gap of 100 places it roughly in the middle
        // of that width.
        final int WIN_WIDTH = 280;
        final int WIN_HEIGHT = 250;
        final int BTN_GAP_L = 100;
        setSize(WIN_WIDTH, WIN_HEIGHT);
        // The layout is set on the root pane, not the content pane.
        GroupLayout layout = new GroupLayout(getRootPane());
        getRootPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        SequentialGroup hGroup = layout.createSequentialGroup();
        SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // 水平方向レイアウト
        hGroup.addGroup(layout.createParallelGroup().addComponent(aboutLbl).addGroup(
                layout.createSequentialGroup().addGap(BTN_GAP_L).addComponent(closeBtn)));

        // 垂直方向レイアウト
        vGroup.addGroup(layout.createSequentialGroup().addComponent(aboutLbl));

        // A 30-pixel gap separates the label from the button.
        vGroup.addGroup(layout.createSequentialGroup().addGap(30).addComponent(closeBtn));
    }

    private void setBindSetting() {
        this.setName("aboutDialog"); //$NON-NLS-1$

        aboutLbl.setName("aboutDialog.aboutLbl"); //$NON-NLS-1$

        closeBtn.setName("aboutDialog.closeBtn"); //$NON-NLS-1$
    }

    public JLabel getAboutLbl() {
        return aboutLbl;
    }

    public JButton getCloseBtn() {
        return closeBtn;
    }
}
