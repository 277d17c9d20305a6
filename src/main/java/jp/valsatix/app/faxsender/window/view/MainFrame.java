/*
 * Builds the main application window on a FrameView: a menu bar, a column holding the fetch button
 * and a titled panel of print and delete buttons, a filter panel, a sortable table of order rows
 * and a popup menu for rows. The constructor creates every component, names each one for resource
 * lookup and lays them out with GroupLayout. It then fills the two filter combo boxes and builds
 * the first table model, in that order, because setTableModel reads the combos' selections.
 * setTableModel can be called again at any time: it reads the current filter inputs, replaces the
 * model and reapplies the column setup. The public getters hand the components to callers, which
 * attach behaviour, since no listeners are registered here.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Component;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import jp.valsatix.app.faxsender.data.AppSetting;
import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.data.TrOrderModel;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.ComboValue;
import jp.valsatix.app.faxsender.parts.Constant;

import org.jdesktop.application.FrameView;

/**
 * Extends FrameView, which supplies the getFrame, setMenuBar and setComponent calls that
 * initComponents and setBindSetting rely on.
 */
public class MainFrame extends FrameView {

    /**
     * ステータス用カテゴリ名
     */
    private static final String STATUS_CATEGORY = "ORDER_STATUS";

    /**
     * コンボボックスのデフォルト値
     */
    private static final ComboValue DEFAULT_COMBO_VALUE = new ComboValue("", "");

    /**
     * 絞込み条件の日付フォーマット<br>
     * formatメソッドとparseメソッドのどちらもこのオブジェクトから呼ぶようにすること
     */
    public static final SimpleDateFormat FILTER_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * メニューバー
     */
    private JMenuBar menuBar;

    /**
     * ファイルメニュー
     */
    private JMenu fileMenu;

    /**
     * 設定メニュー
     */
    private JMenu settingMenu;

    /**
     * ヘルプメニュー
     */
    private JMenu helpMenu;

    /**
     * 出力メニュー
     */
    private JMenu exportMenu;

    /**
     * 取込メニュー
     */
    private JMenu importMenu;

    /**
     * 選択データ出力
     */
    private JMenuItem selectedExpMenuItem;

    /**
     * 全データ出力
     */
    private JMenuItem allExpMenuItem;

    /**
     * アプリ設定出力
     */
    private JMenuItem appExpMenuItem;

    /**
     * アプリ設定取込
     */
    private JMenuItem appImpMenuItem;

    /**
     * 全データ削除
     */
    private JMenuItem clearDataMenuItem;

    /**
     * 終了
     */
    private JMenuItem exitMenuItem;

    /**
     * アプリ設定
     */
    private JMenuItem appSetMenuItem;

    /**
     * メール設定
     */
    private JMenuItem mailSetMenuItem;

    /**
     * (メール設定)レイアウト設定
     */
    private JMenuItem mailSendLayoutMenuItem;

    /**
     * DB/ログ設定
     */
    private JMenuItem dataSetMenuItem;

    /**
     * 帳票設定
     */
    private JMenuItem layoutSetMenuItem;

    /**
     * 印刷設定
     */
    private JMenuItem printSetMenuItem;

    /**
     * 一括処理設定
     */
    private JMenuItem batSetMenuItem;

    /**
     * メールメニュー
     */
    private JMenu mailSetMenu;

    /**
     * バージョン表示
     */
    private JMenuItem aboutMenuItem; 

    /**
     * ヘルプ
     */
    private JMenuItem helpMenuItem; 

    /**
     * メインパネル
     */
    private JPanel mainPanel;

    /**
     * 動作ボタンパネル
     */
    private JPanel actPanel;

    /**
     * 選択時動作パネル
     */
    private JPanel selectPanel;

    /**
     * データ取得ボタン
     */
    private JButton recvBtn;

    /**
     * 帳票出力ボタン
     */
    private JButton[] printBtn = new JButton[Config.print_layout_count];

    /**
     * 削除ボタン
     */
    private JButton delBtn;

    /**
     * 絞り込みパネル
     */
    private JPanel filterPanel;

    /**
     * 絞り込み用OKボタン
     */
    private JButton filterBtn;

    /**
     * 絞り込みラベル<br>
     * 送信日時：
     */
    private JLabel filterLbl1;

    /**
     * 絞り込みラベル<br>
     * 取得日時：
     */

    private JLabel filterLbl2;

    /**
     * 絞り込みラベル<br>
     * ステータス：
     */
    private JLabel filterLbl3;

    /**
     * 絞り込みラベル<br>
     * 検索対象：
     */
    private JLabel filterLbl4;

    /**
     * 絞り込みラベル<br>
     * ～
     */
    private JLabel filterLbl5;

    /**
     * 絞り込みラベル<br>
     * ～
     */
    private JLabel filterLbl6;

    /**
     * 絞り込み用テキストフィールド<br>
     * 取得終了日時
     */
    private JTextField recvEndTxt;

    /**
     * 絞り込み用テキストフィールド<br>
     * 取得開始日時
     */
    private JTextField recvStartTxt;

    /**
     * 絞り込み用送信終了日時
     */
    private JTextField sendEndTxt;

    /**
     * 絞り込み用テキストフィールド<br>
     * 送信開始日時
     */
    private JTextField sendStartTxt;

    /**
     * 絞り込み用ステータス選択コンボボックス
     */
    private JComboBox statusSelectCmb = new JComboBox<>();

    /**
     * 絞り込み用カラム選択コンボボックス
     */
    private JComboBox colSelectCmb = new JComboBox<>();

    /**
     * 絞り込み用キーワード入力テキストフィールド
     */
    private JTextField keyWordTxt;

    /**
     * データ表示パネル
     */
    private JScrollPane dataPanel;

    /**
     * メインデータテーブル
     */
    private JTable dataTbl;

    /**
     * メインデータテーブルモデル
     */
    private TrOrderModel model;

    /**
     * ポップアップメニュー
     */
    private JPopupMenu dataPop;

    /**
     * 編集
     */
    private JMenuItem dataEditPopItem;

    /**
     * 削除ポップアップ
     */
    private JMenuItem dataDelPopItem;

    /**
     * 選択ポップアップ
     */
    private JMenuItem dataSelPopItem;

    /**
     * 選択解除
     */
    private JMenuItem dataUnselPopItem;

    /**
     * コンストラクタ
     * @param view メイン画面
     * @throws SQLException SQL例外
     */
    public MainFrame(MainView view) throws SQLException {

        // The view goes to FrameView first, because initComponents calls getFrame, setMenuBar and
        // setComponent, and all three work on the frame that FrameView manages.
        super(view);

        // コンポーネント生成
        initComponents();

        // ステータス選択コンボボックスの値設定
        setStatusSelectCmb();

        // カラム選択コンボボックスの値設定
        setColSelectCmb();

        // テーブルモデル設定
        setTableModel();

    }

    /**
     * コンポーネントの設定・初期化を行う
     */
    private void initComponents() {

        // 初期化
        menuBar = new JMenuBar();
        // Every component is created before setBindSetting and the layout methods run, since those
        // dereference all of them; statusSelectCmb and colSelectCmb are created at their
        // declarations instead, and printBtn got its length from Config.print_layout_count when
        // the instance was made.
        fileMenu = new JMenu();
        settingMenu = new JMenu();
        helpMenu = new JMenu();
        exportMenu = new JMenu();
        importMenu = new JMenu();
        mailSetMenu = new JMenu();
        selectedExpMenuItem = new JMenuItem();
        allExpMenuItem = new JMenuItem();
        appExpMenuItem = new JMenuItem();
        appImpMenuItem = new JMenuItem();
        clearDataMenuItem = new JMenuItem();
        exitMenuItem = new JMenuItem();
        appSetMenuItem = new JMenuItem();
        mailSetMenuItem = new JMenuItem();
        mailSendLayoutMenuItem = new JMenuItem();
        dataSetMenuItem = new JMenuItem();
        layoutSetMenuItem = new JMenuItem();
        printSetMenuItem = new JMenuItem();
        batSetMenuItem = new JMenuItem();
        aboutMenuItem = new JMenuItem();
        helpMenuItem = new JMenuItem();
        mainPanel = new JPanel();
        actPanel = new JPanel();
        selectPanel = new JPanel();
        recvBtn = new JButton();

        // Fills each slot of printBtn with one button per configured print layout; the array
        // length and this loop bound both come from Config.print_layout_count.
        for (int i = 0; i < Config.print_layout_count; i++) {
            printBtn[i] = new JButton();
        }

        delBtn = new JButton();
        filterPanel = new JPanel();
        filterBtn = new JButton();
        filterLbl1 = new JLabel();
        filterLbl2 = new JLabel();
        filterLbl3 = new JLabel();
        filterLbl4 = new JLabel();
        filterLbl5 = new JLabel();
        filterLbl6 = new JLabel();
        recvEndTxt = new JTextField();
        recvStartTxt = new JTextField();
        sendEndTxt = new JTextField();
        sendStartTxt = new JTextField();
        keyWordTxt = new JTextField();
        dataPanel = new JScrollPane();
        dataTbl = new JTable();
        dataPop = new JPopupMenu();
        dataEditPopItem = new JMenuItem();
        dataDelPopItem = new JMenuItem();
        dataSelPopItem = new JMenuItem();
        dataUnselPopItem = new JMenuItem();

        // コンポーネント名設定
        setBindSetting();

        // メニューバー設定
        setMenuBar(menuBar);

        /********
         * メニュー関連
         *******/
        // メニューのレイアウト設定
        setMenuLayout();

        /********
         * メインパネル関連
         *******/
        // メインパネルのコンポーネント設定
        setComponent(mainPanel);

        // メインパネルのレイアウトマネージャ設定
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        // The layout is installed on the panel before its groups are built, because
        // setMainPanelLayout only fills groups on the GroupLayout object it is given.
        mainPanel.setLayout(mainPanelLayout);

        // メインパネルのレイアウト設定
        setMainPanelLayout(mainPanelLayout);

        /********
         * 操作ボタン関連
         *******/
        // 操作ボタンのレイアウトマネージャ設定
        GroupLayout actPanelLayout = new GroupLayout(actPanel);
        // Same pattern as for the main panel: actPanel owns this GroupLayout, and
        // setActPanelLayout fills it and also builds the nested select panel.
        actPanel.setLayout(actPanelLayout);

        // 操作ボタンのレイアウト設定
        setActPanelLayout(actPanelLayout);

        /********
         * フィルタ関連
         *******/
        // フィルタパネルのレイアウトマネージャ設定
        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        // filterPanel gets its own GroupLayout, which setFilterPanelLayout fills and then uses to
        // fix the panel's maximum size.
        filterPanel.setLayout(filterPanelLayout);

        // フィルタパネルのレイアウト設定
        setFilterPanelLayout(filterPanelLayout);

        /********
         * データ表示関連
         *******/
        // データ表示パネルのコンポーネント設定
        dataPanel.setViewportView(dataTbl);

        // テーブルのソート機能を有効化
        dataTbl.setAutoCreateRowSorter(true);

        // データ表示パネルのレイアウト設定
        setDataPanelLayout();

    }

    /**
     * メニューのレイアウト設定を行う
     */
    private void setMenuLayout() {

        // ファイル
        menuBar.add(fileMenu);
        {
            // 出力
            fileMenu.add(exportMenu);
            // Submenus are added to fileMenu before their items are filled; Swing accepts either
            // order, so only the add order decides what the user sees, here selected data, all
            // data and then application settings.
            exportMenu.add(selectedExpMenuItem);
            exportMenu.add(allExpMenuItem);
            exportMenu.add(appExpMenuItem);

            // 取込
            fileMenu.add(importMenu);
            importMenu.add(appImpMenuItem);

            // セパレータ
            fileMenu.addSeparator();

            // 全データ削除
            fileMenu.add(clearDataMenuItem);

            // セパレータ
            fileMenu.addSeparator();

            // 終了
            fileMenu.add(exitMenuItem);
        }

        // 設定
        menuBar.add(settingMenu);
        {
            // アプリ設定
            settingMenu.add(appSetMenuItem);

            // メール
            settingMenu.add(mailSetMenu);
            {
                // メール設定
                mailSetMenu.add(mailSetMenuItem);

                // (メール設定)レイアウト設定
                mailSetMenu.add(mailSendLayoutMenuItem);
            }

            // DB/ログ設定
            settingMenu.add(dataSetMenuItem);

            // 帳票設定
            settingMenu.add(layoutSetMenuItem);

            // 印刷設定
            settingMenu.add(printSetMenuItem);

            // バッチ設定
            settingMenu.add(batSetMenuItem);
        }

        // ヘルプ
        menuBar.add(helpMenu);
        {
            // 情報表示
            helpMenu.add(aboutMenuItem);

            // ヘルプ　
            helpMenu.add(helpMenuItem);
        }

    }

    /**
     * メインパネルのレイアウト設定を行う
     */
    private void setMainPanelLayout(GroupLayout layout) {

        // Automatic gaps make GroupLayout insert default spacing between components and around the
        // container edge, so the groups below add no explicit gaps.
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);

        // 水平方向グループ
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

        // 垂直方向グループ
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        // 実際に適用
        layout.setHorizontalGroup(hGroup);
        // Setting the root groups before filling them works because GroupLayout keeps the group
        // objects themselves, so components added to them afterwards are still used at layout
        // time.
        layout.setVerticalGroup(vGroup);

        // 水平方向設定
        hGroup.addGroup(layout.createParallelGroup() // 操作ボタンとフィルタ
                .addGroup(layout.createSequentialGroup().addComponent(actPanel) // 操作ボタン
                        .addComponent(filterPanel)) // フィルタ
                .addComponent(dataPanel)); // データテーブル

        // 垂直方向設定
        vGroup.addGroup(
                layout.createSequentialGroup().addGroup(layout.createParallelGroup().addComponent(actPanel).addComponent(filterPanel))
                        .addComponent(dataPanel));

    }

    /**
     * 操作ボタンのレイアウト設定を行う
     */
    private void setActPanelLayout(GroupLayout layout) {

        // Horizontally recvBtn and selectPanel share one parallel group, so they sit in a single
        // column; vertically they follow each other, which stacks the button above the panel.
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);

        // 水平方向グループ
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

        // 垂直方向グループ
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        // 実際に適用
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // 水平方向設定
        hGroup.addGroup(layout.createParallelGroup().addComponent(recvBtn) // データ取得
                .addComponent(selectPanel));

        // 垂直方向設定
        vGroup.addGroup(layout.createParallelGroup().addComponent(recvBtn)) // データ取得

                .addGroup(layout.createParallelGroup().addComponent(selectPanel));

        // The nested select panel is given its layout here, so it is complete before the main
        // panel measures actPanel.
        setSelectPanelLayout();

    }

    /**
     * 選択パネルのレイアウト設定を行う
     */
    private void setSelectPanelLayout() {

        // Indexes 0, 1 and 2 of printBtn are placed below, so print_layout_count must be at least
        // three; the three print buttons and delBtn share one column and are stacked top to
        // bottom.
        GroupLayout layout = new GroupLayout(selectPanel);

        selectPanel.setLayout(layout);

        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);

        // 水平方向グループ
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

        // 垂直方向グループ
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        // 実際に適用
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // 水平方向設定
        hGroup.addGroup(layout.createParallelGroup().addComponent(printBtn[0]).addComponent(printBtn[1])
                .addComponent(printBtn[2]).addComponent(delBtn));

        // 垂直方向設定
        vGroup.addGroup(layout.createParallelGroup().addComponent(printBtn[0]))
                .addGroup(layout.createParallelGroup().addComponent(printBtn[1]))
                .addGroup(layout.createParallelGroup().addComponent(printBtn[2]))
                .addGroup(layout.createParallelGroup().addComponent(delBtn));

        // 枠線設定
        selectPanel.setBorder(BorderFactory.createTitledBorder(MainView.getResourceMap().getString("mainFrame.selectPanel.border.title")));

    }

    /**
     * フィルタのレイアウト設定を行う
     */
    private void setFilterPanelLayout(GroupLayout layout) {

        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);

        // 水平方向グループ
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

        // 垂直方向グループ
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        // 実際に適用
        layout.setHorizontalGroup(hGroup);
        // The filter forms a grid of four columns (labels with the OK button, start fields and the
        // two combos, the tilde labels, end fields and keyword) and five rows (send dates, receive
        // dates, status, column choice with keyword, OK button); at the end the panel's maximum
        // size is pinned to its current preferred size, so spare width in the main layout goes to
        // the table rather than the filter.
        layout.setVerticalGroup(vGroup);

        // コンポーネントの幅
        final int DATE_TXT_H = 110;
        // These widths are in pixels and each is passed as the preferred size with PREFERRED_SIZE
        // as both minimum and maximum, which fixes the field at that width: date fields 110,
        // status combo 60, column combo 110, keyword field 250.
        final int STATUS_CMB_H = 60;
        final int COL_CMB_H = 110;
        final int KEYWORD_TXT_H = 250;

        // 水平方向設定
        // ラベル・OKボタン
        hGroup.addGroup(layout.createParallelGroup().addComponent(filterLbl1).addComponent(filterLbl2).addComponent(filterLbl3)
                .addComponent(filterLbl4).addComponent(filterBtn))

                // 開始日時・ステータス・カラム
                .addGroup(layout.createParallelGroup().addComponent(sendStartTxt, GroupLayout.PREFERRED_SIZE, DATE_TXT_H, GroupLayout.PREFERRED_SIZE)
                        .addComponent(recvStartTxt, GroupLayout.PREFERRED_SIZE, DATE_TXT_H, GroupLayout.PREFERRED_SIZE)
                        .addComponent(statusSelectCmb, GroupLayout.PREFERRED_SIZE, STATUS_CMB_H, GroupLayout.PREFERRED_SIZE)
                        .addComponent(colSelectCmb, GroupLayout.PREFERRED_SIZE, COL_CMB_H, GroupLayout.PREFERRED_SIZE))

                // ～
                .addGroup(layout.createParallelGroup().addComponent(filterLbl5).addComponent(filterLbl6))

                // 終了日時・キーワード
                .addGroup(layout.createParallelGroup().addComponent(sendEndTxt, GroupLayout.PREFERRED_SIZE, DATE_TXT_H, GroupLayout.PREFERRED_SIZE)
                        .addComponent(recvEndTxt, GroupLayout.PREFERRED_SIZE, DATE_TXT_H, GroupLayout.PREFERRED_SIZE)
                        .addComponent(keyWordTxt, GroupLayout.PREFERRED_SIZE, KEYWORD_TXT_H, GroupLayout.PREFERRED_SIZE));

        // 垂直方向設定
        vGroup.addGroup(layout.createParallelGroup().addComponent(filterLbl1).addComponent(sendStartTxt).addComponent(filterLbl5)
                .addComponent(sendEndTxt))
                .addGroup(layout.createParallelGroup().addComponent(filterLbl2).addComponent(recvStartTxt).addComponent(filterLbl6)
                        .addComponent(recvEndTxt))
                .addGroup(layout.createParallelGroup().addComponent(filterLbl3).addComponent(statusSelectCmb))
                .addGroup(layout.createParallelGroup().addComponent(filterLbl4).addComponent(colSelectCmb).addComponent(keyWordTxt))
                .addGroup(layout.createParallelGroup().addComponent(filterBtn));

        // 枠線設定
        filterPanel.setBorder(BorderFactory.createTitledBorder(MainView.getResourceMap().getString("mainFrame.filterPanel.border.title")));

        // 推奨サイズより引き伸ばさないようにする
        filterPanel.setMaximumSize(filterPanel.getPreferredSize());

    }

    /**
     * データ表示のレイアウト設定を行う
     */
    private void setDataPanelLayout() {

        // ポップアップ設定
        dataPop.add(dataEditPopItem);
        // Popup order is edit, separator, select and unselect, separator, delete; callers show the
        // popup through getDataPop.
        dataPop.addSeparator();
        dataPop.add(dataSelPopItem);
        dataPop.add(dataUnselPopItem);
        dataPop.addSeparator();
        dataPop.add(dataDelPopItem);

    }

    /**
     * ステータス選択コンボボックスの値を設定する
     */
    private void setStatusSelectCmb() {

        // 値を取得
        ComboValue[] values = Constant.get(STATUS_CATEGORY, DEFAULT_COMBO_VALUE);

        // 設定反映
        statusSelectCmb.setModel(new DefaultComboBoxModel<>(values));

    }

    /**
     * カラム選択コンボボックスの値を設定する
     */
    public void setColSelectCmb() {

        // Column choices come from the DataSetting stored in MainView's data map, so that setting
        // must be loaded before the constructor runs; being public, this can be called again after
        // the setting changes, and the rebuilt model starts back at the first entry.
        DataSetting data = (DataSetting) MainView.getDataMap().get(DataSetting.class);

        // 値変換
        ComboValue[] list = data.getComboValue();
        // One extra slot holds the default; with two configured columns, list.length is 2, so
        // values has 3 slots: index 0 gets DEFAULT_COMBO_VALUE and indexes 1 and 2 get the
        // settings in their stored order.
        ComboValue[] values = new ComboValue[list.length + 1];

        // 先頭にデフォルト値、以降に設定値を格納
        int i = 0;
        values[i++] = DEFAULT_COMBO_VALUE;
        for (ComboValue value : list) {
            values[i++] = value;
        }
        // A DefaultComboBoxModel built from a non-empty array selects its first item, here the
        // empty default, so setTableModel reads an empty key and passes column number 0 until the
        // user picks a column.
        colSelectCmb.setModel(new DefaultComboBoxModel<>(values));

    }

    /**
     * データテーブルのモデルを設定する
     *
     * @throws SQLException SQL例外
     */
    public void setTableModel() throws SQLException {

        // 日付にパース
        Date sendS = null;
        Date sendE = null;
        Date getS = null;
        Date getE = null;
        try {
            // Each date filter parses only when its field is non-empty; an empty field passes
            // null, which leaves that bound open. A bad date in any field shows the date error
            // and leaves the table as it is.
            sendS = "".equals(sendStartTxt.getText()) ? null : FILTER_DATE_FORMAT.parse(sendStartTxt.getText());
            sendE = "".equals(sendEndTxt.getText()) ? null : FILTER_DATE_FORMAT.parse(sendEndTxt.getText());
            getS = "".equals(recvStartTxt.getText()) ? null : FILTER_DATE_FORMAT.parse(recvStartTxt.getText());
            getE = "".equals(recvEndTxt.getText()) ? null : FILTER_DATE_FORMAT.parse(recvEndTxt.getText());
        } catch (ParseException e) {
            // 日付の形式が違うときはエラーを表示し、表は変えない
            JOptionPane.showMessageDialog(getComponent(),
                    Messages.getString("MainFrame.filterBtnPressed.DateError.msg"),
                    Messages.getString("MainFrame.filterBtnPressed.DateError.title"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // その他パラメータ
        String status = ((ComboValue) statusSelectCmb.getSelectedItem()).getKey();
        // Both selections are cast to ComboValue and only their keys are passed on; this relies on
        // every item in both combos being a ComboValue, as setStatusSelectCmb and setColSelectCmb
        // supply.
        String colNoStr = ((ComboValue) colSelectCmb.getSelectedItem()).getKey();
        // The empty key of the default entry maps to 0; any other key must be a decimal integer,
        // for example key "3" gives colNo 3, and a non-numeric key throws NumberFormatException
        // from here.
        int colNo = "".equals(colNoStr) ? 0 : Integer.parseInt(colNoStr);
        // The keyword goes to the model exactly as typed, including an empty string, with no
        // trimming.
        String keyWord = keyWordTxt.getText();

        // モデル生成
        model = new TrOrderModel(sendS, sendE, getS, getE, status, colNo, keyWord);

        // テーブルに設定
        dataTbl.setModel(model);

        // カラム順序固定化
        dataTbl.getTableHeader().setReorderingAllowed(false);

        // 選択カラムソート不可
        final int FIRST_COLUMN = 0;
        ((TableRowSorter) dataTbl.getRowSorter()).setSortable(FIRST_COLUMN, false);

        // 選択カラム１列は表示幅固定
        dataTbl.getColumnModel().getColumn(0).setMaxWidth(MainView.getResourceMap().getInteger("mainFrame.dataTbl.selectColWidth"));
        // Equal maximum and minimum widths pin the select column at one resource-defined width;
        // setModel rebuilds the columns and, with the auto row sorter enabled in initComponents, a
        // new TableRowSorter, so widths, sortability and renderers must be reapplied after every
        // model change, which is why they are set in this method.
        dataTbl.getColumnModel().getColumn(0).setMinWidth(MainView.getResourceMap().getInteger("mainFrame.dataTbl.selectColWidth"));

        // 選択カラムヘッダレンダラ設定
        TableCellRenderer rend = (dataTbl.getTableHeader().getDefaultRenderer());
        // rend is read before the header's default renderer is replaced, so the new renderer wraps
        // the previous one; reading it afterwards would make the wrapper call itself without end.
        dataTbl.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                // The cast assumes the wrapped renderer returns a JLabel; only text and icon are
                // changed below, so all other header styling comes from the wrapped renderer.
                JLabel label = (JLabel) rend.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                // column is a view index; with column reordering disabled above, 0 is always the
                // select column, whose header shows only the resource icon and no text.
                if (column == 0) {
                    label.setText("");
                    label.setIcon(MainView.getResourceMap().getIcon("mainFrame.dataTbl.selectIcon"));
                }

                return label;
            }
        });

        // 日付セル書式設定
        TableCellRenderer dateRend = new DefaultTableCellRenderer() {

            @Override
            public void setValue(Object value) {
                // Replaces DefaultTableCellRenderer's own value handling: null gives an empty cell
                // and any other value is shown through its toString, so the text comes from the
                // cell object's class, not from FILTER_DATE_FORMAT.
                setText(value == null ? "" : value.toString());
            }
        };
        // Columns 2, 3 and 5 share one renderer instance, which works because Swing calls a
        // renderer once per cell as it paints; with reordering disabled these view indexes stay
        // tied to the same model columns.
        dataTbl.getColumnModel().getColumn(2).setCellRenderer(dateRend);
        dataTbl.getColumnModel().getColumn(3).setCellRenderer(dateRend);
        dataTbl.getColumnModel().getColumn(5).setCellRenderer(dateRend);
    }

    /***
     * 帳票出力ボタンの名前を設定する
     */
    public void setPrintLayoutBtnName() {

        // Layout names come from the AppSetting in MainView's data map; the constructor does not
        // call this method, so the buttons get this text only when a caller invokes it after that
        // setting is available.
        AppSetting data = (AppSetting) MainView.getDataMap().get(AppSetting.class);

        String format = MainView.getResourceMap().getString("mainFrame.printBtn.textFormat");

        for (int i = 0; i < Config.print_layout_count; i++) {
            // The resource format receives one argument, the layout name for the button's index;
            // for example a format "Print %s" with layout name "A" gives "Print A", for each index
            // from 0 to print_layout_count minus one.
            printBtn[i].setText(String.format(format, data.getLayoutName(i)));
        }

    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }

    public JMenu getFileMenu() {
        return fileMenu;
    }

    public JMenu getSettingMenu() {
        return settingMenu;
    }

    public JMenu getHelpMenu() {
        return helpMenu;
    }

    public JMenu getExportMenu() {
        return exportMenu;
    }

    public JMenu getImportMenu() {
        return importMenu;
    }

    public JMenuItem getSelectedExpMenuItem() {
        return selectedExpMenuItem;
    }

    public JMenuItem getAllExpMenuItem() {
        return allExpMenuItem;
    }

    public JMenuItem getAppExpMenuItem() {
        return appExpMenuItem;
    }

    public JMenuItem getAppImpMenuItem() {
        return appImpMenuItem;
    }

    public JMenuItem getClearDataMenuItem() {
        return clearDataMenuItem;
    }

    public JMenuItem getExitMenuItem() {
        return exitMenuItem;
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }

    public JPanel getActPanel() {
        return actPanel;
    }

    public JButton getRecvBtn() {
        return recvBtn;
    }

    /**
     * index must lie between 0 and print_layout_count minus one, the range the array was created
     * with.
     */
    public JButton getPrintBtn(int index) {
        return printBtn[index];
    }

    public JButton getDelBtn() {
        return delBtn;
    }

    public JPanel getFilterPanel() {
        return filterPanel;
    }

    public JButton getFilterBtn() {
        return filterBtn;
    }

    public JLabel getFilterLbl1() {
        return filterLbl1;
    }

    public JLabel getFilterLbl2() {
        return filterLbl2;
    }

    public JLabel getFilterLbl3() {
        return filterLbl3;
    }

    public JLabel getFilterLbl4() {
        return filterLbl4;
    }

    public JLabel getFilterLbl5() {
        return filterLbl5;
    }

    public JLabel getFilterLbl6() {
        return filterLbl6;
    }

    public JTextField getRecvEndTxt() {
        return recvEndTxt;
    }

    public JTextField getRecvStartTxt() {
        return recvStartTxt;
    }

    public JTextField getSendEndTxt() {
        return sendEndTxt;
    }

    public JTextField getSendStartTxt() {
        return sendStartTxt;
    }

    /**
     * Raw JComboBox whose items are ComboValue objects; setTableModel reads the key of the
     * selected one.
     */
    public JComboBox getStatusSelectCmb() {
        return statusSelectCmb;
    }

    public JComboBox getColSelectCmb() {
        return colSelectCmb;
    }

    public JTextField getKeyWordTxt() {
        return keyWordTxt;
    }

    public JScrollPane getDataPanel() {
        return dataPanel;
    }

    public JTable getDataTbl() {
        return dataTbl;
    }

    public JMenuItem getAppSetMenuItem() {
        return appSetMenuItem;
    }

    public JMenuItem getMailSetMenuItem() {
        return mailSetMenuItem;
    }

    public JMenu getMailSetMenu() {
        return mailSetMenu;
    }

    public JMenuItem getMailSendLayoutMenuItem() {
        return mailSendLayoutMenuItem;
    }

    public JMenuItem getDataSetMenuItem() {
        return dataSetMenuItem;
    }

    public JMenuItem getLayoutSetMenuItem() {
        return layoutSetMenuItem;
    }

    public JMenuItem getPrintSetMenuItem() {
        return printSetMenuItem;
    }

    public JMenuItem getBatSetMenuItem() {
        return batSetMenuItem;
    }

    public JMenuItem getAboutMenuItem() {
        return aboutMenuItem;
    }

    /**
     * Each successful setTableModel replaces this object, so a reference taken earlier stops
     * backing the table once the filter is applied again; after a date error the previous model
     * stays.
     */
    public TrOrderModel getModel() {
        return model;
    }

    public JMenuItem getHelpMenuItem() {
        return helpMenuItem;
    }

    public JPopupMenu getDataPop() {
        return dataPop;
    }

    public JMenuItem getDataEditPopItem() {
        return dataEditPopItem;
    }

    public JMenuItem getDataDelPopItem() {
        return dataDelPopItem;
    }

    public JMenuItem getDataSelPopItem() {
        return dataSelPopItem;
    }

    public JMenuItem getDataUnselPopItem() {
        return dataUnselPopItem;
    }

    /********************
     * リソース参照用のコンポーネント名を設定する
     * ***********************/
    private void setBindSetting() {

        // Names serve as resource keys and follow the menu path with dots, for example the export
        // items sit under mainFrame.fileMenu.exportMenu; getFrame is the FrameView frame that
        // super(view) set up.
        getFrame().setName("mainFrame");
        fileMenu.setName("mainFrame.fileMenu");
        settingMenu.setName("mainFrame.settingMenu");
        helpMenu.setName("mainFrame.helpMenu");
        exportMenu.setName("mainFrame.fileMenu.exportMenu");
        importMenu.setName("mainFrame.fileMenu.importMenu");
        selectedExpMenuItem.setName("mainFrame.fileMenu.exportMenu.selectedExpMenuItem");
        allExpMenuItem.setName("mainFrame.fileMenu.exportMenu.allExpMenuItem");
        appExpMenuItem.setName("mainFrame.fileMenu.exportMenu.appExpMenuItem");
        appImpMenuItem.setName("mainFrame.fileMenu.importMenu.appImpMenuItem");
        clearDataMenuItem.setName("mainFrame.fileMenu.clearDataMenuItem");
        exitMenuItem.setName("mainFrame.fileMenu.exitMenuItem");
        appSetMenuItem.setName("mainFrame.settingMenu.appSetMenuItem");
        mailSetMenu.setName("mainFrame.settingMenu.mailSetMenu");
        mailSetMenuItem.setName("mainFrame.settingMenu.mailSetMenuItem");
        mailSendLayoutMenuItem.setName("mainFrame.settingMenu.mailSendLayoutMenuItem");
        dataSetMenuItem.setName("mainFrame.settingMenu.dataSetMenuItem");
        layoutSetMenuItem.setName("mainFrame.settingMenu.layoutSetMenuItem");
        printSetMenuItem.setName("mainFrame.settingMenu.printSetMenuItem");
        batSetMenuItem.setName("mainFrame.settingMenu.batSetMenuItem");
        aboutMenuItem.setName("mainFrame.helpMenu.aboutMenuItem");
        helpMenuItem.setName("mainFrame.helpMenu.helpMenuItem");

        mainPanel.setName("mainFrame.mainPanel");
        recvBtn.setName("mainFrame.recvBtn");
        delBtn.setName("mainFrame.delBtn");

        for (int i = 0; i < Config.print_layout_count; i++) {
            // Print buttons are named by index, giving mainFrame.printBtn0, mainFrame.printBtn1
            // and so on, so each button has its own key.
            printBtn[i].setName("mainFrame.printBtn" + i);
        }

        filterLbl1.setName("mainFrame.filterLbl1");
        filterLbl2.setName("mainFrame.filterLbl2");
        filterLbl3.setName("mainFrame.filterLbl3");
        filterLbl4.setName("mainFrame.filterLbl4");
        filterLbl5.setName("mainFrame.filterLbl5");
        filterLbl6.setName("mainFrame.filterLbl6");
        filterBtn.setName("mainFrame.filterBtn");

        // All four date fields share one name, so anything keyed to mainFrame.filterDateTxt
        // applies to each of them alike.
        sendStartTxt.setName("mainFrame.filterDateTxt");
        sendEndTxt.setName("mainFrame.filterDateTxt");
        recvStartTxt.setName("mainFrame.filterDateTxt");
        recvEndTxt.setName("mainFrame.filterDateTxt");
        statusSelectCmb.setName("mainFrame.statusSelectCmb");
        colSelectCmb.setName("mainFrame.colSelectCmb");

        dataEditPopItem.setName("mainFrame.dataPop.dataEditPopItem");
        dataDelPopItem.setName("mainFrame.dataPop.dataDelPopItem");
        dataSelPopItem.setName("mainFrame.dataPop.dataSelPopItem");
        dataUnselPopItem.setName("mainFrame.dataPop.dataUnselPopItem");

    }
}
