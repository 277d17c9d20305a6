package jp.valsatix.app.faxsender.data;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import jp.valsatix.app.faxsender.data.dao.TrOrderDao;
import jp.valsatix.app.faxsender.parts.ComboValue;
import jp.valsatix.app.faxsender.parts.TableDate;
import jp.valsatix.app.faxsender.parts.ViewUtility;
import jp.valsatix.app.faxsender.window.view.MainView;

/**
 * TR_ORDERテーブルからデータをテーブルモデルを作成します。
 * @see {@link TrOrderDao#getList(Date, Date, Date, Date, String, int, String)}
 */
public class TrOrderModel extends DefaultTableModel {
	
	/** データ永続化クラス */
	private DataSetting data = (DataSetting) MainView.getDataMap().get(DataSetting.class);
	/** TR_ORDERテーブルを操作をするクラス */
	private TrOrderDao dao = new TrOrderDao();
	/** tableモデルのカラム名 */
	private Vector<String> colNames;
	/** tableモデルのデータ */
	private Vector<Vector<Object>> list;
	/** DBから取得した受注情報 */
	private ArrayList<TrOrder> orders;

	/**
	 * 全件を対象に受注情報をロードします。
	 * @throws SQLException
	 */
	public TrOrderModel() throws SQLException {
		// All filters are null, with colNo 0 meaning no column filter.
		this(null,null,null,null,null,0,null);
	}

	/**
	 * @param sendDateS 送信日付直間
	 * @param sendDateE 送信日付終間
	 * @param getDateS 受信日付直間
	 * @param getDateE 受信日付終間
	 * @param statusCodes ステータス
	 * @param colNo  カラムNO
	 * @param keyword キーワード
	 * @throws SQLException
	 */
	public TrOrderModel(final Date sendDateS, final Date sendDateE,
			final Date getDateS, final Date getDateE,
			final String statusCodes,final int colNo,final String keyword )
			throws SQLException {

		setNewList(sendDateS, sendDateE, getDateS, getDateE, statusCodes,
				colNo, keyword);

	}
	

	/**
	 * 受注データを再取得して新しいリストにします。
	 * @param sendDateS 送信日付直間
	 * @param sendDateE 送信日付終間
	 * @param getDateS 受信日付直間
	 * @param getDateE 受信日付終間
	 * @param statusCodes ステータス
	 * @param colNo  カラムNO
	 * @param keyword キーワード
	 * @throws SQLException
	 */
	public void setNewList(final Date sendDateS,final Date sendDateE,final Date getDateS,final Date getDateE,
			final String statusCodes,final int colNo,final  String keyword) throws SQLException
	{
		// Copied into an ArrayList so rows can be removed in delete(int).
		orders = new ArrayList<TrOrder>(Arrays.asList(dao.getList(sendDateS, sendDateE,	
				getDateS, getDateE, statusCodes, colNo, keyword)));
		// Column names must be built before the data so that setDataVector receives matching
		// widths.
		createTableColName();
		createDataVector();
		setDataVector(list, colNames);
	}

	/**
	 * テーブルのカラム名を作成します。
	 */
	private void createTableColName() {
		// カラムラベル名
		colNames = new Vector<String>();
		colNames.add(MainView.getResourceMap().getString("mainFrame.dataTbl.name0"));
		colNames.add(MainView.getResourceMap().getString("mainFrame.dataTbl.name1"));
		// Columns 2 to 5 hold send date, receive date, status and print date, the same order used
		// in createDataLineVector and getColumnClass.
		colNames.add(MainView.getResourceMap().getString("mainFrame.filterLbl1.text"));
		colNames.add(MainView.getResourceMap().getString("mainFrame.filterLbl2.text"));
		colNames.add(MainView.getResourceMap().getString("mainFrame.filterLbl3.text"));
		colNames.add(MainView.getResourceMap().getString("mainFrame.filterLbl0.text"));
		// The additional header columns come from getComboValue(), and their count must equal the
		// number of visible header columns added per row.
		for (ComboValue value : data.getComboValue()) {
			colNames.add(value.getValue());
		}
	}


	/**
	 * TR_ORDERテーブルをリスト化します
	 */
	private void createDataVector(){
		list = new Vector<Vector<Object>>(orders.size());
		for (TrOrder order : orders) {
			list.add(createDataLineVector(order));
			
		}
	}

	/**
	 * １件のデータをベクターにします。
	 * @param order 受注クラス
	 * @return 1行分のデータ
	 */
	private Vector<Object> createDataLineVector(final TrOrder order) {
		// データセットする
		Vector<Object> row = new Vector<Object >();
		// Column 0 is the selection checkbox and starts out unchecked; it is the only editable
		// column.
		row.add(new Boolean(false));
		row.add(order.getOrderNo());
		row.add(order.getSendDate());
		row.add(order.getGetDate());
		row.add(order.getOrderStatusValue());
		row.add(order.getPrintDate());
		for (int i = 0; i < data.getHList().length; i++) {
			if(ViewUtility.dbBoolean(data.getHList()[i].getVisibleFlg())){
				row.add(order.getCol()[i]);
			}
		}
		return row;
	}


	/**
	 * 情報を取得
	 * @param orderIndex リストのインデックス
	 * @return 受注情報
	 */
	public TrOrder getTrOrder(final int orderIndex){
		return orders.get(orderIndex);
	}

	/**
	 * 選択されたTrOrderのみを配列で抜き出し、戻します。
	 * @return TrOrderの配列
	 */
	public TrOrder[] getSelectedTrOrder(){
		ArrayList<TrOrder> tempList = new ArrayList<TrOrder>();
		for (int i = 0; i < list.size(); i++) {
			// Relies on list being the same vector the table edits, so checkbox changes appear
			// here.
			boolean isSelected = (Boolean) list.get(i).get(0);
			if (isSelected) {
				tempList.add(orders.get(i));
			}
		}
		return tempList.toArray(new TrOrder[tempList.size()]);
	}
	
	/**
	 * 選択された明細列を削除します。
	 * @throws SQLException SQL例外
	 */
	public void delete() throws SQLException{
		int i = 0;
		while (i < list.size()) {
			boolean isSelected = (Boolean) list.get(i).get(0);
			if (isSelected) {
				// 削除で後ろの行が詰まるため、同じインデックスを再確認する
				delete(i);
				// No increment is done here, because the next row has shifted down into index i.
				continue;
			}
			i++;
		}
	}
	
	/**
	 * 明細列を削除します。
	 * @param rowIndex 指定された行 
	 * @throws SQLException SQL例外
	 */
	public void delete(final int rowIndex) throws SQLException{
		// The database row is deleted first; if that throws, neither the order list nor the table
		// is changed.
		orders.get(rowIndex).delete();
		orders.remove(rowIndex);
		//行を削除し、テーブルにも通知する(表示から消える)
		removeRow(rowIndex);
	}

	/**
	 * 変更のあった明細列更新します。
	 * @param rowIndex 指定された行 
	 * @throws SQLException SQL例外
	 */
	public void update(final int rowIndex) throws SQLException{
		orders.get(rowIndex).update();
		list.remove(rowIndex);
		// The row is rebuilt from the updated order; the selection checkbox is reset to false.
		list.add(rowIndex, createDataLineVector(orders.get(rowIndex)));
		//テーブルに変更を通知する(表示が新しい値になる)
		fireTableRowsUpdated(rowIndex, rowIndex);
	}
	
    /**
     * {@inheritDoc}
     *   テーブルクラス表示設定です。
     */
	@Override
	public Class<?> getColumnClass(final int c) {
		Class<?> ret = null;
		switch (c) {
		case 0:
			ret = Boolean.class;
			break;
		case 1:
			ret = BigDecimal.class;
			break;
		case 2:
			ret = TableDate.class;
			break;
		case 3:
			ret = TableDate.class;
			break;
		case 4:
			ret = ComboValue.class;
			break;
		case 5:
			ret = TableDate.class;
			break;
		default:
			ret = super.getColumnClass(c);
		}
		return ret;
	}

	/**
	 * {@inheritDoc}
	 *   セル編集のON/OFFです
	 */
	@Override
	public boolean isCellEditable(final int row, final int column) {
		// Only the selection checkbox can be edited.
		return (column == 0);
	}

}
