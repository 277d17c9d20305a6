/*
 * Edits a list of status names and lets the user pick from that list the status applied on receive
 * and one status for each print layout. Add, change and delete buttons edit a single
 * DefaultListModel. After each edit, setCmbListModel rebuilds the receive model and every print
 * model from that list and keeps each combo's selection if that status still exists.
 * setStatusListModel loads the starting statuses and attaches all the models to their views, so it
 * must run before the list and combos show this data. The print combo, label and model arrays are
 * sized by Config.print_layout_count and are filled by createComponents before anything else reads
 * them.
 */
package jp.valsatix.app.faxsender.window.view.appSettingDialogPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.ComboValue;
import jp.valsatix.app.faxsender.window.view.Messages;

// 状態設定パネル
public class StatusSettingPanel extends AppSettingDialogPanel {
    // コンポーネント
    private JLabel tabLbl = new JLabel();
    private JList statusList = new JList(); // ステータスリスト
    private JScrollPane listScr = new JScrollPane(); // statusList用
    private JTextField statusEditText = new JTextField(); // ステータス編集用
    private JButton addBtn = new JButton();//追加
    private JButton chgBtn = new JButton();//変更
    private JButton delBtn = new JButton();//削除

    /**
     * The only place statuses are edited; the combo models below are rebuilt copies of it.
     */
    private DefaultListModel listModel = new DefaultListModel(); // statusList用

    private JComboBox recvCbx = new JComboBox(); // 受信時に適用されるステータス
    private JLabel recvLbl = new JLabel();// ラベル

    // 印刷時に適用されるステータス
    private JComboBox[] printCbx = new JComboBox[Config.print_layout_count];
    // 印刷時に適用されるステータスのラベル
    private JLabel[] printLbl = new JLabel[Config.print_layout_count];
    
    // recvCbx用のモデル
    private DefaultComboBoxModel recvCmbModel = new DefaultComboBoxModel();
    // printCbx用のモデル
    private DefaultComboBoxModel[] printCmbModel = 
        new DefaultComboBoxModel[Config.print_layout_count];

    // コンストラクタ
    public StatusSettingPanel() {
        initComponents();
    }

    /**
     * Order matters: the arrays are filled before naming and layout read them, and the listeners
     * are attached last.
     */
    private void initComponents() {
        // コンポーネントの生成
        createComponents();
        // バインドの設定
        setBindSetting();
        // レイアウトの設定
        setLayout();
        // アクションを設定
        setLocalAction();
    }

    // コンポーネントの生成
    private void createComponents() {
        for(int i = 0;i < Config.print_layout_count;i++) {
            printCbx[i] = new JComboBox();
            printLbl[i] = new JLabel();
            printCmbModel[i] = new DefaultComboBoxModel();
        }
    }

    // レイアウト設定
    private void setLayout() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // The layout places the print rows for indices 0, 1 and 2, so Config.print_layout_count
        // must be at least three; rows past index 2 are created and named but not placed.
        hGroup
            .addGroup(
                layout
                    .createParallelGroup()
                    .addComponent(listScr)
                    .addComponent(statusEditText)
                    .addGroup(
                        layout.createSequentialGroup()
                            .addComponent(addBtn)
                            .addComponent(chgBtn)
                            .addComponent(delBtn))
                    .addGroup(
                        layout
                            .createParallelGroup()
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addComponent(recvLbl)
                                    .addComponent(recvCbx))
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addComponent(printLbl[0])
                                    .addComponent(printCbx[0]))
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addComponent(printLbl[1])
                                    .addComponent(printCbx[1]))
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addComponent(printLbl[2])
                                    .addComponent(printCbx[2]))));
        // Vertically everything runs down one column: the list, the edit field, the button row,
        // then the receive row and the print rows, each label level with its combo.
        vGroup
            .addGroup(layout.createParallelGroup()
                    .addGroup(
                        layout.createSequentialGroup()
                            .addComponent(listScr)
                            .addComponent(statusEditText)
                            .addGroup(
                                layout
                                    .createParallelGroup()
                                    .addComponent(addBtn)
                                    .addComponent(chgBtn)
                                    .addComponent(delBtn))
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addGroup(
                                        layout.createParallelGroup()
                                            .addComponent(recvLbl)
                                            .addComponent(recvCbx))
                                    .addGroup(
                                        layout.createParallelGroup()
                                            .addComponent(printLbl[0])
                                            .addComponent(printCbx[0]))
                                    .addGroup(
                                        layout.createParallelGroup()
                                            .addComponent(printLbl[1])
                                            .addComponent(printCbx[1]))
                                    .addGroup(
                                        layout.createParallelGroup()
                                            .addComponent(printLbl[2])
                                            .addComponent(printCbx[2])))));
        listScr.setViewportView(statusList);
    }

    // コンポーネントとアクションの紐づけ
    private void setBindSetting() {
        setName("appSettingDialog.statusSettingPanel");

        tabLbl.setName("appSettingDialog.statusSettingPanel.tabLbl");

        statusList.setName("appSettingDialog.statusSettingPanel.statusList");
        statusEditText.setName("appSettingDialog.statusSettingPanel.statusEditText");
        addBtn.setName("appSettingDialog.statusSettingPanel.addBtn");
        chgBtn.setName("appSettingDialog.statusSettingPanel.chgBtn");
        delBtn.setName("appSettingDialog.statusSettingPanel.delBtn");

        recvCbx.setName("appSettingDialog.statusSettingPanel.recvCbx");
        recvLbl.setName("appSettingDialog.statusSettingPanel.recvLbl");

        // Print components get their index appended to the name, for example printCbx0 and
        // printLbl0.
        for(int i = 0;i < Config.print_layout_count;i++) {
            printCbx[i].setName("appSettingDialog.statusSettingPanel.printCbx" + i);
            printLbl[i].setName("appSettingDialog.statusSettingPanel.printLbl" + i);
        }
    }

    // ローカルアクション
    private void setLocalAction() {
        // ステータスリスト選択時
        statusList.addListSelectionListener(new ListSelectionListener() {
            // Copies the selected status into the edit field so a change can start from it; this
            // also fires when add or change select an entry, which puts the just-written text back
            // into the field.
            public void valueChanged(ListSelectionEvent e) {
                int index = statusList.getSelectedIndex();
                // 選択解除時
                if(index == -1) return;

                // ステータス編集用に設定
                statusEditText.setText(listModel.get(statusList.getSelectedIndex()).toString());
            }
        });
        
        // 追加
        addBtn.addActionListener(new ActionListener() {
            // Inserts the edit field's text before the selected entry, or appends it when nothing
            // is selected, then selects the new entry. Example: list [A, B] with B at index 1
            // selected and text X gives [A, X, B] with X selected. Empty or repeated text is
            // inserted as it is.
            public void actionPerformed(ActionEvent e) {
                int index = statusList.getSelectedIndex();
                // 未選択時
                if(index == -1) index = listModel.getSize();

                // 選択位置の直前に追加
                listModel.add(index, statusEditText.getText());
                // 選択位置
                statusList.setSelectedIndex(index);
                
                // CmbListにも同じものを追加
                setCmbListModel();
            }
        });
        
        // 変更
        chgBtn.addActionListener(new ActionListener() {
            // Replaces the selected entry in place with the edit field's text. Combos showing the
            // old name are switched to the new name first, because setCmbListModel only keeps a
            // selection that is still in the list; without this step they would fall back to the
            // first status.
            public void actionPerformed(ActionEvent e) {
                int index = statusList.getSelectedIndex();
                // 未選択時
                if(index == -1) return;

                // 変更するステータスを選んでいるコンボボックスは変更後の名前を選ぶ
                Object old = listModel.get(index);
                if(old.equals(recvCmbModel.getSelectedItem())) recvCmbModel.setSelectedItem(statusEditText.getText());
                for(int i = 0;i < Config.print_layout_count;i++) {
                    if(old.equals(printCmbModel[i].getSelectedItem())) printCmbModel[i].setSelectedItem(statusEditText.getText());
                }

                // 置き換え
                listModel.remove(index);
                // Removing and then re-adding at the same index keeps the position, and the entry
                // is selected again explicitly afterwards.
                listModel.add(index, statusEditText.getText());
                // 選択位置
                statusList.setSelectedIndex(index);
                
                // CmbListも同じに変更
                setCmbListModel();
            }
        });
        
        // 削除
        delBtn.addActionListener(new ActionListener() {
            // Deletes the selected entry, but refuses when only one entry is left: it shows a
            // warning with texts from Messages and leaves the list unchanged, so deleting cannot
            // empty the list. A combo that had the deleted status falls back to the first status
            // after the rebuild.
            public void actionPerformed(ActionEvent e) {
                int index = statusList.getSelectedIndex();
                // 未選択時
                if(index == -1) return;
                // 残り1つの時は削除しない
                if(listModel.getSize() == 1) {
                    JOptionPane.showMessageDialog(
                        StatusSettingPanel.this,
                        Messages.getString(
                            "StatusSettingPanel.delBtn.lastIndex.msg"),
                        Messages.getString(
                            "StatusSettingPanel.delBtn.lastIndex.title"),
                        JOptionPane.WARNING_MESSAGE);
                    return;
                }

                // 削除
                listModel.remove(index);
                // CmbListも同じに削除
                setCmbListModel();
            }
        });
    }
    
    // ステータスリストのモデルからCmbListのモデルを作成
    private void setCmbListModel() {
        // cmbListを初期化し、再生成 (選択中のステータスは残っていれば選び直す)
        Object recvSelected = recvCmbModel.getSelectedItem();
        // Selections are saved before clearing, because removeAllElements on a
        // DefaultComboBoxModel also drops its selection.
        Object[] printSelected = new Object[Config.print_layout_count];
        recvCmbModel.removeAllElements();
        for(int i = 0;i < Config.print_layout_count;i++) {
            printSelected[i] = printCmbModel[i].getSelectedItem();
            printCmbModel[i].removeAllElements();
        }
        
        // Each status is added to the receive model and to every print model in list order; a
        // model with no selection selects the first element added, so each combo starts on the
        // first status.
        for(int i = 0;i < listModel.getSize();i++) {
            recvCmbModel.addElement(listModel.get(i));
            for(int j = 0;j < Config.print_layout_count;j++) {
                printCmbModel[j].addElement(listModel.get(i));
            }
        }
        // A saved selection is restored only if that status is still in the list; otherwise the
        // combo stays on the first status. Example: statuses [A, B, C] with B chosen for receive;
        // deleting B rebuilds the list as [A, C] and the receive combo shows A.
        if(recvCmbModel.getIndexOf(recvSelected) != -1) recvCmbModel.setSelectedItem(recvSelected);
        for(int i = 0;i < Config.print_layout_count;i++) {
            if(printCmbModel[i].getIndexOf(printSelected[i]) != -1) printCmbModel[i].setSelectedItem(printSelected[i]);
        }
    }
    
    // ステータスリストのモデルを設定
    public void setStatusListModel(ComboValue[] data) {
        // オブジェクトを作成
        listModel.removeAllElements();
        // Only each value's getValue() result is stored, so the list and combos hold those plain
        // values, not the ComboValue objects.
        for(ComboValue value:data) {
            listModel.addElement(value.getValue());
        }
        // CmbListを更新
        setCmbListModel();
        // データモデルを設定
        statusList.setModel(listModel);
        // The models are attached only after they are filled; before the first call, the list and
        // combos show their own empty default models. A later call re-attaches the same model
        // objects, and a combo keeps its earlier selection if that status is still present.
        recvCbx.setModel(recvCmbModel);
        for(int i = 0;i < Config.print_layout_count;i++) {
            printCbx[i].setModel(printCmbModel[i]);
        }
    }

    @Override
    public Component getLabel() {
        return tabLbl;
    }
    
    public JComboBox getRecvCbx() {
        return recvCbx;
    }
    
    /**
     * index must lie between 0 and Config.print_layout_count - 1, or the array access throws.
     */
    public JComboBox getPrintCbx(int index) {
        return printCbx[index];
    }

    /**
     * Returns the live model, so reading it gives the statuses as they are currently edited in the
     * panel.
     */
    public DefaultListModel getStatusListModel() {
        return listModel;
    }
}
