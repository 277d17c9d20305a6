/*
 * Holds the application settings: the received-order status code, one repeat-print status code per
 * layout, the header column count for the order edit screen and three layout names. setView fills
 * the AppSettingDialog tabs from these fields, and getView reads them back. Status codes are
 * 1-based positions in the ORDER_STATUS master list. getView must run before writeObject, because
 * writeObject walks tmpList, which only getView builds and which writeObject clears and sets to
 * null.
 */
package jp.valsatix.app.faxsender.data;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ListModel;

import jp.valsatix.app.faxsender.data.dao.MaObjectDao;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.ComboValue;
import jp.valsatix.app.faxsender.parts.Constant;
import jp.valsatix.app.faxsender.window.view.AppSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.appSettingDialogPanel.LayoutNameSettingPanel;
import jp.valsatix.app.faxsender.window.view.appSettingDialogPanel.StatusSettingPanel;
import jp.valsatix.app.faxsender.window.view.appSettingDialogPanel.WindowSettingPanel;

/**
 * アプリ設定データ用バインドクラス<br>
 */
public class AppSetting extends MaObjectDao implements Serializable {
	
	/**
	 * データのシリアルバージョン.
	 */
	private static final long serialVersionUID = 20080228001L;
	
	/**
	 * ステータスマスターのカテゴリ.
	 */
	private static final String STATUS_CATEGORY = "ORDER_STATUS";
	/**
	 * 受注情報ステータス.
	 */
	private String receivedStatus;
	/**
	 * 繰り返し印刷情報ステータス.
	 */
	private ArrayList<String> printedStatus;
	/**
	 * 現バインド情報ステータスリスト.
	 */
	private ArrayList<String> tmpList;
	/**
	 * 受注編集画面のヘッダ項目表示列数.
	 */
	private int orderEditHeadCols;
	/**
	 * 各レイアウト名称リスト.
	 */
	private ArrayList<String> layoutName;
	
	/**
	 * インスタンスを生成.
	 */
	public AppSetting() {
		
		// 初期パラメータ設定
		receivedStatus = "1";
		// The list starts with three "2" entries. setView and getView index it up to
		// Config.print_layout_count, so that count must not exceed the list size.
		printedStatus = new ArrayList<String>();
		printedStatus.add("2");
		printedStatus.add("2");
		printedStatus.add("2");
		orderEditHeadCols = 2;
		layoutName = new ArrayList<String>();
		// Exactly three names, one for each of the three name text fields read and written in
		// setView and getView.
		layoutName.add("帳票1");
		layoutName.add("帳票2");
		layoutName.add("帳票3");
	}
	
	/**
	 * 設定データオブジェクトを生成する.
	 * 
	 * @return 設定データオブジェクト
	 * @throws SQLException データベースへのアクセスでエラーが発生した場合
	 * @throws InstantiationException クラスの初期化に失敗した場合
	 * @throws IllegalAccessException 不正なアクセス
	 * @throws IOException ファイルの入出力に失敗した場合
	 * @throws ClassNotFoundException オブジェクトのデシリアライズに失敗した場合
	 */
	public static AppSetting createInstance() throws SQLException, InstantiationException,
			IllegalAccessException, IOException, ClassNotFoundException {
		
		// The cast relies on the superclass factory returning an instance of the class it is
		// given.
		return (AppSetting) MaObjectDao.createInstance(AppSetting.class);
	}
	
	/**
	 * データをViewにセットする.
	 * 
	 */
	public void setView() {
		
		AppSettingDialog view = MainView.getAppMainView().getAppSettingDialog(); 
		
		StatusSettingPanel statusPane = (StatusSettingPanel)view.getTabPane(StatusSettingPanel.class);
		
		// ステータスコンボボックス更新
		ComboValue values[] = Constant.get(STATUS_CATEGORY, (ComboValue) null);	
		// The combos are refilled from the master before selecting, so the selections below are
		// matched against the current entries.
		statusPane.setStatusListModel(values);
		
		// 受注情報ステータス選択
		String recvStatusValue =
			ComboValue.getFromKey(receivedStatus, values) != null ? ComboValue.getFromKey(receivedStatus, values).getValue() : "";
		// A code is turned into its display value by key. For example, receivedStatus "1" selects
		// the value of the entry whose key is "1". When getFromKey returns null, the empty string
		// is selected instead.
		statusPane.getRecvCbx().setSelectedItem(recvStatusValue);
		
		// 各繰り返し印刷情報ステータス選択
		for (int i = 0; i < Config.print_layout_count; i++) {
			String printStatusValue =
				ComboValue.getFromKey(printedStatus.get(i), values) != null ? ComboValue.getFromKey(printedStatus.get(i), values).getValue() : "";
			
			// Each print combo i shows the status stored at printedStatus index i, with the same
			// empty-string fallback.
			statusPane.getPrintCbx(i).setSelectedItem(printStatusValue);
		}
		
		// 受注編集画面のヘッダ項目表示列数を選択
		WindowSettingPanel windowPane = (WindowSettingPanel)view.getTabPane(WindowSettingPanel.class);
		// The count is converted to a String because the combo's items are Strings; getView casts
		// the selection back to String.
		windowPane.getOrderEditHeadColNumCbx().setSelectedItem(Integer.toString(orderEditHeadCols));
		
		// 各レイアウト名称を取得
		LayoutNameSettingPanel layoutPane = (LayoutNameSettingPanel)view.getTabPane(LayoutNameSettingPanel.class);
		// Indexes 0 to 2 require layoutName to hold at least three entries.
		layoutPane.getNameTxt1().setText(layoutName.get(0));
		layoutPane.getNameTxt2().setText(layoutName.get(1));
		layoutPane.getNameTxt3().setText(layoutName.get(2));
	}
	
	/**
	 * Viewからデータを取得する.
	 * 
	 */
	public void getView() {
		
		AppSettingDialog view = MainView.getAppMainView().getAppSettingDialog();
		
		StatusSettingPanel statusPane = (StatusSettingPanel)view.getTabPane(StatusSettingPanel.class);
		
		// ステータスコンボボックスからモデルを取得	
		ListModel model = statusPane.getStatusListModel();
		
		// 新ステータスコードリストリスト生成
		tmpList = new ArrayList<String>(model.getSize());
		
		// 空でないステータスのみリストに追加
		for (int i = 0; i < model.getSize(); i++) {
			// This cast requires every element of the status model to be a String.
			String status = (String) model.getElementAt(i);
			// Blank rows are dropped and the others trimmed, so positions close up. For example,
			// ["Recv", " ", "Sent"] gives ["Recv", "Sent"], which get codes 1 and 2.
			if (status != null && !status.trim().isEmpty()) {
				tmpList.add(status.trim());
			}
		}
		
		// 選択された受注情報ステータスのindex
		int receivedStatusInt = tmpList.indexOf(statusPane.getRecvCbx().getSelectedItem());
		// indexOf matches with equals against the selected item, and adding one gives the 1-based
		// code. A selection equal to the second entry gives index 1, so the code is "2". A missing
		// or unmatched selection falls back to "1".
		receivedStatus = receivedStatusInt != -1 ? Integer.toString(receivedStatusInt + 1) : "1";
		
		// 選択された各繰り返し印刷情報ステータスのindex取得
		for (int i = 0; i < Config.print_layout_count; i++) {
			int printedStatusInt = (tmpList.indexOf(statusPane.getPrintCbx(i).getSelectedItem()));
			// An unmatched selection falls back to "2", the same default the constructor uses.
			printedStatus.set(i, printedStatusInt != -1 ? Integer.toString(printedStatusInt + 1) : "2");
		}
		
		// 受注編集画面のヘッダ項目表示列数を取得
		WindowSettingPanel windowPane = (WindowSettingPanel)view.getTabPane(WindowSettingPanel.class);
		// parseInt throws NumberFormatException if nothing is selected or the selection is not
		// numeric.
		orderEditHeadCols =
			Integer.parseInt((String)windowPane.getOrderEditHeadColNumCbx().getSelectedItem());
		
		// 各レイアウト名取得
		LayoutNameSettingPanel layoutPane = (LayoutNameSettingPanel)view.getTabPane(LayoutNameSettingPanel.class);
		// The list is cleared and then refilled, so it always ends with exactly three names in
		// field order.
		layoutName.clear();
		layoutName.add(layoutPane.getNameTxt1().getText());
		layoutName.add(layoutPane.getNameTxt2().getText());
		layoutName.add(layoutPane.getNameTxt3().getText());
	}
	
	/**
	 * 設定データを保存する.
	 * 
	 * @throws IOException ファイルの入出力に失敗した場合
	 * @throws SQLException データベースへのアクセスに失敗した場合
	 * @throws ClassNotFoundException オブジェクトのデシリアライズに失敗した場合
	 */
	public void writeObject() throws IOException, SQLException, ClassNotFoundException {
		
		// マスターデータをDB作成
		Constant.delete(STATUS_CATEGORY, "%");
		
		// ステータスコードリストを元にDBに追加
		int c_cd = 1;
		// Codes are numbered 1, 2, 3 in tmpList order. This matches the +1 offsets computed in
		// getView, so the saved status codes point at the same entries after the reload.
		for (String statusName : tmpList) {
			Constant.insert(STATUS_CATEGORY, Integer.toString(c_cd), statusName, "");
			c_cd++;
		}
		// マスター情報をリロード
		Constant.load();
		
		// 現ステータスコードリストを削除
		tmpList.clear();
		// Setting the list to null keeps it out of the object handed to super.writeObject. Another
		// writeObject call needs a fresh getView first.
		tmpList = null;
		
		super.writeObject(this);
	}
	
	/* ---------- アクセサメソッド ---------- */
	
	/**
	 * return ステータスコンボボックスの値
	 */
	public ComboValue[] getStatusName() {
		
		// The values come from Constant.get on each call; no field holds them.
		return Constant.get(STATUS_CATEGORY, (ComboValue) null);
	}
	
	/**
	 * return 受注情報ステータス
	 */
	public String getReceivedStatus() {
		
		return receivedStatus;
	}
	
	/**
	 * param 受注情報ステータス
	 */
	public void setReceivedStatus(String receivedStatus) {
		
		this.receivedStatus = receivedStatus;
	}
	
	/**
	 * param index 印刷情報ステータスのインデックス
	 * return 印刷情報ステータス
	 */
	public String getPrintedStatus(int index) {
		
		// The index must lie within printedStatus, which has three entries unless it is replaced.
		return printedStatus.get(index);
	}
	
	/**
	 * param index 印刷情報ステータスのインデックス
	 * param printedStatus 印刷情報ステータス
	 */
	public void setPrintedStatus(int index, String printedStatus) {
		
		this.printedStatus.set(index, printedStatus);
	}
	
	/**
	 * return 受注編集ヘッダ項目表示列数
	 */
	public int getOrderEditHeadCols() {
		return orderEditHeadCols;
	}
	
	/**
	 * param orderEditHeadCols 受注編集ヘッダ項目表示列数
	 */
	public void setOrderEditHeadCols(int orderEditHeadCols) {
		this.orderEditHeadCols = orderEditHeadCols;
	}
	
	/**
	 * param index 取得対象レイアウトの番号
	 * return 各レイアウト名
	 */
	public String getLayoutName(int index) {
		return layoutName.get(index);
	}
	
	/**
	 * param index セット対象レイアウトの番号
	 * param layoutName 各レイアウト名
	 */
	public void setLayoutName(int index, String layoutName) {
		//その番号のレイアウト名を置き換える
		this.layoutName.set(index, layoutName);
	}
	
	/**
	 * return 各レイアウト名
	 */
	public ArrayList<String> getLayoutNames() {
		// Returns the live list, so changes by the caller affect this object.
		return layoutName;
	}
	
	/**
	 * param 各レイアウト名
	 */
	public void setLayoutNames(ArrayList<String> layoutName) {
		// setView needs the new list to hold at least three names; getView rebuilds it with
		// exactly three.
		this.layoutName = layoutName;
	}
}
