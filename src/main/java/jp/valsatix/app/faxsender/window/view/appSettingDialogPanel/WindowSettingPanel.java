/*
 * Builds the screen-settings page: a titled group holding a label and a combo box whose choices
 * are the strings "1" to "5" for the order-edit header column count. The constructor fills the
 * combo model and takes the border title from MainView's resource map, then lays out the page and
 * the group, then names the components. The page's GroupLayout holds just the group. Inside it, a
 * SpringLayout puts the label and the combo on one row and sizes the group's width to fit them.
 */
package jp.valsatix.app.faxsender.window.view.appSettingDialogPanel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;

import jp.valsatix.app.faxsender.window.view.MainView;

// 画面設定パネル
public class WindowSettingPanel extends AppSettingDialogPanel{
    // コンポーネント
    private JLabel tabLbl =
        new JLabel();
    // 注文編集グループ
    private JPanel orderEditPane = new JPanel();
    // 注文編集カラム数　ラベル
    private JLabel orderEditHeadColNumLbl = new JLabel();

    // 注文編集カラム数　コンボボックス
    private JComboBox orderEditHeadColNumCbx = new JComboBox();
    // 注文編集カラム数　コンボボックスモデル
    private DefaultComboBoxModel orderEditHeadColNumCbxModel =
        new DefaultComboBoxModel();

    // 注文編集カラム数の選択肢
    private final String[] orderEditHeadColNums = new String[] {"1", "2","3","4","5"};
    
    // コンストラクタ
    public WindowSettingPanel(){
        initComponents();
    }

    private void initComponents(){
         // 注文編集エリアの設定
        setOrderEditInit();
        setLayout();
       setBindSetting();
    }
    private void setOrderEditInit(){
        // The border title is read from the resource map during construction, so that map must be
        // available before this panel is created.
        orderEditPane.setBorder(
            BorderFactory.createTitledBorder(
                MainView.getResourceMap().getString(
                    "appSettingDialog.windowSettingPanel.orderEditPane.border.title")));
        // データをコンボボックスモデルに追加
        for (String orderEditHeadColNum: orderEditHeadColNums) {
            orderEditHeadColNumCbxModel.addElement(
                    orderEditHeadColNum);
        }
        orderEditHeadColNumCbx.setModel(orderEditHeadColNumCbxModel);
    }
    
    private void setLayout(){
        // 注文編集
        setAllLayout();
        setOrderEditPaneLayout();
    }
    // 画面設定パネルのレイアウト設定
    private void setAllLayout(){
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        hGroup.addGroup(layout.createParallelGroup()
                           .addComponent(orderEditPane));
        vGroup.addGroup(layout.createParallelGroup()
                           .addComponent(orderEditPane));
    }
    // 注文編集パネルのレイアウト設定
    private void setOrderEditPaneLayout(){
        SpringLayout layout = new SpringLayout();
        orderEditPane.setLayout(layout);
        orderEditPane.add(orderEditHeadColNumLbl);
        orderEditPane.add(orderEditHeadColNumCbx);

        // GroupLayout will not shrink the group below 100 by 100 pixels.
        orderEditPane.setMinimumSize(new Dimension(100, 100));
        
        // sGap is fixed at 10 pixels; dGap prefers 10 pixels but may shrink to 0 or grow to 11.
        Spring sGap = Spring.constant(10, 10, 10);
        Spring dGap = Spring.constant(0, 10, 11);

        //注文編集カラム数
        layout.putConstraint(SpringLayout.NORTH, orderEditHeadColNumLbl, sGap,SpringLayout.NORTH,orderEditPane);
        layout.putConstraint(SpringLayout.WEST, orderEditHeadColNumLbl, sGap,SpringLayout.WEST,orderEditPane);
        layout.putConstraint(SpringLayout.NORTH, orderEditHeadColNumCbx,sGap,SpringLayout.NORTH, orderEditPane);
        // The combo's top lines up with the label's top, both 10 pixels below the group's top, and
        // its left edge follows the label's right edge by dGap.
        layout.putConstraint(SpringLayout.WEST, orderEditHeadColNumCbx,dGap,SpringLayout.EAST, orderEditHeadColNumLbl);
        // Tying the group's right edge to the combo makes the group's preferred width follow its
        // contents: 10 + label width + 10 + combo width + 10 at the preferred gaps.
        layout.putConstraint(SpringLayout.EAST, orderEditPane, dGap,SpringLayout.EAST, orderEditHeadColNumCbx);
    }
    // バインド設定
    private void setBindSetting(){
        setName("appSettingDialog.windowSettingPanel");
        tabLbl.setName(
            "appSettingDialog.windowSettingPanel.tabLbl");
        orderEditPane.setName(
            "appSettingDialog.windowSettingPanel.orderEditPane");
        orderEditHeadColNumLbl.setName(
            "appSettingDialog.windowSettingPanel.orderEditHeadColNumLbl");
        orderEditHeadColNumCbx.setName(
            "appSettingDialog.windowSettingPanel.orderEditHeadColNumCbx");
    }

    @Override
    public Component getLabel(){
        return tabLbl;
    }
    public JLabel getOrderEditHeadColNumLbl() {
        return orderEditHeadColNumLbl;
    }
    /**
     * Returns the live combo; it starts on "1", because the first element added to an empty model
     * becomes its selection.
     */
    public JComboBox getOrderEditHeadColNumCbx() {
        return orderEditHeadColNumCbx;
    }
}
