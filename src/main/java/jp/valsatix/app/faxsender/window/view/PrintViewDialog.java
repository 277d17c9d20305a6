/*
 * Shows a print preview: a text pane sized to the paper, with margins that keep typed text inside
 * the printable area and a light-gray outline of that area drawn over it, plus print and close
 * buttons. The constructor first names the components, then builds the layouts, then passes the
 * dialog to an action binder and to resource injection. The paper size and printable area come
 * from the PrintSetting held in MainView's data map. setViewLayout reads that setting once per
 * call to size the pane, while paintPrintableArea reads it again on every repaint, so the margins
 * only follow a changed setting when setViewLayout runs again.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import jp.valsatix.app.faxsender.data.PrintSetting;
import jp.valsatix.app.faxsender.parts.ViewUtility;
import jp.valsatix.app.faxsender.window.action.PrintViewDialogAction;

public class PrintViewDialog extends JDialog{

    private JScrollPane scrPanel = new JScrollPane();//印刷表示パネル用
    private JPanel paperPanel = new JPanel();

    /**
     * The pane paints normally first, then draws the outline, so its own background and text never
     * cover the outline.
     */
    private JTextPane printViewPanel = new JTextPane(){//印刷表示パネル（これが背景）
        public void paintComponent(Graphics g) {
 	      super.paintComponent(g);
              paintPrintableArea(g);
 	 }
    };

    private JPanel btnPanel = new JPanel();
    private JButton printBtn = new JButton();
    private JButton closeBtn = new JButton();
    
    /**
     * コンストラクタ
     * @param parent - フレーム
     */
    public PrintViewDialog(Frame parent) {
        super(parent);
        initComponents();
    }
    /**
     * コンポーネントの初期処理を行います。
     */
    private void initComponents() {
        // Names are set before the layout and before the action and resource steps below, because
        // those steps bind to the components by these names.
        setBindSetting();//バインド設定
        setLayout();//レイアウトの設定

        // ActionとComponentのBinding
        new PrintViewDialogAction(MainView.getAppMainView(), this).initActionMap();

        // リソース関連の処理
        MainView.getResourceMap().injectComponents(this);
    }
    /**
     * レイアウトの設定を行います。
     */
    private void setLayout(){
        setMainLayout();
        setBtnLayout();

        // paperPanel wraps the pane so the viewport sizes against the panel; the panel's default
        // flow layout keeps the pane at its preferred paper size.
        paperPanel.add(printViewPanel);

        scrPanel.setViewportView(paperPanel);

        // This runs last, once the pane is in place; it is public, so calling it again re-reads
        // the settings and resizes the preview.
        setViewLayout();//印刷表示パネルのレイアウト
    }
    /**
     * メインパネルのレイアウトを設定します。
     */
    private void setMainLayout() {
        // ダイアログサイズの設定
        setSize(ViewUtility.getSize("printViewDialog.size"));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // Horizontally the scroll pane and the button panel share one column; vertically they
        // stack, with the scroll pane on top.
        hGroup.addGroup(layout.createParallelGroup()
                            .addComponent(scrPanel)
                            .addComponent(btnPanel));
        vGroup.addGroup(layout.createParallelGroup()
                            .addComponent(scrPanel))
              .addGroup(layout.createParallelGroup()
                            .addComponent(btnPanel));
    }
    /**
     * ボタンパネルのレイアウトを設定します。
     */
    private void setBtnLayout() {
        GroupLayout layout = new GroupLayout(btnPanel);
        btnPanel.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // Print and close sit side by side in a single row.
        hGroup.addGroup(layout.createParallelGroup()
                            .addComponent(printBtn))
              .addGroup(layout.createParallelGroup()
                            .addComponent(closeBtn));
        vGroup.addGroup(layout.createParallelGroup()
                              .addComponent(printBtn)
                              .addComponent(closeBtn));
    }
    /**
     * 印刷プレビューのレイアウトを設定します。
     */
    public void setViewLayout(){
        // 用紙サイズと印刷領域を取得
        PrintSetting printSetting =
            (PrintSetting)MainView.getDataMap().get(PrintSetting.class);
        Dimension paperSize = printSetting.getPaperSize();
        int paperX = paperSize.width;
        int paperY = paperSize.height;
        Rectangle printableArea = printSetting.getPrintableArea();
        int printX = printableArea.x;
        int printY = printableArea.y;
        int printW = printableArea.width;
        int printH = printableArea.height;
        
        // Insets take top, left, bottom, right, and each side is the gap between the paper edge
        // and the printable area. Example: paper 600x800 with printable area (50, 40, 500, 700)
        // gives top 40, left 50, bottom 800-40-700=60, right 600-50-500=50.
        printViewPanel.setMargin(new Insets(printY, printX, paperY - printY - printH, paperX - printX - printW));
        // Preferred and maximum size both equal the paper, so the pane shows at paper size and the
        // scroll pane scrolls when the dialog is smaller.
        printViewPanel.setPreferredSize(paperSize);
        printViewPanel.setMaximumSize(paperSize);
    }
    /**
     * 印刷可能領域を描画します。
     */
    public void paintPrintableArea(Graphics g){
        // 印刷可能領域を取得
        PrintSetting printSetting =
            (PrintSetting)MainView.getDataMap().get(PrintSetting.class);
        // The rectangle uses pane coordinates, where (0,0) is the paper's top-left corner, the
        // same frame the margins in setViewLayout use.
        Rectangle printableArea = printSetting.getPrintableArea();

        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(printableArea.x,
                   printableArea.y,
                   printableArea.width,
                   printableArea.height);
    }
    /**
     * 対応するActionとバインドするコンポーネントの名前を設定します。
     */
    private void setBindSetting() {
        setName("printViewDialog");
        printViewPanel.setName("printViewDialog.printViewPanel");
        printBtn.setName("printViewDialog.printBtn");
        closeBtn.setName("printViewDialog.closeBtn");
    }
    
    public JTextPane getPrintViewPanel(){
        return printViewPanel;
    }
    public JButton getPrintBtn(){
        return printBtn;
    }
    public JButton getCloseBtn(){
        return closeBtn;
    }
}
