/*
 * Holds the mail-sending layout settings for each of COUNT kinds, which is currently one. Each
 * kind has three styled documents, two checkbox flags, a program command line, and address and
 * subject strings. createInstance loads the object through MaObjectDao. setView pushes the values
 * into the MailSendLayoutSettingDialog taken from the main view, getView reads them back, and
 * writeObject persists the object through the superclass. Every array shares one kind index, so a
 * kindCd outside 0..COUNT-1 makes any accessor throw ArrayIndexOutOfBoundsException.
 */
package jp.valsatix.app.faxsender.data;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

import jp.valsatix.app.faxsender.data.dao.MaObjectDao;
import jp.valsatix.app.faxsender.window.view.MailSendLayoutSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.common.util.Tools;

/**
 * メール送信方法設定
 */
public class MailSendLayoutSetting extends MaObjectDao implements Serializable {

	private static final long serialVersionUID = 20081010001L;
	
	/** 要素数 */
	private final int COUNT = 1;

	/**
	 * These per-kind arrays are all sized by COUNT and indexed alike. hDoc, bDoc and fDoc are the
	 * documents edited in the dialog's H, B and F panes.
	 */
	private DefaultStyledDocument[] hDoc = new DefaultStyledDocument[COUNT];
	private DefaultStyledDocument[] bDoc = new DefaultStyledDocument[COUNT];
	private DefaultStyledDocument[] fDoc = new DefaultStyledDocument[COUNT];
	private boolean[] isSystemDefault = new boolean[COUNT];
	private boolean[] isSystemEncode = new boolean[COUNT];
	private String[] programName = new String[COUNT];
	private String[] to = new String[COUNT];
	private String[] cc = new String[COUNT];
	private String[] bcc = new String[COUNT];
	private String[] subject = new String[COUNT];
	
	/**
	 * Fills every slot with defaults: empty documents, system default on, system encode off, a
	 * sample program command, sample addresses and an empty subject.
	 */
	public MailSendLayoutSetting() {
		
		for (int ii = 0 ; ii < COUNT ; ii++) {
			
			// Each document gets its own StyleContext, so styles added to one document are not
			// shared with the other two.
			this.hDoc[ii] = new DefaultStyledDocument(new StyleContext());
			this.bDoc[ii] = new DefaultStyledDocument(new StyleContext());
			this.fDoc[ii] = new DefaultStyledDocument(new StyleContext());
			this.isSystemDefault[ii] = true;
			this.isSystemEncode[ii] = false;
			this.programName[ii] = "msimn.exe /mailurl:%1";
			this.to[ii] = "xxx@xxx.ne.jp";
			this.cc[ii] = "yyy@yyy.ne.jp";
			this.bcc[ii] = "zzz@zzz.ne.jp";
			this.subject[ii] = "";
		}
	}


	/**
	 * 初期化
	 */
	public static MailSendLayoutSetting createInstance() throws SQLException
	, InstantiationException, IllegalAccessException, IOException, ClassNotFoundException {
		// Delegates to MaObjectDao.createInstance with this class and casts the result; its
		// checked exceptions pass through unchanged.
		return (MailSendLayoutSetting)MaObjectDao.createInstance(MailSendLayoutSetting.class);
	}
	
	/**
	 * 画面に設定値をセットします。
	 */
	public void setView() {
		
		// The dialog is fetched from the application main view on every call, so the main view
		// must already exist.
		MailSendLayoutSettingDialog view = MainView.getAppMainView().getMailSendLayoutSettingDialog();

		for (int ii = 0 ; ii < COUNT ; ii++) {

			// Flags become checkbox selections and strings become field text, for each kind index
			// in turn.
			view.getSystemDefaultCbx(ii).setSelected(this.isSystemDefault[ii]);
			view.getSystemEncodeCbx(ii).setSelected(this.isSystemEncode[ii]);
			view.getProgramNameTxt(ii).setText(this.programName[ii]);
			view.getToTxt(ii).setText(this.to[ii]);
			view.getCcTxt(ii).setText(this.cc[ii]);
			view.getBccTxt(ii).setText(this.bcc[ii]);
			view.getSubjectTxt(ii).setText(this.subject[ii]);
			//キャンセルで編集が残らないよう、画面にはコピーを渡す(OKのgetViewで取り込む)
			view.getHEditPane(ii).setDocument(Tools.copy(this.hDoc[ii], 1000000));
			view.getBEditPane(ii).setDocument(Tools.copy(this.bDoc[ii], 1000000));
			view.getFEditPane(ii).setDocument(Tools.copy(this.fDoc[ii], 1000000));
		}
	
	}
	
	
	/**
	 * 画面から設定値を取得します。
	 */
	public void getView() {
		
		MailSendLayoutSettingDialog view = MainView.getAppMainView().getMailSendLayoutSettingDialog();

		for (int ii = 0 ; ii < COUNT ; ii++) {
		
			// Copies every control back into the arrays without checks, so empty text fields store
			// empty strings.
			this.isSystemDefault[ii] = view.getSystemDefaultCbx(ii).isSelected();
			this.isSystemEncode[ii] = view.getSystemEncodeCbx(ii).isSelected();
			this.programName[ii] = view.getProgramNameTxt(ii).getText();
			this.to[ii] = view.getToTxt(ii).getText();
			this.cc[ii] = view.getCcTxt(ii).getText();
			this.bcc[ii] = view.getBccTxt(ii).getText();
			this.subject[ii] = view.getSubjectTxt(ii).getText();
			// Adopts the document objects the panes now hold; after setView these are the copies
			// it installed. The cast requires the panes to still hold DefaultStyledDocument
			// instances.
			this.hDoc[ii] = (DefaultStyledDocument)view.getHEditPane(ii).getDocument();
			this.bDoc[ii] = (DefaultStyledDocument)view.getBEditPane(ii).getDocument();
			this.fDoc[ii] = (DefaultStyledDocument)view.getFEditPane(ii).getDocument();
		}
		
	}
	
	/**
	 * 値の変更を永続化します
	 */
	public void writeObject() throws IOException, SQLException
							, ClassNotFoundException{
		// Hands this object to the inherited writeObject. Call getView first if the dialog's edits
		// are to be saved.
		super.writeObject(this);
	}

	/**
	 * The accessors read and write the per-kind arrays directly, with no copy of the documents or
	 * strings.
	 */
	public DefaultStyledDocument getHDoc(int kindCd) {
		return hDoc[kindCd];
	}


	public void setHDoc(int kindCd, DefaultStyledDocument doc) {
		hDoc[kindCd] = doc;
	}


	public DefaultStyledDocument getBDoc(int kindCd) {
		return bDoc[kindCd];
	}


	public void setBDoc(int kindCd, DefaultStyledDocument doc) {
		bDoc[kindCd] = doc;
	}


	public DefaultStyledDocument getFDoc(int kindCd) {
		return fDoc[kindCd];
	}


	public void setFDoc(int kindCd, DefaultStyledDocument doc) {
		fDoc[kindCd] = doc;
	}


	public boolean isSystemDefault(int kindCd) {
		return isSystemDefault[kindCd];
	}


	public void setSystemDefault(int kindCd, boolean isSystemDefault) {
		this.isSystemDefault[kindCd] = isSystemDefault;
	}

	public boolean isSystemEncode(int kindCd) {
		return isSystemEncode[kindCd];
	}


	public void setSystemEncode(int kindCd, boolean isSystemEncode) {
		this.isSystemEncode[kindCd] = isSystemEncode;
	}


	public String getProgramName(int kindCd) {
		return programName[kindCd];
	}


	public void setProgramName(int kindCd, String programName) {
		this.programName[kindCd] = programName;
	}


	public String getTo(int kindCd) {
		return to[kindCd];
	}

	public void setTo(int kindCd, String to) {
		this.to[kindCd] = to;
	}


	public String getCc(int kindCd) {
		return cc[kindCd];
	}


	public void setCc(int kindCd, String cc) {
		this.cc[kindCd] = cc;
	}


	public String getBcc(int kindCd) {
		return bcc[kindCd];
	}


	public void setBcc(int kindCd, String bcc) {
		this.bcc[kindCd] = bcc;
	}


	public String getSubject(int kindCd) {
		return subject[kindCd];
	}


	public void setSubject(int kindCd, String subject) {
		this.subject[kindCd] = subject;
	}
}
