/*
 * Handles the data settings dialog. Cancel only hides it. OK saves the shared DataSetting object,
 * then rebuilds the main window's column combo box and table model, and hides the dialog last.
 */
package jp.valsatix.app.faxsender.window.action;

import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ActionMap;

import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.window.view.DataSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;

import org.jdesktop.application.Action;

/**
 * Title: DataSettingDialogAction
 * Description: DataSettingDialogにおけるActionHandlerクラス
 */
public class DataSettingDialogAction extends SettingDialogAction {

    private MainView view;
    private DataSettingDialog frame;

    public DataSettingDialogAction(MainView view, DataSettingDialog frame) {
        super(view, frame);
        this.frame = frame;
        this.view = view;
    }


    @Override
    public void initActionMap() {
        super.initActionMap();
        ActionMap map = view.getContext().getActionMap(
                DataSettingDialogAction.class, this);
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
        DataSetting data = (DataSetting)MainView.getDataMap().get(DataSetting.class);
        data.getView();
        data.writeObject();

        // コンボボックス値の変更
        view.getMainFrameView().setColSelectCmb();

        // テーブルの初期化
        view.getMainFrameView().setTableModel();

        // 画面のクローズ
        frame.setVisible(false);
    }



}
