/*
 * Base for setting dialogs: stacks an empty content panel above a shared OK/Cancel bar in a
 * vertical box. It exposes both buttons and the content panel so that subclasses and callers can
 * add fields and attach actions.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Frame;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class SettingDialog extends JDialog{

    // コンポーネント
    private JPanel setPanel =
        new JPanel();// 設定パネル

    private SettingOkCancelPanel OCPanel =
        new SettingOkCancelPanel();// OK,Cancelボタンパネル


    private JButton okBtn;// OK
    private JButton cancelBtn;// キャンセル

    /**
     * コンストラクタ
     * @param parent - フレーム
     */
    public SettingDialog(Frame parent){
        super(parent);
        // The buttons are taken from the bar before layout, so the getters return the same
        // instances that are shown.
        okBtn = OCPanel.getOkBtn();
        cancelBtn = OCPanel.getCancelBtn();
        initComponents();
    }
    /**
     * コンポーネントの初期処理を行います。
     */
    private void initComponents(){
        setLayout();//レイアウト
    }
    /**
     * レイアウト設定を行います。
     */
    private void setLayout(){
        // BoxLayout stacks in add order: the setting panel on top, the fixed-height button bar
        // beneath it.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        add(setPanel);
        add(OCPanel);
    }
    /**
     * OkBtnを返します。
     */
    public JButton getOkBtn(){
        return okBtn;
    }
    /**
     * cancelBtnを返します。
     */
    public JButton getCancelBtn(){
        return cancelBtn;
    }
    public JPanel getSetPanel() {
        return setPanel;
    }
}
