/*
 * Holds the POP3 receive settings: server, user, password, subject regex, delete flag, SSL flag
 * and port, each starting from a default value. createInstance loads the object through
 * MaObjectDao. setView copies the fields into the MailSettingDialog taken from the main view,
 * getView copies the dialog back into the fields, and writeObject persists the object through the
 * superclass.
 */
package jp.valsatix.app.faxsender.data;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;

import jp.valsatix.app.faxsender.data.dao.MaObjectDao;
import jp.valsatix.app.faxsender.window.view.MailSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;

/**
 * メール受信設定
 */
public class MailSetting extends MaObjectDao implements Serializable {

	private static final long serialVersionUID = 20080216001L;

	/** POP3サーバ名 */
	private String serverAdd = "pop3.xxxx.ne.jp";
	/** POP3サーバ利用ユーザ */
	private String user = "user id";
	/** POP3サーバ利用パスワード */
	private String password = "";
	/** 対象件名 */
	private String targetSubjectRegex = "subject";
	/** サーバのデータを削除するかどうか */
	private boolean isDelete = false;
	/** SSLを使用するかどうか */
	private boolean isSsl = false;
	/** ポート番号 */
	private String portNo = "110";

	/**
	 * 初期化
	 */
	public static MailSetting createInstance() throws SQLException
	, InstantiationException, IllegalAccessException, IOException, ClassNotFoundException {
		return (MailSetting)MaObjectDao.createInstance(MailSetting.class);
	}
	
	/**
	 * 画面に設定値をセットします。
	 */
	public void setView() {
		
		// The dialog is looked up on the main view each time, so the main view must already be
		// created.
		MailSettingDialog view = MainView.getAppMainView().getMailSettingDialog();
		
		view.getServerTxt().setText(this.getServerAdd());
		view.getUserTxt().setText(this.getUser());
		view.getPasswordTxt().setText(this.getPassword());
		view.getRegexTxt().setText(this.getTargetSubjectRegex());
		view.getIsDeleteCbx().setSelected(this.isDelete());
		// The port is shown as plain text because it is kept as a String.
		view.getIsSslCbx().setSelected(this.isSsl);
		view.getPortNoTxt().setText(this.portNo);
	}
	
	
	/**
	 * 画面から設定値を取得します。
	 */
	public void getView() {
		
		MailSettingDialog view = MainView.getAppMainView().getMailSettingDialog();
		
		this.serverAdd = view.getServerTxt().getText();
		this.user = view.getUserTxt().getText();
		// The password field returns a char array, which is turned into a String here; an empty
		// field gives an empty string.
		this.password = new String(view.getPasswordTxt().getPassword());
		this.targetSubjectRegex = view.getRegexTxt().getText();
		this.isDelete = view.getIsDeleteCbx().isSelected();
		this.isSsl = view.getIsSslCbx().isSelected();
		// The port is stored exactly as typed; no numeric check happens here.
		this.portNo = view.getPortNoTxt().getText();
	}
	
	/**
	 * 値の変更を永続化します
	 */
	public void writeObject() throws IOException, SQLException
							, ClassNotFoundException{
		// Persists the current field values through the inherited writeObject. getView must run
		// first for the dialog's edits to be included.
		super.writeObject(this);
	}

	public String getServerAdd() {
		return serverAdd;
	}

	public void setServerAdd(String serverAdd) {
		this.serverAdd = serverAdd;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTargetSubjectRegex() {
		return targetSubjectRegex;
	}

	public void setTargetSubjectRegex(String targetSubjectRegex) {
		this.targetSubjectRegex = targetSubjectRegex;
	}


	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public boolean isSsl() {
		return isSsl;
	}

	public void setSsl(boolean isSsl) {
		this.isSsl = isSsl;
	}

	public String getPortNo() {
		return portNo;
	}

	public void setPortNo(String portNo) {
		this.portNo = portNo;
	}
}
