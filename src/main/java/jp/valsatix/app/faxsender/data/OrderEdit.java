/*
 * Binds one order from a TrOrderModel to an OrderEditFrame for editing. The constructor takes the
 * order at the given index and wraps it in a new TrOrderDetailModel. setView fills the frame's
 * fields, status combo and detail table; getView writes the edits back into the held TrOrder;
 * update asks the model to save the row at the stored index. Header and detail columns are matched
 * to screen fields through DataSetting's visibility flags, so both passes must see the same flags
 * for values to line up.
 */
package jp.valsatix.app.faxsender.data;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Vector;


import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.ComboValue;
import jp.valsatix.app.faxsender.parts.ViewUtility;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.OrderEditFrame;

/**
 * 注文編集
 */
public class OrderEdit implements Serializable {
	private OrderEditFrame frame;
	private TrOrder order;
	private TrOrderModel model;
	private TrOrderDetailModel detailModel;
	/**
	 * The row position in model; update passes it back unchanged.
	 */
	private int index;
	
	/**
	 * コンストラクタ
	 * 
	 * @param frame 画面インスタンス
	 * @param model モデル
	 * @param index インデックス
	 */
	public OrderEdit(OrderEditFrame frame, TrOrderModel model, int index) {
		this.frame = frame;
		this.model = model;
		this.order = this.model.getTrOrder(index);
		// The detail table model is built once here, and getView later reads its rows back by
		// position.
		this.detailModel = new TrOrderDetailModel(this.order);
		this.index = index;
	}
	
	
	/**
	 * 画面に値を表示します
	 */
	public void setView() {
		
		frame.getOrderNoTxt().setText(order.getOrderNo().toString());
		frame.getGetDateTxt().setText(order.getGetDate().getText());
		frame.getSendDateTxt().setText(order.getSendDate().getText());
		frame.getPrintDateTxt().setText(order.getPrintDate().getText());
		// Selects the combo entry equal to the order's status value from the status map.
		frame.getStatusCmb().setSelectedItem(order.getOrderStatusValue());

		// txtIndex advances only on visible columns, so text field k shows the k-th visible
		// column. For example, with only columns 0 and 2 visible, col[0] goes to field 0 and
		// col[2] goes to field 1.
		int txtIndex = 0;
		DataSetting data = (DataSetting)MainView.getDataMap().get(DataSetting.class);
		for(int ii = 0 ; ii < Config.table_headcolsize ; ii++) {

			// 表示対象のヘッダカラムのみ
			if(ViewUtility.dbBoolean(data.getHList()[ii].getVisibleFlg())){
				frame.getColTxts().get(txtIndex++).setText(order.getCol()[ii]);
			}
		}
		
		frame.getDataTbl().setModel(detailModel);
	}


	/**
	 * 値を保持します。
	 */
	public void getView() {
		ComboValue obj = (ComboValue)frame.getStatusCmb().getSelectedItem();
		// A null selection leaves the order's status code unchanged.
		if (obj != null) order.setOrderStatusCd(obj.getKey());

		int txtIndex = 0;
		DataSetting data = (DataSetting)MainView.getDataMap().get(DataSetting.class);
		for(int ii = 0 ; ii < Config.table_headcolsize ; ii++) {

			// 表示対象のヘッダカラムのみ
			if(ViewUtility.dbBoolean(data.getHList()[ii].getVisibleFlg())){
				order.getCol()[ii] = frame.getColTxts().get(txtIndex++).getText();
			}
		}
		
		// Each table row jj is written into detail jj, and the cell index advances only on visible
		// detail columns, as in the header. The order needs at least as many details as the table
		// has rows.
		Vector<Vector<String>> list = detailModel.getList();
		for (int jj = 0 ; jj < list.size() ; jj++) {
			
			txtIndex = 0;
			for(int ii = 0 ; ii < Config.table_detailcolsize ; ii++) {
				
				if(ViewUtility.dbBoolean(data.getDList()[ii].getVisibleFlg())){
					order.getDetail()[jj].getCol()[ii] = list.get(jj).get(txtIndex++);
				}
			}
		}
	}


	/**
	 * DBの値を更新します
	 */
	public void update() throws SQLException {
		// Saves through the model by row index. getView must run first for the frame's edits to be
		// in the order.
		model.update(this.index);
	}


	public TrOrder getOrder() {
		return order;
	}

	public TrOrderModel getModel() {
		return model;
	}

	public TrOrderDetailModel getDetailModel() {
		return detailModel;
	}

}
