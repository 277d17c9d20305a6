package jp.valsatix.app.faxsender.db.table;

/**
 * 見出し項目設定
 * 
 */
public interface MA_COL {

	/** アプリ設定.列番号 */
	public static final String COL_NO = "COL_NO";
	/** アプリ設定.名前 */
	public static final String NAME = "NAME";
	/** アプリ設定.正規表現 */
	public static final String REGEX = "REGEX";
	/** アプリ設定.表見フラグ */
	public static final String VISIBLE_FLG = "VISIBLE_FLG";
	/** アプリ設定.最新表示 */
	public static final String LATEST_FLG = "LATEST_FLG";
	/** アプリ設定.最終変更日 */
	public static final String INSTDATE = "INSTDATE";
	/** アプリ設定.最終変更時間 */
	public static final String INSTTIME = "INSTTIME";

}
