/*
 * Holds one order detail line: an order number, a line number and an array of column strings sized
 * by Config.table_detailcolsize. createInstanceFromMsg reads the detail column definitions from
 * the shared DataSetting. It sorts message lines into per-column lists by matching each key
 * against a column's regex, then deals those lists out row by row into new instances.
 * createDummyData fills the columns with the column names instead, and getCsvRecord writes the
 * line number followed by each escaped column value.
 */
package jp.valsatix.app.faxsender.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.DataExportImport;
import jp.valsatix.app.faxsender.window.view.MainView;

/**
 * <code>TR_ORDER_DETAIL</code>  テーブルの抽象モデル
 */
@SuppressWarnings("unchecked")
public class TrOrderDetail implements Serializable {

	/** オーダーNO */
	private BigDecimal orderNo;
	/** 行NO */
	private int lineNo;
	/** 明細列単位の設定 */
	private String[] col = new String[Config.table_detailcolsize];

	/**
	 * 受注メッセージ解析で使用します。
	 * @param dataLines 解析データ
	 * @return 分析した明細クラス
	 */
	public static TrOrderDetail[] createInstanceFromMsg(ArrayList<String>  dataLines) {
		final DataSetting data = (DataSetting) MainView.getDataMap().get(DataSetting.class);
		// One value list per detail column definition; list i is later read as col position j, so
		// getDList() must be at least as long as table_detailcolsize.
		ArrayList<String>[] colStrs = new ArrayList[data.getDList().length];
		for(int i = 0;i < colStrs.length; i++){
			colStrs[i] = new ArrayList<String>();
		}
		for(String dataLine : dataLines){
			// Each line is split into a key (row[0]) and a value (row[1]); the value keeps any
			// further separators.
			String[] row = dataLine.split(data.getDataSeparator(), 2);
			for(int i = 0;i < colStrs.length; i++){
				// A column with an empty regex never collects values, and a line whose key matches
				// several columns' regexes is added to each of them.
				if(!data.getDList()[i].getRegex().equals("")
						&& row[0].trim().matches(data.getDList()[i].getRegex())){
					// A line with no separator still adds an empty value, so it counts toward that
					// column's row count.
					if(row.length >= 2){
						colStrs [i].add(row[1].trim());	
					}else{
						colStrs [i].add("");
					}
				}
			}
		}
		//サイズ取得
		int size = 1;
		// The row count is the longest column list, at least 1: column lists of sizes 3, 0 and 2
		// give three instances, and with no matching lines one instance is still made.
		for(ArrayList<String> colStr : colStrs){
			size = colStr != null ? Math.max(colStr.size(), size) : size;
		}
		//インスタンス化
		TrOrderDetail[] trOrderDetails = new TrOrderDetail[size];
		for(int i =0; i < trOrderDetails.length; i++){
			trOrderDetails[i] = new TrOrderDetail();
			// Line numbers start at 1.
			trOrderDetails[i].setLineNo(i+1);
			final String[] cols = trOrderDetails[i].getCol();
			for(int j = 0; j < cols.length ; j++){
				// Values are taken from the front, so the n-th match of a column goes to row n; in
				// the 3, 0, 2 example the third row gets a value only in the first column and its
				// other entries stay null.
				if (colStrs[j].size() > 0) {
					cols[j] = colStrs[j].remove(0);
				}
			}
		}

		return trOrderDetails;
	}

	/**
	 * ダミーデータの作成
	 * @param pOrderNo オーダーNO
	 * @param pLineNo 行NO
	 * @return 列名を設定したこのインスタンス
	 */
	public TrOrderDetail createDummyData(BigDecimal pOrderNo, final int pLineNo){
		orderNo = pOrderNo;
		lineNo = pLineNo;
		DataSetting data = (DataSetting) MainView.getDataMap().get(DataSetting.class);
		MaDetailCol[] dCols = data.getDList();
		for (int i = 0; i < col.length; i++) {
			// Copies names by position, so getDList() must have at least col.length entries.
			col[i] = dCols[i].getName();
		}
		return this;
	}
	
	/**
	 * CSV形式のデータを返す
	 * @return CSV形式のデータ
	 */
	public String getCsvRecord(){
		final String separator = ",";
		final StringBuilder sb = new StringBuilder();
		// The line number goes first without escaping; each column, including null entries, then
		// follows after a comma through csvExcng.
		sb.append(lineNo);
		for(String colStr : col){
			 sb.append(separator).append(DataExportImport.csvExcng(colStr)) ;
		}
		return sb.toString();
	}

	
	/**
	 * 空のcol配列を返します。
	 * @return 空のcol配列
	 */
	public static String[] getEmptyCol(){
		final String[] emptyCol = new String[Config.table_detailcolsize];
		// Unlike a new instance's col array, whose entries start as null, every entry here is "".
		for(int i = 0; i< emptyCol.length; i++){
			emptyCol[i] = "";
		}
		return emptyCol;
	}

	
	//------------------------------------------------------------------------------
	// 各カラム取得・設定
	//-----------------------------------------------------------------------------
	/**
	 * OrderNo読み取り
	 * @return orderNo
	 */
	public BigDecimal getOrderNo() {
		return orderNo;
	}
	/**
	 * OrderNo設定
	 * @param pOrderNo orderNo
	 */
	public void setOrderNo(BigDecimal pOrderNo) {
		this.orderNo = pOrderNo;
	}
	/**
	 * 行NO読み取り
	 * @return 行NO
	 */
	public int getLineNo() {
		return lineNo;
	}
	/**
	 * 行NO設定
	 * @param pLineNo 行NO
	 */
	public void setLineNo(final int pLineNo) {
		this.lineNo = pLineNo;
	}
	/**
	 * 明細列単位の設定読み取り
	 * @return 明細列単位設定
	 */
	public String[] getCol() {
		return col;
	}
	/**
	 * 明細列単位の設定
	 * @param pCol 明細列単位設定
	 */
	public void setCol(String[] pCol) {
		this.col = pCol;
	}

}
