/*
 * Base for setting pages, each supplying the component used as its tab label.
 */
package jp.valsatix.app.faxsender.window.view.appSettingDialogPanel;

import java.awt.Component;

import javax.swing.JPanel;

// 設定画面の各パネル用
public abstract class AppSettingDialogPanel extends JPanel {
    public abstract Component getLabel();
}
