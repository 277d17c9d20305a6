/*
 * Starts the desktop application and owns its windows. startup stores this instance and the
 * framework's resource map in static fields, loads six settings objects into a shared map keyed by
 * class, builds the main frame and the dialogs owned by it, binds an action object to most of
 * them, injects resource values and finally shows the main frame. The static getters let other
 * classes reach the instance, the resources and the settings map, but they return null until
 * startup has run. exit is overridden so that closing the application first asks for a yes/no
 * confirmation.
 */
package jp.valsatix.app.faxsender.window.view;

import java.util.EventObject;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import jp.valsatix.app.faxsender.FaxSender;
import jp.valsatix.app.faxsender.data.AppSetting;
import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.data.LayoutSetting;
import jp.valsatix.app.faxsender.data.MailSendLayoutSetting;
import jp.valsatix.app.faxsender.data.MailSetting;
import jp.valsatix.app.faxsender.data.PrintSetting;
import jp.valsatix.app.faxsender.window.action.AboutDialogAction;
import jp.valsatix.app.faxsender.window.action.AppSettingDialogAction;
import jp.valsatix.app.faxsender.window.action.CertificatesImportDialogAction;
import jp.valsatix.app.faxsender.window.action.DataSettingDialogAction;
import jp.valsatix.app.faxsender.window.action.HelpDialogAction;
import jp.valsatix.app.faxsender.window.action.LayoutSettingDialogAction;
import jp.valsatix.app.faxsender.window.action.MailSendLayoutSettingDialogAction;
import jp.valsatix.app.faxsender.window.action.MailSettingDialogAction;
import jp.valsatix.app.faxsender.window.action.MainFrameAction;

import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main class.
 */
public class MainView extends SingleFrameApplication {
	
	/** Window(インスタンス) */
	//通常本来はimplementsするのクラスから取得できるが、ここからはできないので・・・
	private static MainView view;
	
	/** Resource(Message)情報 */
	private static ResourceMap resourceMap;
	
	/** 画面表示用のデータ格納用Map	 */
	private static HashMap<Class<?>, Object> dataMap = new HashMap<Class<?>, Object>();
	
	/** メイン画面フレーム */
	private MainFrame mainFrame;
	
	/** バージョン情報ダイアログ */
	private AboutDialog aboutDialog;
	
	/** 環境設定ダイアログ */
	private AppSettingDialog appSettingDialog;
	
	/** メール環境設定ダイアログ */
	private MailSettingDialog mailSettingDialog;
	
	/** メール送信レイアウト設定ダイアログ */
	private MailSendLayoutSettingDialog mailSendLayoutSettingDialog;
	
	/** データ設定ダイアログ */
	private DataSettingDialog dataSettingDialog;
	
	/** レイアウト設定ダイアログ */
	private LayoutSettingDialog layoutSettingDialog;
	
	/** メール受信ダイアログ */
	private MailReceiveDialog mailReceiveDialog;
	
	/** 注文一括印刷中ダイアログ */
	private PrintOrderDialog printOrderDialog;
	
	/** ヘルプ画面ダイアログ */
	private HelpDialog helpDialog;
	
	/** 証明書インポートダイアログ */
	private CertificatesImportDialog certificatesImportDialog;
	
	/** ログ出力設定 */
	private Logger log		= Logger.getLogger(MainView.class.getName());
	
	/**
	 * ApplicationのMainViewを取得
	 * @return app		ApplicationのMainView
	 */
	public static MainView getAppMainView(){
		// view is assigned only at the start of startup, so any earlier caller gets null.
		return view;
	}
	
	/**
	 * ResourceMap(メッセージ)を取得
	 * @return resourceMap	ResourceMap情報
	 */
	public static ResourceMap getResourceMap(){
		// Filled in startup from the application context; null before startup runs.
		return resourceMap;
	}
	
	/**
	 * 画面表示用のデータ用Mapを取得
	 * @return dataMap	画面表示用のデータ用Map
	 */
	public static HashMap<Class<?>, Object> getDataMap(){
		// Returns the one shared mutable map, so entries put here are seen by every caller. Values
		// must be cast back by key, as OrderEditFrame does with (DataSetting)
		// getDataMap().get(DataSetting.class).
		return dataMap;
	}
	
	/**
	 * At startup create and show the main frame of the application.
	 */
	@Override protected void startup() {
		
		//Application(Main Window)インスタンスを格納
		view = this;
		
		//Resource情報を取得
		resourceMap = MainView.getAppMainView().getContext().getResourceMap();
		
		// Settings are loaded before any window is built because window code reads them from the
		// map while laying out; OrderEditFrame, for example, reads AppSetting and DataSetting
		// during construction. Any exception in this block goes to the catch, which ends the
		// process, so the application never keeps running with a partly built UI.
		try {
			//環境設定情報をロード
			dataMap.put(AppSetting.class,		    AppSetting.createInstance());
			dataMap.put(MailSetting.class, 		    MailSetting.createInstance());
			dataMap.put(MailSendLayoutSetting.class, MailSendLayoutSetting.createInstance());
			dataMap.put(DataSetting.class,		    DataSetting.createInstance());
			dataMap.put(LayoutSetting.class, 		LayoutSetting.createInstance());
			dataMap.put(PrintSetting.class, 		PrintSetting.createInstance());
			
			//メイン画面
			mainFrame = new MainFrame(this);
			// Registers the frame with the framework as the application's main frame; every dialog
			// below is then created with this same frame as its owner.
			setMainFrame(mainFrame.getFrame());
			
			//バージョン情報ダイアログ
			aboutDialog    = new AboutDialog(mainFrame.getFrame());
			
			//ヘルプ情報ダイアログ
			helpDialog   = new HelpDialog();
			
			//環境設定ダイアログ
			appSettingDialog    = new AppSettingDialog(mainFrame.getFrame());
			
			//メール設定ダイアログ
			mailSettingDialog    = new MailSettingDialog(mainFrame.getFrame());
			
			//メール送信レイアウト設定ダイアログ
			mailSendLayoutSettingDialog    = new MailSendLayoutSettingDialog(mainFrame.getFrame());
			
			//データ設定ダイアログ
			dataSettingDialog    = new DataSettingDialog(mainFrame.getFrame());
			
			//レイアウト設定ダイアログ
			layoutSettingDialog    = new LayoutSettingDialog(mainFrame.getFrame());
			
			//証明書インポートダイアログ
			certificatesImportDialog   = new CertificatesImportDialog(mainFrame.getFrame());
			
			//メール受信ダイアログ
			mailReceiveDialog = new MailReceiveDialog(mainFrame.getFrame());
			
			//注文一括印刷中ダイアログ
			printOrderDialog = new PrintOrderDialog(mainFrame.getFrame());
			
			//Action/Button/Component等とListenerのBind
			MainFrameAction mainFrameAction = new MainFrameAction(this, mainFrame);
			// Each action object receives this application and its view, and initActionMap binds
			// it. mailReceiveDialog and printOrderDialog get no action object here.
			mainFrameAction.initActionMap();
			AboutDialogAction aboutDialogAction = new AboutDialogAction(this, aboutDialog);
			aboutDialogAction.initActionMap();
			AppSettingDialogAction appSettingDialogAction = new AppSettingDialogAction(this, appSettingDialog);
			appSettingDialogAction.initActionMap();
			MailSettingDialogAction mailSettingDialogAction = new MailSettingDialogAction(this, mailSettingDialog);
			mailSettingDialogAction.initActionMap();
			MailSendLayoutSettingDialogAction mailSendLayoutSettingDialogAction = new MailSendLayoutSettingDialogAction(this, mailSendLayoutSettingDialog);
			mailSendLayoutSettingDialogAction.initActionMap();
			DataSettingDialogAction dataSettingDialogAction = new DataSettingDialogAction(this, dataSettingDialog);
			dataSettingDialogAction.initActionMap();
			LayoutSettingDialogAction layoutSettingDialogAction = new LayoutSettingDialogAction(this, layoutSettingDialog);
			layoutSettingDialogAction.initActionMap();
			HelpDialogAction helpDialogAction = new HelpDialogAction(this, helpDialog);
			helpDialogAction.initActionMap();
			CertificatesImportDialogAction certificatesImportDialogAction = new CertificatesImportDialogAction(this, certificatesImportDialog);
			certificatesImportDialogAction.initActionMap();
			
			// Injection sets resource values on the named components of each dialog and of the
			// main frame's popup menu. It runs after every dialog exists and after the action maps
			// are bound.
			resourceMap.injectComponents(aboutDialog);
			resourceMap.injectComponents(appSettingDialog);
			resourceMap.injectComponents(mailSettingDialog);
			resourceMap.injectComponents(mailSendLayoutSettingDialog);
			resourceMap.injectComponents(dataSettingDialog);
			resourceMap.injectComponents(layoutSettingDialog);
			resourceMap.injectComponents(mailReceiveDialog);
			resourceMap.injectComponents(printOrderDialog);
			resourceMap.injectComponents(helpDialog);
			resourceMap.injectComponents(certificatesImportDialog);
			resourceMap.injectComponents(mainFrame.getDataPop());
			
			//印刷Layout設定情報をBtnの表記に設定
			mainFrame.setPrintLayoutBtnName();
			
			//画面表示
			show(mainFrame);
			
		} catch (Exception e) {
			// On failure the user sees an error dialog, the error is logged at SEVERE, the stack
			// trace is printed and the JVM exits with status -1.
			FaxSender.showErrDialog(e);
			log.severe(e.toString());
			e.printStackTrace();
			System.exit(-1);
		}
	}
	
	/**
	 * ApplicationExitコール時に呼ばれる(オーバーライド)
	 */
	@Override
	public void exit(EventObject event){
		
		//終了確認
		int ans = JOptionPane.showConfirmDialog(
				mainFrame.getComponent(), 
				Messages.getString("MainFrame.exit.dialog.msg"), 
				Messages.getString("MainFrame.exit.dialog.title"),
				JOptionPane.YES_NO_OPTION);
		// Only YES continues to the framework's exit. NO, or closing the confirmation box, leaves
		// the application running.
		if(ans == JOptionPane.YES_OPTION){
			super.exit(event);
		}
	}

	/** 
	 * MainFrameのFrameRef取得 
	 * @return mainFrame.FrameRef  
	 */
	public MainFrame getMainFrameView(){
		// Returns null until startup has run; the same holds for every dialog getter below.
		return mainFrame;
	}
	
	/** 
	 * AboutDialogのRef取得 
	 * @return aboutDialog.FrameRef 
	 */
	public AboutDialog getAboutDialog(){
		return aboutDialog;
	}
	
	/** 
	 * 環境設定ダイアログのRef取得 
	 * @return appSettingDialog.FrameRef 
	 */
	public AppSettingDialog getAppSettingDialog(){
		return appSettingDialog;
	}
	
	/** 
	 * メール設定ダイアログのRef取得 
	 * @return mailSettingDialog.FrameRef 
	 */
	public MailSettingDialog getMailSettingDialog(){
		return mailSettingDialog;
	}
	
	/** 
	 * データ設定ダイアログのRef取得 
	 * @return dataSettingDialog.FrameRef 
	 */
	public DataSettingDialog getDataSettingDialog(){
		return dataSettingDialog;
	}
	
	/** 
	 * レイアウト設定ダイアログのRef取得 
	 * @return layoutSettingDialog.FrameRef 
	 */
	public LayoutSettingDialog getLayoutSettingDialog(){
		return layoutSettingDialog;
	}
	
	/** 
	 * メール受信ダイアログのRef取得 
	 * @return mailReceiveDialog.FrameRef 
	 */
	public MailReceiveDialog getMailReceiveDialog(){
		return mailReceiveDialog;
	}
	
	/**
	 * 注文一括印刷中ダイアログのRef取得
	 * @return printOrderDialog.FrameRef
	 */
	public PrintOrderDialog getPrintOrderDialog(){
		return printOrderDialog;
	}
	
	/**
	 * ヘルプ画面ダイアログのRef取得
	 * @return HelpDialog.FrameRef
	 */
	public HelpDialog getHelpDialog(){
		return helpDialog;
	}
	
	/**
	 * 証明書インポートダイアログのRef取得
	 * @return CertificatesImportDialog.FrameRef
	 */
	 public CertificatesImportDialog getCertificatesImportDialog(){
		return certificatesImportDialog;
	}

	/**
	 * メール送信レイアウト設定ダイアログのRef取得
	 * @return mailSendLayoutSettingDialog
	 */
	public MailSendLayoutSettingDialog getMailSendLayoutSettingDialog() {
		return mailSendLayoutSettingDialog;
	}
}
