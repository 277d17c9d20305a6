/*
 * Builds the application settings dialog as a tabbed pane with three panels: order status, window
 * and default layout name. Each panel supplies its own tab header label. Panels are also indexed
 * by their class, so action code can fetch one with getTabPane(SomePanel.class). The size comes
 * from ViewUtility with the key appSettingDialog.size, and the content goes into SettingDialog's
 * settings panel.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Frame;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JTabbedPane;

import jp.valsatix.app.faxsender.parts.ViewUtility;
import jp.valsatix.app.faxsender.window.view.appSettingDialogPanel.AppSettingDialogPanel;
import jp.valsatix.app.faxsender.window.view.appSettingDialogPanel.LayoutNameSettingPanel;
import jp.valsatix.app.faxsender.window.view.appSettingDialogPanel.StatusSettingPanel;
import jp.valsatix.app.faxsender.window.view.appSettingDialogPanel.WindowSettingPanel;

public class AppSettingDialog extends SettingDialog {

    private JTabbedPane tabPane = new JTabbedPane();
    /**
     * Array order is tab order: index 0 is the status tab.
     */
    private final AppSettingDialogPanel[] panels = new AppSettingDialogPanel[] { //
    new StatusSettingPanel(), // 発注ステータス
            new WindowSettingPanel(), // ウィンドウ
            new LayoutNameSettingPanel(), // デフォルトレイアウト名
    };
    /**
     * Keyed by runtime class, so two panels of the same class would leave only the later one here.
     */
    private HashMap<Class<? extends AppSettingDialogPanel>, AppSettingDialogPanel> map = new HashMap<Class<? extends AppSettingDialogPanel>, AppSettingDialogPanel>();

    /** Creates new form AppSettingDialog */
    public AppSettingDialog(Frame parent) {
        super(parent);
        initComponents();
    }

    private void initComponents() {
        setTabPane();
        setLayout();
        setBindSetting();
    }

    private void setLayout() {
        this.setSize(ViewUtility.getSize("appSettingDialog.size")); //$NON-NLS-1$

        GroupLayout layout = new GroupLayout(getSetPanel());
        getSetPanel().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        SequentialGroup hGroup = layout.createSequentialGroup();
        SequentialGroup vGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // 水平方向レイアウト
        hGroup.addGroup(layout.createParallelGroup().addComponent(tabPane));

        // 垂直方向レイアウト
        vGroup.addGroup(layout.createParallelGroup().addComponent(tabPane));
    }

    private void setBindSetting() {
        this.setName("appSettingDialog");//$NON-NLS-1$

    }

    private void setTabPane() {
        // タブの設定
        for (AppSettingDialogPanel panel : panels) {
            // The tab is added without a title, since its header is replaced on the next line.
            tabPane.addTab(null, panel);
            // getTabCount() - 1 is the index of the tab just added; for the first panel that is 0.
            tabPane.setTabComponentAt(tabPane.getTabCount() - 1, panel.getLabel());

            map.put(panel.getClass(), panel);
        }
    }

    /**
     * Returns null for a class that was not added in setTabPane.
     */
    public AppSettingDialogPanel getTabPane(Class<? extends AppSettingDialogPanel> clazz) {
        return map.get(clazz);
    }

}
