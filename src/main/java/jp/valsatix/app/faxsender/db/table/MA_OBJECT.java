package jp.valsatix.app.faxsender.db.table;

/**
 * アプリ設定
 * 
 */
public interface MA_OBJECT {

	/** テーブル名 */
	public static final String TN ="MA_OBJECT";

	/** ダンプ設定.オブジェ名 */
	public static final String NAME = TN +".NAME";
	/** ダンプ設定.オブジェ */
	public static final String OBJECT = TN +".OBJECT";
}
