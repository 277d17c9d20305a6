/*
 * Builds one empty MaDetailCol object for each of Config.table_detailcolsize slots and hands the
 * array, with the table name, to the MaColListDao constructor.
 */
package jp.valsatix.app.faxsender.data;

import java.sql.SQLException;

import jp.valsatix.app.faxsender.data.dao.MaColListDao;
import jp.valsatix.app.faxsender.db.table.MA_DETAIL_COL;
import jp.valsatix.app.faxsender.manager.Config;

/**
 * マスター詳細列情報リスト.
 * 
 * @see MaDetailCol
 * @see MA_DETAIL_COL
 */
public class MaDetailColList extends MaColListDao<MaDetailCol,MA_DETAIL_COL> {
	
	/**
	 * インスタンスを生成する.
	 * 
	 * @throws SQLException データベースへのアクセスでエラーが発生した場合
	 */
	public MaDetailColList() throws SQLException {
		
		// MaDetailCol.TABLE is the constant inherited from MaCol, which names the detail table.
		super(init(), MaDetailCol.TABLE);
	}
	
	/**
	 * Vo配列を初期化する.
	 * 
	 * @return Vo配列
	 */
	private static MaDetailCol[] init() {
		
		// Every slot is filled, so no element of the array is null.
		MaDetailCol[] list = new MaDetailCol[Config.table_detailcolsize];
		for (int i = 0; i < list.length; i++) {
			list[i] = new MaDetailCol();
		}
		return list;
	}
}
