/*
 * Runs start-up in a fixed order: the configuration file is loaded into the static fields of
 * Config, the database layer is configured from them and opened, the constant master is cached,
 * and then the keystore path is applied.
 */
package jp.valsatix.app.faxsender.manager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;

import jp.valsatix.app.faxsender.parts.Constant;
import jp.valsatix.common.db.DataBaseManager;
import jp.valsatix.common.net.ssl.Keystore;
import jp.valsatix.common.util.PropertyGenerator;

/**
 * アプリケーション初期処理
 * 
 */
public class InitApp {

	/**
	 * アプリケーション初期処理
	 * @param configFilePath 設定ファイルパス
	 * @throws FileNotFoundException 設定ファイル読み込み失敗
	 * @throws IOException 設定ファイル読み込み失敗
	 * @throws IllegalAccessException 設定ファイル読み込み失敗
	 * @throws SQLException SQLエラー
	 */
	public static void initializeApp(String configFilePath) throws FileNotFoundException, IOException, IllegalAccessException, SQLException {
		// This must come first, because every later step reads the Config fields it fills.
		PropertyGenerator.load(Config.class, new File(configFilePath), true);
		DataBaseManager.setJdbcName(Config.db_jdbc_driver);
		DataBaseManager.setConnectionString(Config.db_url);
		DataBaseManager.setUser(Config.db_user, Config.db_password);
		DataBaseManager.initialDataBase();
		DataBaseManager.getCommonConnection().setAutoCommit(true);
		// Constant.load queries through DataBaseManager, so it has to follow initialDataBase.
		Constant.load();
		Keystore.setSystemProperties(Config.ssl_extKeystorePath);
	}
}
