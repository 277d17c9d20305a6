/*
 * Lays out three pairs of label and text field for layout names in a two-column grid, then names
 * each component for binding under the appSettingDialog.layoutNameSettingPanel prefix. A tab label
 * is also named and returned by getLabel, but it is never added to this panel. The getters hand
 * out the live labels and fields, so text and captions can be filled in and read back from
 * outside. The layout is built before the names are set.
 */
package jp.valsatix.app.faxsender.window.view.appSettingDialogPanel;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;

// 印刷レイアウト名設定パネル
public class LayoutNameSettingPanel extends AppSettingDialogPanel {
    // コンポーネント
    private JLabel tabLbl = new JLabel();
    private JLabel nameLbl1 = new JLabel();
    private JLabel nameLbl2 = new JLabel();
    private JLabel nameLbl3 = new JLabel();
    private JTextField nameTxt1 = new JTextField();
    private JTextField nameTxt2 = new JTextField();
    private JTextField nameTxt3 = new JTextField();

    // コンストラクタ
    public LayoutNameSettingPanel() {
        initComponents();
    }

    private void initComponents() {
        setLayout();
        setBindSetting();
    }

    private void setLayout() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // Horizontally, all labels form one column and all fields a second, so the field column
        // starts after the widest label.
        hGroup
            .addGroup(
                layout
                    .createParallelGroup()
                    .addComponent(nameLbl1)
                    .addComponent(nameLbl2)
                    .addComponent(nameLbl3))
            .addGroup(
                layout
                    .createParallelGroup()
                    .addComponent(nameTxt1)
                    .addComponent(nameTxt2)
                    .addComponent(nameTxt3));
        // Vertically, each row aligns one label with its field, with rows in the order 1, 2, 3.
        vGroup
            .addGroup(
                layout
                    .createParallelGroup()
                    .addComponent(nameLbl1)
                    .addComponent(nameTxt1))
            .addGroup(
                layout
                    .createParallelGroup()
                    .addComponent(nameLbl2)
                    .addComponent(nameTxt2))
            .addGroup(
                layout
                    .createParallelGroup()
                    .addComponent(nameLbl3)
                    .addComponent(nameTxt3));
    }

    private void setBindSetting(){
        setName("appSettingDialog.layoutNameSettingPanel");
        // tabLbl gets a name even though it is never added to this panel; getLabel hands it out
        // instead.
        tabLbl.setName("appSettingDialog.layoutNameSettingPanel.tabLbl");
        nameLbl1.setName("appSettingDialog.layoutNameSettingPanel.nameLbl1");
        nameLbl2.setName("appSettingDialog.layoutNameSettingPanel.nameLbl2");
        nameLbl3.setName("appSettingDialog.layoutNameSettingPanel.nameLbl3");
        nameTxt1.setName("appSettingDialog.layoutNameSettingPanel.nameTxt1");
        nameTxt2.setName("appSettingDialog.layoutNameSettingPanel.nameTxt2");
        nameTxt3.setName("appSettingDialog.layoutNameSettingPanel.nameTxt3");
    }

    public Component getLabel(){
        return tabLbl;
    }
    
    public JLabel getNameLbl1() {
        return nameLbl1;
    }
    public JLabel getNameLbl2() {
        return nameLbl2;
    }
    public JLabel getNameLbl3() {
        return nameLbl3;
    }
    /**
     * Each getter returns the live field, so reading it gives whatever text is currently entered.
     */
    public JTextField getNameTxt1() {
        return nameTxt1;
    }
    public JTextField getNameTxt2() {
        return nameTxt2;
    }
    public JTextField getNameTxt3() {
        return nameTxt3;
    }
}
