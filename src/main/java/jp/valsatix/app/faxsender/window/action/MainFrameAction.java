/*
 * Swing action handlers for the main order window, bound by name through the application
 * framework's action map in initActionMap, which must run before any menu item, button or table
 * click does anything. The handlers read the frame's table model, where column 0 of every row
 * holds a Boolean selection flag, and pass work on to the print and mail-receive actions, the
 * export/import helper, the order DAO, or a setting dialog. A right-click on a row stores its
 * model index in selectedRecordIndex, and the popup menu items later act on that stored index.
 * Most setting handlers load a setting object, push it into its dialog and register it in the
 * shared data map keyed by class before showing the dialog.
 */
package jp.valsatix.app.faxsender.window.action;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.print.PrintService;
import javax.print.ServiceUI;
import javax.swing.ActionMap;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import jp.valsatix.app.faxsender.data.AppSetting;
import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.data.LayoutSetting;
import jp.valsatix.app.faxsender.data.MailSendLayoutSetting;
import jp.valsatix.app.faxsender.data.MailSetting;
import jp.valsatix.app.faxsender.data.OrderEdit;
import jp.valsatix.app.faxsender.data.PrintSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.data.dao.TrOrderDao;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.DataExportImport;
import jp.valsatix.app.faxsender.window.view.MailReceiveDialog;
import jp.valsatix.app.faxsender.window.view.MainFrame;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.Messages;
import jp.valsatix.app.faxsender.window.view.OrderEditFrame;
import jp.valsatix.app.faxsender.window.view.PrintOrderDialog;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

/**
 * Actionクラス
 */
public class MainFrameAction {
	private MainView view;
	private MainFrame frame;
	/**
	 * Model row index of the last right-clicked row, written by dataTablePopup and read by the
	 * popup menu items; it stays 0 until the first right-click.
	 */
	private int selectedRecordIndex = 0;
	/**
	 * Flipped on each double-click of the first column header, and the new value is written to
	 * every row, so the first double-click selects all rows and the next clears them.
	 */
	private boolean isAllSelected = false;
	
	/**
	 * コンストラクタ
	 * @param mv {@link MainView}
	 * @param mf {@link MainFrame}
	 */
	public MainFrameAction(MainView mv,MainFrame mf) {
		view = mv;
		frame = mf;
	}
	
	/**
	 * frameの初期化
	 */
	public void initActionMap() {
		//アプリケーションフレーム画Action
		ActionMap appMap = view.getContext().getActionMap(MainFrameAction.class, this);
		// Each key names an @Action method of this class that the framework looks up by name, so
		// renaming a method also means changing its key here.
		frame.getSelectedExpMenuItem().setAction(appMap.get("selectedExpMenuItemSelected"));
		frame.getAllExpMenuItem().setAction(appMap.get("allExpMenuItemSelected"));
		frame.getAppExpMenuItem().setAction(appMap.get("appExpMenuItemSelected"));
		frame.getAppImpMenuItem().setAction(appMap.get("appImpMenuItemSelected"));
		frame.getClearDataMenuItem().setAction(appMap.get("clearDataMenuItemSelected"));
		frame.getExitMenuItem().setAction(appMap.get("exitBtnPressed"));
		frame.getAppSetMenuItem().setAction(appMap.get("appSetMenuItemSelected"));
		frame.getMailSetMenuItem().setAction(appMap.get("mailSetMenuItemSelected"));
		frame.getMailSendLayoutMenuItem().setAction(appMap.get("mailSendLayoutMenuItemSelected"));
		frame.getDataSetMenuItem().setAction(appMap.get("dataSetMenuItemSelected"));
		frame.getLayoutSetMenuItem().setAction(appMap.get("layoutSetMenuItemSelected"));
		frame.getPrintSetMenuItem().setAction(appMap.get("printSetMenuItemSelected"));
		frame.getAboutMenuItem().setAction(appMap.get("aboutMenuItemSelected"));
		frame.getHelpMenuItem().setAction(appMap.get("helpMenuItemSelected"));
		frame.getRecvBtn().setAction(appMap.get("recvBtnPressed"));
		// All print buttons share one action; printBtnPressed tells them apart by the event
		// source.
		for (int i = 0; i < Config.print_layout_count; i++) {
			frame.getPrintBtn(i).setAction(appMap.get("printBtnPressed"));
		}
		frame.getDelBtn().setAction(appMap.get("delBtnPressed"));
		frame.getFilterBtn().setAction(appMap.get("filterBtnPressed"));
		//データーテーブルのマウスリスナー設定
		frame.getDataTbl().addMouseListener(new MouseInputAdapter() {
			@Override
			public void mouseClicked(MouseEvent me){
				// The two checks are independent: a double-click opens the editor for the clicked
				// row, and a right-click shows the row popup.
				if(me.getClickCount()==2) dataTableDoubleClicked(me);
				if(SwingUtilities.isRightMouseButton(me)) dataTablePopup(me);
			}
		});
		//データーテーブルのポップアップメニュー設定
		frame.getDataEditPopItem().setAction(appMap.get("dataEditPopItemSelected"));
		frame.getDataSelPopItem().setAction(appMap.get("dataSelPopItemSelected"));
		frame.getDataUnselPopItem().setAction(appMap.get("dataUnselPopItemSelected"));
		frame.getDataDelPopItem().setAction(appMap.get("dataDelPopItemSelected"));
		//データーテーブルヘッダーのマウスリスナー設定
		frame.getDataTbl().getTableHeader().addMouseListener(new MouseInputAdapter(){
			@Override
			public void mouseClicked(MouseEvent me) {
				// Only the click count is checked here; dataTableHeadDoubleClicked decides whether
				// the clicked column is the selection column.
				if (me.getClickCount() == 2) dataTableHeadDoubleClicked(me);
			}
		});
	}
	
	//---------------------------------------------------------------------------------------------------------------
	// メインフレーム画面イベント
	//---------------------------------------------------------------------------------------------------------------
	/**
	 * 終了ボタンが押されたとき
	 */
	@Action
	public void exitBtnPressed(){
		view.exit();
	}

	//---------------------------------------------------------------------------------------------------------------
	// メール受信画面イベント
	//---------------------------------------------------------------------------------------------------------------
	/**
	 * 受信ボタンが押されたときに呼ばれます。
	 * メール受信クラスに処理を移管します。
	 */
	@Action(block = Task.BlockingScope.COMPONENT)
	public Task recvBtnPressed() {
		// The receive dialog is shown first, then the task from MailReceiveAction is returned;
		// with COMPONENT blocking the framework disables the triggering control while the task
		// runs.
		MailReceiveDialog dialog = view.getMailReceiveDialog();
		dialog.setVisible(true);
		return new MailReceiveAction(view, frame, dialog).getTask();
	}

	//---------------------------------------------------------------------------------------------------------------
	// 印刷画面イベント
	//---------------------------------------------------------------------------------------------------------------
	/**
	 * 印刷ボタンが押されたとき
	 * @param evt {@link ActionEvent}
	 */
	@Action(block = Task.BlockingScope.COMPONENT)
	public Task printBtnPressed(ActionEvent evt) {
		//選択されている行だけを印刷キューに追加します
		ArrayList<TrOrder> vs = new ArrayList<TrOrder>();
		// Rows are walked in model order and i is passed to getTrOrder as a model index, so the
		// print list follows model order rather than the sorted view order.
		Vector<Vector<Object>> v = frame.getModel().getDataVector();
		for (int i = 0; i < v.size(); i++) {
			Vector<Object> vv = v.get(i);
			if ((Boolean) vv.get(0)){
				vs.add(frame.getModel().getTrOrder(i));
			}
		}
		//アクションを起こしたレイアウトの選択確認
		int layoutIndex = 0;
		// Finds the index of the button that fired, e.g. the third print button gives layoutIndex
		// 2; if no button matches, layout 0 is used.
		for (int d = 0; d < Config.print_layout_count; d++) {
			if (evt.getSource().equals(frame.getPrintBtn(d))) {
				layoutIndex = d;
				break;
			}
		}
		// The print dialog is shown before the task that prints the checked orders with the chosen
		// layout is created.
		PrintOrderDialog dialog = view.getPrintOrderDialog();
		dialog.setVisible(true);
		return new PrintOrderAction(view, frame, dialog).getTask(vs,layoutIndex);
	}
	
	//---------------------------------------------------------------------------------------------------------------
	// データ画面イベント
	//---------------------------------------------------------------------------------------------------------------
	/**
	 * 削除ボタンのイベント
	 */
	@Action
	public void delBtnPressed() {
		//確認メッセージ
		int ans = JOptionPane.showConfirmDialog(frame.getComponent(),
												Messages.getString("MainFrame.delBtnPressed.msg"),
												Messages.getString("MainFrame.delBtnPressed.title"),JOptionPane.OK_CANCEL_OPTION);
		// Only OK goes on to delete. Cancel and closing the dialog abort.
		if (ans != JOptionPane.OK_OPTION)return;
		//選択を削除して画面を更新します
		try {
			// The toolbar button calls the model's no-argument delete, while the popup item uses
			// delete(index) for one row; on SQLException an error dialog is shown and no repaint
			// is done.
			frame.getModel().delete();
			frame.getDataTbl().repaint();
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(frame.getComponent(),
					e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 絞込みボタンが押されたときのイベント
	 */
	@Action
	public void filterBtnPressed() {
		//入力項目の検査
		try {
			// dateCheck accepts an empty field, so any of the four date bounds may be left blank;
			// checks run in order and the first bad field ends the handler.
			dateCheck(frame.getSendStartTxt().getText());
			dateCheck(frame.getSendEndTxt().getText());
			dateCheck(frame.getRecvStartTxt().getText());
			dateCheck(frame.getRecvEndTxt().getText());
			// The keyword is compiled only to check that it is a valid regular expression; the
			// compiled pattern is discarded.
			Pattern.compile(frame.getKeyWordTxt().getText());
		} catch (ParseException e) {
			JOptionPane.showMessageDialog(frame.getComponent(),
					Messages.getString("MainFrame.filterBtnPressed.DateError.msg"),
					Messages.getString("MainFrame.filterBtnPressed.DateError.title"),
					JOptionPane.ERROR_MESSAGE);
			return;
		} catch (PatternSyntaxException e) {
			JOptionPane.showMessageDialog(frame.getComponent(),
					Messages.getString("MainFrame.filterBtnPressed.RegexError.msg") + "\n" + e.getMessage(),
					Messages.getString("MainFrame.filterBtnPressed.RegexError.title"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		//画面の更新
		try {
			// Reached only after every field has passed, so the table model is rebuilt only from
			// valid filter input.
			frame.setTableModel();
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	//---------------------------------------------------------------------------------------------------------------
	// 補助メソッド
	//---------------------------------------------------------------------------------------------------------------
	/**
	 * 日付のチェックです。
	 * 
	 * @param str
	 *            チェックする文字列
	 * @exception ParseException
	 */
	private void dateCheck(String str) throws ParseException {
		// An empty field means that bound is not set and skips parsing; any other text must parse
		// with the frame's filter date format, or the ParseException goes back to
		// filterBtnPressed.
		if ("".equals(str)) return;
		MainFrame.FILTER_DATE_FORMAT.parse(str);
	}

	/**
	 * テーブル内でダブルクリックされたときのイベントです。
	 * @param me {@link MouseEvent}
	 */
	public void dataTableDoubleClicked(MouseEvent me) {
		// rowAtPoint returns a view row; converting it to the model index keeps the right record
		// when the table is sorted.
		int index = frame.getDataTbl().convertRowIndexToModel(
				frame.getDataTbl().rowAtPoint(me.getPoint()));
		openDataEditFrame(index);
	}
	
	/**
	 * データ編集ページを開きます
	 * @param index 編集するレコードのインデックス
	 */
	private void openDataEditFrame(int index) {
		// A new editor frame is built on every call, and OrderEdit gets the main table model
		// together with the model index of the record.
		OrderEditFrame orderEditFrame = new OrderEditFrame(view);
		OrderEdit orderEdit = new OrderEdit(orderEditFrame, frame.getModel(), index);
		//アクションの設定
		new OrderEditFrameAction(view, orderEditFrame, orderEdit).initActionMap();
		//編集ページのデータポップアップメニューにリソースを注入
		MainView.getResourceMap().injectComponents(orderEditFrame.getDataPop());
		orderEditFrame.setPreviewBtnName();
		orderEdit.setView();
		view.show(orderEditFrame);
		// Done after show, appending the order number of the record at the model index to the
		// frame's title.
		orderEditFrame.getFrame().setTitle(orderEditFrame.getFrame().getTitle() + frame.getModel().getTrOrder(index).getOrderNo().toString());
	}
	
	/********************** データテーブル、データ編集ポップアップメニューのイベント *************************************/
	
	/**
	 * データーテーブルのポップアップメニューを表示します。
	 * @param me {@link MouseEvent}
	 */
	public void dataTablePopup(MouseEvent me) {
		final int FIRST_COLUMN_INDEX = 0;
		// Stored as a model index because the popup items read and write the raw data vector,
		// which is in model order.
		selectedRecordIndex = 
			frame.getDataTbl().convertRowIndexToModel(frame.getDataTbl().rowAtPoint(me.getPoint()));
		DefaultTableModel model
			= (DefaultTableModel)frame.getDataTbl().getModel();
		Boolean isSelect
		= (Boolean)((Vector<Vector<Object>>)model.getDataVector()).get(selectedRecordIndex).get(FIRST_COLUMN_INDEX);
		// Only the item that changes the state is enabled, e.g. a checked row offers Unselect but
		// not Select.
		frame.getDataSelPopItem().setEnabled(!isSelect);
		frame.getDataUnselPopItem().setEnabled(isSelect);
		frame.getDataPop().show(me.getComponent(),me.getX(), me.getY());
	}
	
	/**
	 * 編集メニューが押されたときの処理
	 */
	@Action
	public void dataEditPopItemSelected(){
		// Edits the row stored by the last right-click, not the current table selection.
		openDataEditFrame(selectedRecordIndex);
	}

	/**
	 * 選択メニューが押されたときの処理
	 */
	@Action
	public void dataSelPopItemSelected(){
		final int FIRST_COLUMN_INDEX = 0;
		DefaultTableModel model
		= (DefaultTableModel)frame.getDataTbl().getModel();
		((Vector<Vector<Object>>)model.getDataVector())
		.get(selectedRecordIndex).set(FIRST_COLUMN_INDEX,new Boolean(true));
		
		// The flag is written straight into the data vector, which fires no model change event, so
		// this repaint is what makes the checkbox update on screen.
		frame.getDataTbl().repaint();
	}
	
	/**
	 * 選択解除メニューが押されたときの処理
	 */
	@Action
	public void dataUnselPopItemSelected(){
		final int FIRST_COLUMN_INDEX = 0;
		DefaultTableModel model
		= (DefaultTableModel)frame.getDataTbl().getModel();
		((Vector<Vector<Object>>)model.getDataVector())
		.get(selectedRecordIndex).set(FIRST_COLUMN_INDEX,new Boolean(false));
		
		// Same as dataSelPopItemSelected, with the flag cleared.
		frame.getDataTbl().repaint();
	}

	/**
	 * 削除メニューが押されたときの処理
	 */
	@Action
	public void dataDelPopItemSelected(){
		//確認メッセージ
		int ans = JOptionPane.showConfirmDialog(frame.getComponent(),
				Messages.getString("MainFrame.delBtnPressed.msg"),
				Messages.getString("MainFrame.delBtnPressed.title"),JOptionPane.OK_CANCEL_OPTION);
		// Only OK deletes, as in delBtnPressed. This deletes just the row stored by the last
		// right-click.
		if (ans != JOptionPane.OK_OPTION){
			return;
		}
		//選択を削除して画面を更新します
		try {
			// Deletes only the row at the stored model index.
			frame.getModel().delete(selectedRecordIndex);
			frame.getDataTbl().repaint();
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(frame.getComponent(),
					e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * テーブルヘッダダブルクリック
	 * @param me {@link MouseEvent}
	 */
	public void dataTableHeadDoubleClicked(MouseEvent me) {
		final int FIRST_COLUMN_INDEX = 0;
		JTableHeader head = (JTableHeader)me.getSource();
		// Only a double-click on the selection column, index 0, toggles all rows; other headers
		// are ignored.
		if (head.columnAtPoint(me.getPoint()) != FIRST_COLUMN_INDEX) return;
		DefaultTableModel model = (DefaultTableModel) frame.getDataTbl().getModel();
		Vector<Vector<Object>> lines = (Vector<Vector<Object>>)model.getDataVector();
		// Toggled before the loop, so with isAllSelected false the first double-click writes true
		// into every row.
		isAllSelected = !isAllSelected;
		for (Vector<Object> line: lines) {
			// Written without a model event, like the popup items, so the repaint below is needed
			// to show the change.
			line.set(FIRST_COLUMN_INDEX,new Boolean(isAllSelected));
		}
		frame.getDataTbl().repaint();
	}
	
	
	/******************************* メニューのイベント **********************************************************/

	/**
	 * 選択出力のクリック時
	 */
	@Action
	public void selectedExpMenuItemSelected(){
		try {
			// Exports only the orders the model reports as selected; an IOException is shown as an
			// error dialog.
			new DataExportImport().writeCsv(frame.getModel().getSelectedTrOrder());
		} catch (IOException e) {
			JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * 全出力のクリック時
	 */
	@Action
	public void allExpMenuItemSelected(){
		try {
			// Exports every order from the DAO, not just the rows the current filter shows in the
			// table.
			new DataExportImport().writeCsv(new TrOrderDao().getAllList());
		} catch (IOException e) {
			JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * アプリ出力時のイベントです
	 */
	@Action
	public void appExpMenuItemSelected() {
		try {
			// Writes all orders in the application's own dump format, which appImpMenuItemSelected
			// reads back.
			new DataExportImport().writeAppDump(new TrOrderDao().getAllList());
		} catch (IOException e) {
			JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * アプリ入力時のイベントです
	 */
	@Action
	public void appImpMenuItemSelected() {
		try {
			// A null result from readAppDump ends the import quietly with nothing inserted.
			TrOrder[] orders = (TrOrder[])new DataExportImport().readAppDump();
			if (orders == null) return;
			for (TrOrder order: orders) {
				// Orders are inserted one at a time, so if one insert throws, the orders before it
				// stay inserted and the rest are skipped.
				order.insert();
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		} catch (ClassNotFoundException e) {
			JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * データクリアのイベントです。
	 * @exception SQLException
	 */
	@Action
	public void clearDataMenuItemSelected() throws SQLException {
		//確認メッセージ
		int ans = JOptionPane.showConfirmDialog(frame.getComponent(),
				Messages.getString("MainFrame.clearDataMenuItemSelected.msg"),
				Messages.getString("MainFrame.clearDataMenuItemSelected.title"),JOptionPane.OK_CANCEL_OPTION);
		// Only OK goes on; cancelling or closing the dialog leaves the data untouched.
		if (ans != JOptionPane.OK_OPTION) return;
		// A SQLException here is not caught but thrown to the framework.
		new TrOrderDao().clear();
	}
	
	/**
	 * アプリケーション設定のイベントです。
	 * @exception SQLException
	 * @exception InstantiationException
	 * @exception IllegalAccessException
	 * @exception IOException
	 * @exception ClassNotFoundException
	 */
	@Action
	public void appSetMenuItemSelected()
	throws SQLException, InstantiationException, IllegalAccessException, IOException, ClassNotFoundException {
		// Loads the setting, fills the dialog from it, then registers it in the shared data map
		// keyed by class, where other handlers read settings as OrderEditFrameAction does.
		AppSetting data = AppSetting.createInstance();
		data.setView();
	    MainView.getDataMap().put(AppSetting.class,data);
	    view.getAppSettingDialog().setVisible(true);
	}

	/**
	 * メール設定のイベントです。
	 * @exception SQLException
	 * @exception InstantiationException
	 * @exception IllegalAccessException
	 * @exception IOException
	 * @exception ClassNotFoundException
	 */
	@Action
	public void mailSetMenuItemSelected()
	throws SQLException, InstantiationException, IllegalAccessException, IOException, ClassNotFoundException {
		MailSetting data = MailSetting.createInstance();
		data.setView();
	    MainView.getDataMap().put(MailSetting.class,data);
	    view.getMailSettingDialog().setVisible(true);
	}
	
	/**
	 * メール送信レイアウトのイベントです。
	 * @exception SQLException
	 * @exception InstantiationException
	 * @exception IllegalAccessException
	 * @exception IOException
	 * @exception ClassNotFoundException
	 */
	@Action
	public void mailSendLayoutMenuItemSelected()
	throws SQLException, InstantiationException, IllegalAccessException, IOException, ClassNotFoundException {
		MailSendLayoutSetting data = MailSendLayoutSetting.createInstance();
		data.setView();
	    MainView.getDataMap().put(MailSendLayoutSetting.class,data);
	    // The undo action and column button text are set on the dialog before it is shown.
	    view.getMailSendLayoutSettingDialog().setUndoAction();
	    view.getMailSendLayoutSettingDialog().setColBtnText();
	    view.getMailSendLayoutSettingDialog().setVisible(true);
	}
	
	/**
	 * データ設定のイベントです。
	 * @exception SQLException
	 * @exception InstantiationException
	 * @exception IllegalAccessException
	 * @exception IOException
	 * @exception ClassNotFoundException
	 */
	@Action
	public void dataSetMenuItemSelected()
	throws SQLException, InstantiationException, IllegalAccessException, IOException, ClassNotFoundException {
		DataSetting data = DataSetting.createInstance();
		data.setView();
	    MainView.getDataMap().put(DataSetting.class,data);
	    view.getDataSettingDialog().setVisible(true);
	}

	/**
	 * レイアウト設定のイベントです。
	 * @exception SQLException
	 * @exception InstantiationException
	 * @exception IllegalAccessException
	 * @exception IOException
	 * @exception ClassNotFoundException
	 */
	@Action
	public void layoutSetMenuItemSelected()
	throws SQLException, InstantiationException, IllegalAccessException, IOException, ClassNotFoundException {
		LayoutSetting data = LayoutSetting.createInstance();
		data.setView();
	    MainView.getDataMap().put(LayoutSetting.class,data);
	    view.getLayoutSettingDialog().setUndoAction();
	    view.getLayoutSettingDialog().setColBtnText();
	    view.getLayoutSettingDialog().setVisible(true);
	}
	
	/**
	 * 印刷設定のイベントです。
	 * @exception SQLException
	 * @exception InstantiationException
	 * @exception IllegalAccessException
	 * @exception IOException
	 * @exception ClassNotFoundException
	 */
	@Action
	public void printSetMenuItemSelected()
	throws SQLException, InstantiationException, IllegalAccessException, IOException, ClassNotFoundException {
		PrintSetting data = PrintSetting.createInstance();
		MainView.getDataMap().put(PrintSetting.class, data);
		// With no printers an error message is shown instead of the print dialog.
		final PrintService[] services = data.getPrintServices();
		if (services.length > 0) {
			// ServiceUI returns null when the user cancels, in which case the current print
			// service is kept.
			PrintService selectedService = ServiceUI.printDialog(null, 100, 100,
									services, data.getPrintService(),
									null, data.getAset());
			if (selectedService != null) data.setPrintService(selectedService);
		} else {
			JOptionPane.showMessageDialog(frame.getComponent(), "プリンタが存在しません",
					"印刷", JOptionPane.ERROR_MESSAGE);
		}
		// The setting is written whether or not a printer was chosen or any printer exists.
		data.writeObject();
	}

	/**
	 * このアプリケーションについての表示を行います
	 */
	@Action
	public void aboutMenuItemSelected(){
		view.getAboutDialog().setVisible(true);
	}
	
	/**
	 * Helpメニューが押されたときの処理です。
	 */
	@Action
	public void helpMenuItemSelected(){
		view.getHelpDialog().setVisible(true);
	}
}
