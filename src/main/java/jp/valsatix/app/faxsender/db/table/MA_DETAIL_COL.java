package jp.valsatix.app.faxsender.db.table;

/**
 * 明細項目設定
 * 
 */
public interface MA_DETAIL_COL extends MA_COL{

	/** テーブル名 */
	public static final String TN ="MA_DETAIL_COL";

}
