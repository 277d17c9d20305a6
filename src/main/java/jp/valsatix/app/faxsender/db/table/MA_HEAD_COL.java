package jp.valsatix.app.faxsender.db.table;

/**
 * 見出し項目設定
 * 
 */
public interface MA_HEAD_COL extends MA_COL{

	/** テーブル名 */
	public static final String TN ="MA_HEAD_COL";

}
