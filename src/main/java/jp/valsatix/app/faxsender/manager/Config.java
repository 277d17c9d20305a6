package jp.valsatix.app.faxsender.manager;

import jp.valsatix.common.util.PropertiesClass;

/**
 * 設定ファイル
 * 
 */
public class Config implements PropertiesClass{
	/** デバック時か否か */
	public static boolean debug;
	/** JDBCドライバ名 */
	public static String db_jdbc_driver;
	/** DB URL */
	public static String db_url;
	/** DBユーザ名 */
	public static String db_user;
	/** DBパスワード */
	public static String db_password;

	/** ヘルプURL */
	public static String help_url;

	/** 発注独自項目列数 */
	public static int table_headcolsize;
	/** 発注明細独自項目列数 */
	public static int table_detailcolsize;
	/** 拡張キーストアPath */
	public static String ssl_extKeystorePath;

	/** プリンタ1回当たりの最大印刷件数 */
	public static int print_layout_count;
	/** 印刷1頁当たりの最大行数 */
	public static int print_layout_maxDetailLines;


}
