/*
 * Drives the mail settings dialog. initActionMap binds OK, cancel, certificate import and the SSL
 * checkbox to the methods below. OK copies the dialog into the shared MailSetting and writes it
 * out before hiding. Toggling SSL fills in the matching default port.
 */
package jp.valsatix.app.faxsender.window.action;

import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ActionMap;

import jp.valsatix.app.faxsender.data.MailSetting;
import jp.valsatix.app.faxsender.window.view.MailSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;

import org.jdesktop.application.Action;

public class MailSettingDialogAction extends SettingDialogAction
{
	/**
	 * Standard POP3 and POP3-over-SSL ports, written into the port field when the SSL box is
	 * toggled.
	 */
	private static final String POP3_PORT_NO = "110";
	private static final String POP3S_PORT_NO = "995";

	private MainView view;

	private MailSettingDialog frame;

	public MailSettingDialogAction(MainView view,MailSettingDialog frame)
	{
		super(view, frame);
		this.frame = frame;
		this.view = view;
	}

	@Override
	public void initActionMap()
	{
		super.initActionMap();
		ActionMap map = view.getContext().getActionMap(MailSettingDialogAction.class,this);
		//各ボタンにイベントを登録
		frame.getCancelBtn().setAction(map.get("cancelBtnPressed"));
		frame.getOkBtn().setAction(map.get("okBtnPressed"));
		frame.getCertImportBtn().setAction(map.get("certImportBtnPressed"));
		frame.getIsSslCbx().setAction(map.get("isSslCbxPressed"));
	}

	//ここからはActionMapで登録したmethod====================================================
	@Override
	@Action
	public void cancelBtnPressed()
	{
		frame.setVisible(false);
	}

	@Override
	@Action
	public void okBtnPressed() throws IOException,SQLException,ClassNotFoundException
	{
		// The dialog is hidden only after the write returns; if reading or writing throws, it
		// stays open.
		MailSetting data = (MailSetting)MainView.getDataMap().get(MailSetting.class);
		//ダイアログの内容をDataMapのデータに代入
		data.getView();
		//データベースに代入
		data.writeObject();

		frame.setVisible(false);
	}

	@Action
	public void certImportBtnPressed()
	{
		//証明書のインポートダイアログを表示
		view.getCertificatesImportDialog().setVisible(true);
	}

	@Action
	public void isSslCbxPressed()
	{
		// Each toggle overwrites any port typed before; checking SSL sets 995, unchecking sets
		// 110.
		if(frame.getIsSslCbx().isSelected())
		{
			frame.getPortNoTxt().setText(POP3S_PORT_NO);
		}
		else
		{
			frame.getPortNoTxt().setText(POP3_PORT_NO);
		}
	}
}
