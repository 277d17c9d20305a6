package jp.valsatix.app.faxsender.db.table;

/**
 * 定数設定
 * 
 */
public interface MA_CONSTANT {

	/** テーブル名 */
	public static final String TN ="MA_CONSTANT";

	/** 定数設定.メイン定数CD */
	public static final String CATEGORY_CD = TN +".CATEGORY_CD";
	/** 定数設定.静的定数CD */
	public static final String STATIC_CD = TN +".STATIC_CD";
	/** 定数設定.名前 */
	public static final String NAME = TN +".NAME";
	/** 定数設定.コメント */
	public static final String COMMENT = TN +".COMMENT";
}
