package jp.valsatix.app.faxsender.db.table;

/**
 * アプリ設定
 * 
 */
public interface MA_APP {

	/** テーブル名 */
	public static final String TN ="MA_APP";

	/** アプリ設定.設定名 */
	public static final String NAME = TN +".NAME";
	/** アプリ設定.設定値 */
	public static final String VALUE = TN +".VALUE";
	/** アプリ設定.コメント */
	public static final String COMMENT = TN +".COMMENT";
}
