/*
 * Shows mail text in a scrolling text pane above a panel that holds one close button, laid out
 * directly on the content pane of a plain JDialog. Construction names the components and lays them
 * out. It then has MailViewDialogAction set up its action map and lets the resource map inject
 * into the dialog. Callers fill the text through getTextPanel.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import jp.valsatix.app.faxsender.parts.ViewUtility;
import jp.valsatix.app.faxsender.window.action.MailViewDialogAction;

/**
 * メール閲覧ダイアログ
 *
 */
public class MailViewDialog extends JDialog {

    /**
     * メールテキストパネルのスクロールパネル
     */
    private JScrollPane scrPanel = new JScrollPane();

    /**
     * メールテキストパネル
     */
    private JTextPane textPanel = new JTextPane();

    /**
     * ボタンパネル
     */
    private JPanel btnPanel = new JPanel();

    /**
     * 閉じるボタン
     */
    private JButton closeBtn = new JButton();

    /**
     * コンストラクタ
     *
     * @param parent 親
     */
    public MailViewDialog(Frame parent) {
        super(parent);
        this.initComponents();
    }

    /**
     * コンポーネント初期化
     */
    private void initComponents() {
        // The close button and the text pane are named under the mailViewDialog prefix before
        // layout and injection run.
        setBindSetting();
        setLayout();

        // Runs after naming and layout, so the action map and resource injection work on the
        // finished components.
        new MailViewDialogAction(MainView.getAppMainView(), this).initActionMap();
        // Injection comes last, once every component is named and added.
        MainView.getResourceMap().injectComponents(this);
    }

    /**
     * ダイアログのレイアウト設定
     */
    private void setLayout() {

        this.setMainLayout();
        this.setBtnLayout();

        // Attaching the text pane after layout works because the scroll pane placed in the layout
        // is this same object.
        scrPanel.setViewportView(textPanel);
    }

    /**
     * メインダイアログコンポーネント設定
     */
    private void setMainLayout() {

        this.setSize(ViewUtility.getSize("mailViewDialog.size"));

        // The content pane gets one column horizontally, shared by the scroll pane and the button
        // panel, and two rows vertically, with the text above the buttons.
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);

        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        hGroup.addGroup(layout.createParallelGroup()
                .addComponent(this.scrPanel)
                .addComponent(this.btnPanel));

        vGroup.addGroup(layout.createParallelGroup()
                .addComponent(this.scrPanel))
                .addGroup(layout.createParallelGroup()
                .addComponent(this.btnPanel));
    }

    /**
     * ボタンパネル設定
     */
    private void setBtnLayout() {

        // The button panel has its own GroupLayout that holds only closeBtn, in one row and one
        // column.
        GroupLayout layout = new GroupLayout(this.btnPanel);
        this.btnPanel.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);

        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);


        hGroup.addGroup(layout.createParallelGroup()
                .addComponent(this.closeBtn));

        vGroup.addGroup(layout.createParallelGroup()
                .addComponent(this.closeBtn));
    }

    /**
     * 画面コンポーネントのユーザ設定名を設定する。
     * コンポーネント設定等の設定ユーザ情報を一度のこのメソッドで一気に設定できる。
     */
    private void setBindSetting() {

        this.setName("mailViewDialog"); // NOI18N

        this.closeBtn.setName("mailViewDialog.closeBtn");

        this.textPanel.setName("mailViewDialog.textPanel");
    }

    /**
     * メールテキストパネルを取得する。
     *
     * @return メールテキストパネル
     */
    public JTextPane getTextPanel() {
        return textPanel;
    }

    /**
     * 閉じるボタンを取得する。
     *
     * @return 閉じるボタン
     */
    public JButton getCloseBtn() {
        return closeBtn;
    }
}
