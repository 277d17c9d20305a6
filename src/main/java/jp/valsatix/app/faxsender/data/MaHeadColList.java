package jp.valsatix.app.faxsender.data;

import java.sql.SQLException;

import jp.valsatix.app.faxsender.data.dao.MaColListDao;
import jp.valsatix.app.faxsender.db.table.MA_HEAD_COL;
import jp.valsatix.app.faxsender.manager.Config;

/**
 * マスターヘッダ列情報リスト.
 * 
 * @see MaHeadCol
 * @see MA_HEAD_COL
 */
public class MaHeadColList extends MaColListDao<MaHeadCol,MA_HEAD_COL> {
	
	/**
	 * インスタンスを生成する.
	 * 
	 * @throws SQLException データベースへのアクセスでエラーが発生した場合
	 */
	public MaHeadColList() throws SQLException {
		
		// Passes the head table's own name, because the inherited TABLE constant names the
		// detail table.
		super(init(), MA_HEAD_COL.TN);
	}
	
	/**
	 * Vo配列を初期化する.
	 * 
	 * @return Vo配列
	 */
	private static MaHeadCol[] init() {
		
		// Array length is fixed by Config.table_headcolsize, and every slot is filled with an
		// empty column.
		MaHeadCol[] list = new MaHeadCol[Config.table_headcolsize];
		for (int i = 0; i < list.length; i++) {
			list[i] = new MaHeadCol();
		}
		return list;
	}
}
