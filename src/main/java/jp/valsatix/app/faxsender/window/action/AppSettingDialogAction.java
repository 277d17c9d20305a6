/*
 * Handles the application settings dialog by binding its OK and cancel buttons to framework
 * actions. Cancel only hides the dialog. OK saves the shared AppSetting object, then refreshes the
 * main window's order status combo box, the print layout button name and the layout dialog's
 * layout name, and hides the dialog last.
 */
package jp.valsatix.app.faxsender.window.action;

import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.DefaultComboBoxModel;

import jp.valsatix.app.faxsender.data.AppSetting;
import jp.valsatix.app.faxsender.parts.ComboValue;
import jp.valsatix.app.faxsender.parts.Constant;
import jp.valsatix.app.faxsender.window.view.AppSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;

import org.jdesktop.application.Action;

/**
 * Title: AppSettingDialogAction
 * Description: AppSettingDialogにおけるActionHandlerクラス
 */
public class AppSettingDialogAction extends SettingDialogAction {

    /**
     * Category key passed to Constant.get, together with DEFAULT_COMBO_VALUE, each time OK
     * rebuilds the status combo box model.
     */
    private static final String STATUS_CATEGORY = "ORDER_STATUS"; //定数カテゴリ
    private static final ComboValue DEFAULT_COMBO_VALUE = //受注状況の初期値
        new ComboValue("", "");

    private MainView view;
    private AppSettingDialog frame;


    public AppSettingDialogAction(MainView view, AppSettingDialog frame) {
        super(view, frame);
        this.frame = frame;
        this.view = view;
    }

    @Override
    public void initActionMap() {
        super.initActionMap();
        ActionMap map = view.getContext().getActionMap(
                AppSettingDialogAction.class, this);
        frame.getCancelBtn().setAction(
                map.get("cancelBtnPressed"));
        frame.getOkBtn().setAction(
                map.get("okBtnPressed"));
    }

    @Override
    @Action
    public void cancelBtnPressed() {
        // 画面のクローズのみ
        frame.setVisible(false);
    }

    @Override
    @Action
    public void okBtnPressed() throws IOException, SQLException, ClassNotFoundException {
        // 設定値の保存
        AppSetting data = (AppSetting)MainView.getDataMap().get(AppSetting.class);
        data.getView();
        data.writeObject();

        // メイン画面の表示を変更
        // 受注状況の表示を変更
        view.getMainFrameView().getStatusSelectCmb().setModel(
                new DefaultComboBoxModel<>(Constant.get(STATUS_CATEGORY, DEFAULT_COMBO_VALUE)));

        // プリンタボタンの表示を変更
        view.getMainFrameView().setPrintLayoutBtnName();
        view.getLayoutSettingDialog().setLayoutName();

        // 画面クローズ
        frame.setVisible(false);
    }
}
