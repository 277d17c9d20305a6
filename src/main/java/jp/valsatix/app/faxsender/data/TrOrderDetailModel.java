/*
 * Builds a Swing table model from an order's detail lines, showing only the columns whose
 * visibility flag in the shared DataSetting is on. The detail array is kept beside the displayed
 * rows so that a table row index can be mapped back to its TrOrderDetail.
 */
package jp.valsatix.app.faxsender.data;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import jp.valsatix.app.faxsender.parts.ViewUtility;
import jp.valsatix.app.faxsender.window.view.MainView;

/**
 * 詳細リスト表示モデルです。
 */
public class TrOrderDetailModel extends DefaultTableModel{
	/** データ永続化クラス */
	private DataSetting data = (DataSetting) MainView.getDataMap().get(DataSetting.class);
	
	
	/** テーブルモデルデータ。表示データ */
	private Vector<String> colNames;

	/** 表示対象の行データ */
	private Vector<Vector<String>> list;
	/** 明細データ */
	private TrOrderDetail[] orderDetails;
	
	/**
	 * Leaves the model empty; getTrOrderDetail and getList return null until createModel runs.
	 */
	protected TrOrderDetailModel() {
	}

	/**
	 * 受注の明細からモデルを作成します。
	 * @param order 受注情報
	 */
	public TrOrderDetailModel(final TrOrder order) {
		createModel(order.getDetail());
	}

	/**
	 * モデルを再作成します。
	 * @param pOrderDetails 明細列データ
	 */
	protected void createModel(final TrOrderDetail[] pOrderDetails){
		this.orderDetails = pOrderDetails;
		final MaDetailCol[] dCols = data.getDList();
		//カラム情報作成
		colNames = new Vector<String>(dCols.length);
		for(MaDetailCol col : dCols){
			if(ViewUtility.dbBoolean(col.getVisibleFlg())){
				colNames.add(col.getName());
			}
		}

		//データ情報作成
		list = new Vector<Vector<String>>(orderDetails.length);
		for(TrOrderDetail orderDetail : orderDetails){
			Vector<String> row = new Vector<String>();
			for(int j = 0; j< dCols.length; j++){
				//表示がONのデータのみ対象にする
				if(ViewUtility.dbBoolean(dCols[j].getVisibleFlg())){
					row.add(orderDetail.getCol()[j]);
					
				}
			}
			list.add(row);
		}
		setDataVector(list,colNames);
	}

	
	/**
	 * 情報を取得
	 * @param rowNo 行インデックス
	 * @return 行情報
	 */
	public TrOrderDetail getTrOrderDetail(final int rowNo){
		// The model row index matches orderDetails because createModel adds the rows in array
		// order.
		return orderDetails[rowNo];
	}

	/**
	 * リストを返します。
	 * @return リスト
	 */
	public Vector<Vector<String>> getList() {
		return list;
	}

}
