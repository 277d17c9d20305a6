/*
 * Builds the settings dialog for mail send layouts. A toolbar with preview, undo and redo buttons
 * runs across the top. A vertical strip of column buttons sits on the left, with header columns
 * above a separator and detail columns below it, and a tab pane fills the centre. Each tab index
 * below COUNT, which is 1, gets a form for the system default and encode checkboxes, the program
 * path, to, cc, bcc and subject, placed above stacked header, body and footer text panes. The
 * constructor fills every per-tab array before initComponents because each build step indexes
 * them. Column captions and undo tracking come only when callers invoke setColBtnText and
 * setUndoAction.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

import jp.valsatix.app.faxsender.data.AppSetting;
import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.ViewUtility;

/**
 * メール送信レイアウト設定ダイアログ
 *
 */
public class MailSendLayoutSettingDialog extends SettingDialog {

    /**
     * 編集用ツールバー
     */
    private JToolBar editTBar = new JToolBar();
    /**
     * 編集用コラムボタンパネル
     */
    private JToolBar colTBar = new JToolBar();
    /**
     * プレビューボタン
     */
    private JButton previewBtn = new JButton();
    /**
     * アンドゥボタン
     */
    private JButton undoBtn = new JButton();
    /**
     * リドゥボタン
     */
    private JButton redoBtn = new JButton();

    /**
     * ヘッダーカラムボタン
     */
    private JButton[] hColBtn = new JButton[Config.table_headcolsize];

    /**
     * 明細カラムボタン
     */
    private JButton[] dColBtn = new JButton[Config.table_detailcolsize];

    /**
     * 設定パネル数
     */
    private final int COUNT = 1;

    /**
     * システムデフォルトラベル
     */
    private JLabel[] systemDefaultLbl = new JLabel[COUNT];
    /**
     * システムエンコードラベル
     */
    private JLabel[] systemEncodeLbl = new JLabel[COUNT];
    /**
     * プログラム名ラベル
     */
    private JLabel[] programNameLbl = new JLabel[COUNT];
    /**
     * メール宛ラベル
     */
    private JLabel[] toLbl = new JLabel[COUNT];
    /**
     * ccラベル
     */
    private JLabel[] ccLbl = new JLabel[COUNT];
    /**
     * bccラベル
     */
    private JLabel[] bccLbl = new JLabel[COUNT];
    /**
     * 件名ラベル
     */
    private JLabel[] subjectLbl = new JLabel[COUNT];
    /**
     * システムデフォルトチェック
     */
    private JCheckBox[] systemDefaultCbx = new JCheckBox[COUNT];
    /**
     * システムエンコードチェック
     */
    private JCheckBox[] systemEncodeCbx = new JCheckBox[COUNT];
    /**
     * プログラムフルパステキスト
     */
    private JTextField[] programNameTxt = new JTextField[COUNT];
    /**
     * プログラムフルパス選択ボタン
     */
    private JButton[] programNameBtn = new JButton[COUNT];
    /**
     * メール宛テキスト
     */
    private JTextField[] toTxt = new JTextField[COUNT];
    /**
     * ccテキスト
     */
    private JTextField[] ccTxt = new JTextField[COUNT];
    /**
     * bccテキスト
     */
    private JTextField[] bccTxt = new JTextField[COUNT];
    /**
     * 件名テキスト
     */
    private JTextField[] subjectTxt = new JTextField[COUNT];

    /**
     * タブペイン
     */
    private JTabbedPane tabPane = new JTabbedPane();

    /**
     * ヘッダースクロールペイン
     */
    private JScrollPane[] hScPane = new JScrollPane[COUNT];
    /**
     * ヘッダー編集ペイン
     */
    private JTextPane[] hEditPane = new JTextPane[COUNT];
    /**
     * 本文スクロールペイン
     */
    private JScrollPane[] bScPane = new JScrollPane[COUNT];
    /**
     * 本文編集ペイン
     */
    private JTextPane[] bEditPane = new JTextPane[COUNT];
    /**
     * フッタースクロールペイン
     */
    private JScrollPane[] fScPane = new JScrollPane[COUNT];
    /**
     * フッター編集ペイン
     */
    private JTextPane[] fEditPane = new JTextPane[COUNT];

    /**
     * Undo,Redo用UndoManager
     */
    private UndoManager undoManager = new UndoManager();

    /**
     * コンストラクタ
     *
     * @param parent 親
     */
    public MailSendLayoutSettingDialog(Frame parent) {
        // The parent SettingDialog must be built first, because setLayout later fills the panel
        // returned by its getSetPanel.
        super(parent);
        // Fills slot i of every per-tab array; the field initialisers only allocate arrays of
        // nulls, so any later step that read an element before this loop would throw
        // NullPointerException.
        for (int i = 0; i < COUNT; i++) {
            this.systemDefaultLbl[i] = new JLabel();
            this.systemEncodeLbl[i] = new JLabel();
            this.programNameLbl[i] = new JLabel();
            this.toLbl[i] = new JLabel();
            this.ccLbl[i] = new JLabel();
            this.bccLbl[i] = new JLabel();
            this.subjectLbl[i] = new JLabel();
            this.systemDefaultCbx[i] = new JCheckBox();
            this.systemEncodeCbx[i] = new JCheckBox();
            this.programNameTxt[i] = new JTextField();
            this.programNameBtn[i] = new JButton();
            this.toTxt[i] = new JTextField();
            this.ccTxt[i] = new JTextField();
            this.bccTxt[i] = new JTextField();
            this.subjectTxt[i] = new JTextField();

            this.hScPane[i] = new JScrollPane();
            this.hEditPane[i] = new JTextPane();
            this.bScPane[i] = new JScrollPane();
            this.bEditPane[i] = new JTextPane();
            this.fScPane[i] = new JScrollPane();
            this.fEditPane[i] = new JTextPane();
        }
        // Runs only after the loop, since setBindSetting, setEditor and the checkbox listeners all
        // dereference the per-tab elements.
        initComponents();
    }

    /**
     * コンポーネント初期化
     */
    private void initComponents() {
        // Names are given before any component is laid out or added to the tab pane.
        setBindSetting();
        // Puts both toolbars and the tab pane into the settings panel; setToolBar then fills those
        // same toolbar objects, which are already attached.
        setLayout();
        // Creates the column buttons, so hColBtn and dColBtn hold only nulls until this call
        // returns.
        setToolBar();
        // setEditor adds the tabs and builds each tab's panel, so it relies on setLayout having
        // placed tabPane and on the arrays being filled.
        setEditor();
        // k is a final copy of i, so the anonymous listener reads the same tab slot each time it
        // fires.
        for (int i = 0; i < COUNT; i++) {
            final int k = i;
            // A ChangeListener fires on every model change of the checkbox, such as press or
            // rollover, not only on selection; the handler just recomputes from isSelected, so
            // repeat calls leave the same state, and the unticked starting state needs no call
            // because the fields start editable and enabled.
            systemDefaultCbx[i].addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    // Ticked locks the program path text field and its choose button; unticked
                    // makes both usable again.
                    if (systemDefaultCbx[k].isSelected()) {
                        programNameTxt[k].setEditable(false);
                        programNameBtn[k].setEnabled(false);
                    } else {
                        programNameTxt[k].setEditable(true);
                        programNameBtn[k].setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Frameのレイアウト設定を行う。
     */
    private void setLayout() {

        // The dialog size comes from ViewUtility under the key mailSendLayoutSettingDialog.size.
        this.setSize(ViewUtility.getSize("mailSendLayoutSettingDialog.size"));
        // BorderLayout lets the tab pane in CENTER take all the space left by the edit toolbar in
        // NORTH and the column toolbar in WEST.
        this.getSetPanel().setLayout(new BorderLayout());
        this.getSetPanel().add(editTBar, BorderLayout.NORTH);
        this.getSetPanel().add(colTBar, BorderLayout.WEST);
        this.getSetPanel().add(tabPane, BorderLayout.CENTER);
    }

    /**
     * ツールバー初期化
     */
    private void setToolBar() {
        // A left-aligned FlowLayout replaces the toolbar's default layout, so the buttons sit from
        // the left edge in the order they are added.
        editTBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        editTBar.add(previewBtn);
        editTBar.addSeparator();
        editTBar.add(undoBtn);
        editTBar.add(redoBtn);
        editTBar.addSeparator();
        editTBar.addSeparator();

        // One button per header column, with the count taken from Config.table_headcolsize; the
        // buttons get no text here, setColBtnText supplies it.
        for (int i = 0; i < hColBtn.length; i++) {
            hColBtn[i] = new JButton();
            colTBar.add(hColBtn[i]);
        }

        // Marks the boundary between the header column buttons above and the detail column buttons
        // below.
        colTBar.add(new JToolBar.Separator());

        // One button per detail column, with the count taken from Config.table_detailcolsize.
        for (int i = 0; i < dColBtn.length; i++) {
            dColBtn[i] = new JButton();
            colTBar.add(dColBtn[i]);
        }
        // Vertical orientation stacks the buttons down the WEST edge; it is set after the buttons
        // are added and applies to all of them.
        colTBar.setOrientation(JToolBar.VERTICAL);

    }

    /**
     * 画面コンポーネントのユーザ設定名を設定する。
     * コンポーネント設定等の設定ユーザ情報を一度のこのメソッドで一気に設定できる。
     */
    private void setBindSetting() {

        // The dialog and component names share the mailSendLayoutSettingDialog prefix that the
        // resource keys read in setLayout and setEditor also use.
        this.setName("mailSendLayoutSettingDialog"); // NOI18N

        this.previewBtn.setName("mailSendLayoutSettingDialog.previewBtn");
        this.undoBtn.setName("mailSendLayoutSettingDialog.undoBtn");
        this.redoBtn.setName("mailSendLayoutSettingDialog.redoBtn");

        // Every tab gives its components the same names, so a name alone does not tell which tab a
        // component belongs to; with COUNT of 1, each name maps to one component.
        for (int i = 0; i < COUNT; i++) {
            this.systemDefaultLbl[i].setName("mailSendLayoutSettingDialog.systemDefaultLbl");
            this.systemEncodeLbl[i].setName("mailSendLayoutSettingDialog.systemEncodeLbl");
            this.programNameLbl[i].setName("mailSendLayoutSettingDialog.programNameLbl");
            this.toLbl[i].setName("mailSendLayoutSettingDialog.toLbl");
            this.ccLbl[i].setName("mailSendLayoutSettingDialog.ccLbl");
            this.bccLbl[i].setName("mailSendLayoutSettingDialog.bccLbl");
            this.subjectLbl[i].setName("mailSendLayoutSettingDialog.subjectLbl");
            this.systemDefaultCbx[i].setName("mailSendLayoutSettingDialog.systemDefaultCbx");
            this.systemEncodeCbx[i].setName("mailSendLayoutSettingDialog.systemEncodeCbx");
            this.programNameBtn[i].setName("mailSendLayoutSettingDialog.programNameBtn");
            this.toTxt[i].setName("mailSendLayoutSettingDialog.toTxt");
            this.ccTxt[i].setName("mailSendLayoutSettingDialog.ccTxt");
            this.bccTxt[i].setName("mailSendLayoutSettingDialog.bccTxt");
            this.subjectTxt[i].setName("mailSendLayoutSettingDialog.subjectTxt");
        }


    }

    /**
     * 編集ペイン設定
     */
    private void setEditor() {
        // The AppSetting held in the MainView data map supplies the layout name passed as each
        // tab's title.
        final AppSetting data = (AppSetting) MainView.getDataMap().get(AppSetting.class);

        Integer[] detailLineAry = new Integer[Config.print_layout_maxDetailLines + 1];
        for (int i = 0; i < detailLineAry.length; i++) {
            detailLineAry[i] = i;
        }

        // Tabs are added in index order to an empty tab pane, so tab i and array slot i refer to
        // the same layout.
        for (int i = 0; i < COUNT; i++) {
            this.hScPane[i].setViewportView(this.hEditPane[i]);
            this.bScPane[i].setViewportView(this.bEditPane[i]);
            this.fScPane[i].setViewportView(this.fEditPane[i]);

            // getEditorSettingPane builds the whole tab page here; the borders set just below
            // still show because the page holds these same scroll pane objects.
            tabPane.add(data.getLayoutName(i), getEditorSettingPane(i));

            hScPane[i].setBorder(BorderFactory.createTitledBorder(
                    MainView.getResourceMap().getString("mailSendLayoutSettingDialog.hScPane.border.title"))); // NOI18N

            bScPane[i].setBorder(BorderFactory.createTitledBorder(
                    MainView.getResourceMap().getString("mailSendLayoutSettingDialog.bScPane.border.title"))); // NOI18N

            fScPane[i].setBorder(BorderFactory.createTitledBorder(
                    MainView.getResourceMap().getString("mailSendLayoutSettingDialog.fScPane.border.title"))); // NOI18N

            // The tab's visible header becomes a label with the resource text, drawn in place of
            // the layout name given to add, which stays as the tab's title string.
            tabPane.setTabComponentAt(i, new JLabel(MainView.getResourceMap().getString("mailSendLayoutSettingDialog.tabPane.title"))); // NOI18N
        }
    }

    /**
     *
     * エディター設定パネルを作成する。
     *
     * @param index インデックス
     * @return 設定パネル
     */
    private JComponent getEditorSettingPane(int index) {

        // The form uses GroupLayout, with a label column and a field column horizontally and six
        // rows vertically; every component here must appear in both the horizontal and the
        // vertical group, or GroupLayout throws when it lays them out.
        JPanel setPane = new JPanel();
        GroupLayout layout = new GroupLayout(setPane);
        setPane.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // Column one holds every label except systemEncodeLbl. Column two holds the fields: its
        // first row runs systemDefaultCbx, systemEncodeLbl and systemEncodeCbx in sequence, and
        // its second row runs the program path field and then its choose button.
        hGroup.addGroup(layout.createParallelGroup().addComponent(systemDefaultLbl[index])
                .addComponent(programNameLbl[index]).addComponent(toLbl[index]).addComponent(ccLbl[index]).addComponent(bccLbl[index]).addComponent(subjectLbl[index]))
                .addGroup(layout.createParallelGroup().addGroup(layout.createSequentialGroup().addComponent(systemDefaultCbx[index]).addComponent(systemEncodeLbl[index]).addComponent(systemEncodeCbx[index]))
                .addGroup(layout.createSequentialGroup().addComponent(programNameTxt[index]).addComponent(programNameBtn[index]))
                .addComponent(toTxt[index]).addComponent(ccTxt[index]).addComponent(bccTxt[index]).addComponent(subjectTxt[index]));


        // Each parallel group is one row aligned across both columns; for example, row one is
        // systemDefaultLbl beside systemDefaultCbx, systemEncodeLbl and systemEncodeCbx, and row
        // six is subjectLbl beside subjectTxt.
        vGroup.addGroup(layout.createParallelGroup().addComponent(systemDefaultLbl[index]).addComponent(systemDefaultCbx[index]).addComponent(systemEncodeLbl[index]).addComponent(systemEncodeCbx[index]))
                .addGroup(layout.createParallelGroup().addComponent(programNameLbl[index]).addComponent(programNameTxt[index]).addComponent(programNameBtn[index]))
                .addGroup(layout.createParallelGroup().addComponent(toLbl[index]).addComponent(toTxt[index]))
                .addGroup(layout.createParallelGroup().addComponent(ccLbl[index]).addComponent(ccTxt[index]))
                .addGroup(layout.createParallelGroup().addComponent(bccLbl[index]).addComponent(bccTxt[index]))
                .addGroup(layout.createParallelGroup().addComponent(subjectLbl[index]).addComponent(subjectTxt[index]));

        // The viewports are already set in setEditor; setting them again here keeps this method
        // correct if it is called on its own.
        hScPane[index].setViewportView(hEditPane[index]);
        bScPane[index].setViewportView(bEditPane[index]);
        fScPane[index].setViewportView(fEditPane[index]);

        // The outer split puts the header pane on top and a nested split below it, which divides
        // body over footer, giving three resizable stacked regions.
        JSplitPane spPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, hScPane[index],
                new JSplitPane(JSplitPane.VERTICAL_SPLIT, bScPane[index], fScPane[index]));

        // The form sits at NORTH at its preferred height, and the split panes fill the rest of the
        // tab page.
        JPanel editPane = new JPanel();
        editPane.setLayout(new BorderLayout());
        editPane.add(setPane, BorderLayout.NORTH);
        editPane.add(spPane, BorderLayout.CENTER);

        return editPane;
    }

    /**
     * カラムボタンの値を設定する。
     */
    public void setColBtnText() {

        // The DataSetting in the MainView data map supplies a name and a visible flag for each
        // column; its header and detail lists must have at least as many entries as there are
        // buttons, or the index lookup throws ArrayIndexOutOfBoundsException.
        DataSetting data = (DataSetting) MainView.getDataMap().get(DataSetting.class);
        for (int i = 0; i < hColBtn.length; i++) {
            hColBtn[i].setText(data.getHList()[i].getName());
            // ViewUtility.dbBoolean turns the stored flag into a boolean; a hidden button also
            // takes no space in the toolbar layout.
            hColBtn[i].setVisible(ViewUtility.dbBoolean(data.getHList()[i].getVisibleFlg()));
        }

        for (int i = 0; i < dColBtn.length; i++) {
            dColBtn[i].setText(data.getDList()[i].getName());
            dColBtn[i].setVisible(ViewUtility.dbBoolean(data.getDList()[i].getVisibleFlg()));
        }
    }

    /**
     * アンドゥ処理のインスタンス初期化
     */
    public void setUndoAction() {
        // Each call makes a new UndoManager, so earlier undo history is dropped and getUndoManager
        // then returns the new instance.
        undoManager = new UndoManager();

        // The listener reads the undoManager field at each event, so edits go to whichever manager
        // is current; one listener serves every pane.
        UndoableEditListener listener = new UndoableEditListener() {

            @Override
            public void undoableEditHappened(UndoableEditEvent e) {
                undoManager.addEdit(e.getEdit());
            }
        };

        // The header, body and footer documents of every tab feed one shared history, so undo
        // steps back through edits in the order they were made across all panes.
        for (int i = 0; i < COUNT; i++) {
            hEditPane[i].getDocument().addUndoableEditListener(listener);
            bEditPane[i].getDocument().addUndoableEditListener(listener);
            fEditPane[i].getDocument().addUndoableEditListener(listener);
        }
    }

    /**
     * アンドゥボタン
     *
     * @return アンドゥボタン.
     */
    public JButton getUndoBtn() {
        return undoBtn;
    }

    /**
     * リドゥボタン.
     *
     * @return リドゥボタン.
     */
    public JButton getRedoBtn() {
        return redoBtn;
    }

    /**
     * ヘッダーカラムボタンを取得する。
     *
     * @return ヘッダーカラムボタン.
     */
    public javax.swing.JButton[] getHColBtn() {
        // The dialog's own array is returned, so changing its elements changes the dialog's
        // buttons.
        return hColBtn;
    }

    /**
     * 明細カラムボタンを取得する。
     *
     * @return 明細カラムボタン
     */
    public javax.swing.JButton[] getDColBtn() {
        return dColBtn;
    }

    /**
     * ヘッダー編集ペインを取得する。
     *
     * @return ヘッダー編集ペイン
     */
    public javax.swing.JTextPane getHEditPane(int index) {
        // index is a tab index from 0 to COUNT - 1; any other value throws
        // ArrayIndexOutOfBoundsException, as in each indexed getter below.
        return hEditPane[index];
    }

    /**
     * 本文編集ペインを取得する。
     *
     * @return 本文編集ペイン
     */
    public javax.swing.JTextPane getBEditPane(int index) {
        return bEditPane[index];
    }

    /**
     * フッター編集ペインを取得する。
     *
     * @return フッター編集ペイン
     */
    public javax.swing.JTextPane getFEditPane(int index) {
        return fEditPane[index];
    }

    /**
     * アンドゥマネージャーを取得する。
     *
     * @return アンドゥマネージャー
     */
    public UndoManager getUndoManager() {
        // A caller that keeps this reference across a later setUndoAction call holds the replaced
        // manager, not the one now receiving edits.
        return undoManager;
    }

    /**
     * プレビューボタンを取得する。
     *
     * @return プレビューボタン
     */
    public JButton getPreviewBtn() {
        return previewBtn;
    }

    /**
     * タブを取得する。
     *
     * @return タブ
     */
    public JTabbedPane getTabPane() {
        return tabPane;
    }

    /**
     * システムデフォルトチェックを取得する。
     *
     * @param index タブインデックス
     * @return システムデフォルトチェック
     */
    public JCheckBox getSystemDefaultCbx(int index) {
        return systemDefaultCbx[index];
    }

    /**
     * システムエンコードチェックを取得する。
     *
     * @param index タブインデックス
     * @return システムエンコードチェック
     */
    public JCheckBox getSystemEncodeCbx(int index) {
        return systemEncodeCbx[index];
    }

    /**
     * プログラムテキストを取得する。
     *
     * @param index タブインデックス
     * @return プログラムフルパス
     */
    public JTextField getProgramNameTxt(int index) {
        return programNameTxt[index];
    }

    /**
     * 選択ボタン
     *
     * @param index タブインデックス
     * @return 選択ボタン.
     */
    public JButton getProgramNameBtn(int index) {
        return programNameBtn[index];
    }

    /**
     * メール宛テキストを取得する。
     *
     * @param index タブインデックス
     * @return メール宛テキスト
     */
    public JTextField getToTxt(int index) {
        return toTxt[index];
    }

    /**
     * ccテキストを取得する。
     *
     * @param index タブインデックス
     * @return ccテキスト
     */
    public JTextField getCcTxt(int index) {
        return ccTxt[index];
    }

    /**
     * bccテキストを取得する。
     *
     * @param index タブインデックス
     * @return bccテキスト
     */
    public JTextField getBccTxt(int index) {
        return bccTxt[index];
    }

    /**
     * 件名テキストを取得する。
     *
     * @param index タブインデックス
     * @return 件名テキスト
     */
    public JTextField getSubjectTxt(int index) {
        return subjectTxt[index];
    }
}
