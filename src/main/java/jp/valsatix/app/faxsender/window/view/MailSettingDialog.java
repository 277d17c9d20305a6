/*
 * Lays out the mail settings form on the panel that SettingDialog provides. The form has a label
 * column and a field column, with rows for server, user, password, port number, SSL with a
 * certificate import button, the regex text and a delete checkbox. Only names and layout are set
 * here; reading and writing values and handling the import button are left to callers through the
 * getters.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jp.valsatix.app.faxsender.parts.ViewUtility;

/**
 * メール設定ダイアログ
 *
 */
public class MailSettingDialog extends SettingDialog {
    /**
     * メールサーバーラベル
     */
    private JLabel serverLbl = new JLabel();
    /**
     * メールユーザー ラベル
     */
    private JLabel userLbl = new JLabel();
    /**
     * メールパスワードラベル
     */
    private JLabel passwordLbl = new JLabel();
    /**
     * ポートNoラベル
     */
    private JLabel portNoLbl = new JLabel();
    /**
     * ssl通信ラベル
     */
    private JLabel isSslLbl = new JLabel();
    /**
     * サブジェクトラベル
     */
    private JLabel regexLbl = new JLabel();

    /**
     * メール削除か否かラベル
     */
    private JLabel isDeleteLbl = new JLabel();
    /**
     * メールサーバーテキスト
     */
    private JTextField serverTxt = new JTextField();
    /**
     * メールユーザー テキスト
     */
    private JTextField userTxt = new JTextField();
    /**
     * メールパスワードテキスト
     */
    private JPasswordField passwordTxt = new JPasswordField();
    /**
     * ポートNoテキスト
     */
    private JTextField portNoTxt = new JTextField();
    /**
     * ssl通信有無チェック
     */
    private JCheckBox isSslCbx = new JCheckBox();

    /**
     * サブジェクトテキスト
     */
    private JTextField regexTxt = new JTextField();
    /**
     * メール削除有無チェック
     */
    private JCheckBox isDeleteCbx = new JCheckBox();
    /**
     * 証明書インポートボタン
     */
    private JButton certImportBtn = new JButton();
    
    /**
     * コンストラクタ
     *
     * @param parent 親
     */
    public MailSettingDialog(Frame parent) {
        // The SettingDialog base is built first, so getSetPanel has a panel to lay out.
        super(parent);
        initComponents();
    }

    /**
     * コンポーネント初期化
     */
    private void initComponents() {
        // Names are set before the layout adds the components.
        setBindSetting();
        setLayout();
    }

    /**
     * Frameのレイアウト設定を行う。
     */
    private void setLayout() {

        // The dialog size comes from ViewUtility under the key mailSettingDialog.size.
        this.setSize(ViewUtility.getSize("mailSettingDialog.size"));

        // GroupLayout only lays out the container given to its constructor, so the same panel goes
        // to both the constructor and setLayout.
        GroupLayout layout = new GroupLayout(this.getSetPanel());
        this.getSetPanel().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);

        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // Horizontally there are two parallel columns, labels then fields. The SSL cell is a
        // sequence of the checkbox, a gap with minimum 0, preferred 20 and maximum 50, and then
        // the import button, so the gap shrinks to nothing when width is tight and never grows
        // past 50.
        hGroup.addGroup(layout.createParallelGroup().addComponent(serverLbl).addComponent(userLbl).addComponent(passwordLbl)
                .addComponent(portNoLbl).addComponent(isSslLbl).addComponent(regexLbl).addComponent(isDeleteLbl))
                .addGroup(layout.createParallelGroup().addComponent(serverTxt).addComponent(userTxt).addComponent(passwordTxt)
                .addComponent(portNoTxt).addGroup(layout.createSequentialGroup().addComponent(isSslCbx).addGap(0, 20, 50).addComponent(certImportBtn))
                .addComponent(regexTxt).addComponent(isDeleteCbx));


        // Vertically each parallel group is one row that pairs a label with its field, seven rows
        // in all; the certificate button shares the SSL row, so it lines up with the checkbox.
        vGroup.addGroup(layout.createParallelGroup().addComponent(serverLbl).addComponent(serverTxt))
                .addGroup(layout.createParallelGroup().addComponent(userLbl).addComponent(userTxt))
                .addGroup(layout.createParallelGroup().addComponent(passwordLbl).addComponent(passwordTxt))
                .addGroup(layout.createParallelGroup().addComponent(portNoLbl).addComponent(portNoTxt))
                .addGroup(layout.createParallelGroup().addComponent(isSslLbl).addComponent(isSslCbx).addComponent(certImportBtn))
                .addGroup(layout.createParallelGroup().addComponent(regexLbl).addComponent(regexTxt))
                .addGroup(layout.createParallelGroup().addComponent(isDeleteLbl).addComponent(isDeleteCbx));


    }

    /**
     * 画面コンポーネントのユーザ設定名を設定する。
     * コンポーネント設定等の設定ユーザ情報を一度のこのメソッドで一気に設定できる。
     */
    private void setBindSetting() {

        // Each label, field, checkbox and the import button gets a name under the
        // mailSettingDialog prefix.
        this.setName("mailSettingDialog"); // NOI18N

        this.serverLbl.setName("mailSettingDialog.serverLbl");
        this.userLbl.setName("mailSettingDialog.userLbl");
        this.passwordLbl.setName("mailSettingDialog.passwordLbl");
        this.portNoLbl.setName("mailSettingDialog.portNoLbl");
        this.isSslLbl.setName("mailSettingDialog.isSslLbl");
        this.regexLbl.setName("mailSettingDialog.regexLbl");
        this.isDeleteLbl.setName("mailSettingDialog.isDeleteLbl");

        this.serverTxt.setName("mailSettingDialog.serverTxt");
        this.userTxt.setName("mailSettingDialog.userTxt");
        this.passwordTxt.setName("mailSettingDialog.passwordTxt");
        this.portNoTxt.setName("mailSettingDialog.portNoTxt");
        this.isSslCbx.setName("mailSettingDialog.isSslCbx");
        this.regexTxt.setName("mailSettingDialog.regexTxt");
        this.isDeleteCbx.setName("mailSettingDialog.isDeleteCbx");
        this.certImportBtn.setName("mailSettingDialog.certImportBtn");
    }

    /**
     * メールサーバテキストを取得する。
     *
     * @return メールサーバテキスト.
     */
    public JTextField getServerTxt() {
        return serverTxt;
    }

    /**
     * メールユーザー テキストを取得する。
     *
     * @return メールユーザー テキスト.
     */
    public JTextField getUserTxt() {
        return userTxt;
    }

    /**
     * メールパスワードテキストを取得する。
     *
     * @return メールパスワードテキスト.
     */
    public JPasswordField getPasswordTxt() {
        // The password field masks what is typed, and its getPassword returns a char array rather
        // than a String.
        return passwordTxt;
    }

    /**
     * マッチサブジェクトテキストを取得する。
     *
     * @return マッチサブジェクトテキスト.
     */
    public JTextField getRegexTxt() {
        return regexTxt;
    }

    /**
     * 削除有無を取得する。
     *
     * @return 削除有無.
     */
    public JCheckBox getIsDeleteCbx() {
        return isDeleteCbx;
    }

    /**
     * ポートNoテキストを取得する。
     *
     * @return ポートNoテキスト.
     */
    public JTextField getPortNoTxt() {
        // The port is held as free text; turning it into a number is left to the caller.
        return portNoTxt;
    }

    /**
     * ssl通信チェックを取得する。
     *
     * @return ssl通信チェック.
     */
    public JCheckBox getIsSslCbx() {
        return isSslCbx;
    }

    /**
     * 証明書インポートボタンを取得する。
     *
     * @return 証明書インポートボタン.
     */
    public JButton getCertImportBtn() {
        return certImportBtn;
    }

}
