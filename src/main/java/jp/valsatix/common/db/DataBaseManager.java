/*
 * Holds one shared JDBC connection and its connection settings in static state for the whole
 * package. The setters must run before initialDataBase, which loads the driver class named by
 * jdbcName and opens the shared connection. Until then con is null, and every method that uses it
 * throws NullPointerException. The record classes get their statements here, and the close helpers
 * log failures instead of throwing them.
 */
package jp.valsatix.common.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

// TODO タイムアウト処理の考慮

public class DataBaseManager {
	
	/**
	 * Replaced on each initialDataBase call; commit, rollback and close act on it.
	 */
	private static Connection con; // 共通のコネクション
	private static String jdbcName;
	private static String connectionString;
	private static String user;
	private static String passwd;
	
	private static Logger log = Logger.getLogger("jp.valsatix.common");
	
	public static void initialDataBase() throws SQLException{
		
		try {
			Class.forName(jdbcName);
		} catch (ClassNotFoundException e) {
			// Wrapping keeps SQLException as the method's only checked exception, so callers
			// handle driver and connection failures alike.
			throw new SQLException(e);
		}
		
		con = connect();
	}
	
	public static void commit() throws SQLException{
		con.commit();
	}
	
	public static void rollback() throws SQLException{
		con.rollback();
	}
	
	public static void close(){
		try {
			con.close();
		} catch (SQLException e) {
			// 握りつぶし
			log.warning("DBコネクションの切断でSQL例外発生:" + e);
		}
	}
	
	public static Statement createStatement() throws SQLException{
		return con.createStatement();
	}
	
	public static PreparedStatement prepareStatement(String sql) throws SQLException{
		return con.prepareStatement(sql);
	}
	
	/**
	 * Returns the exception so a caller can still react to it, or null when the close succeeded.
	 */
	public static SQLException close(Statement stmt){
		try {
			stmt.close();
		} catch (SQLException e) {
			// 握りつぶし
			log.warning("ステートメントのクローズでSQL例外発生:" + e);
			return e;
		}
		return null;
	}
	
	public static SQLException close(ResultSet rs){
		try {
			rs.close();
		} catch (SQLException e) {
			// 握りつぶし
			log.warning("リザルトセットのクローズでSQL例外発生:" + e);
			return e;
		}
		return null;
	}
	
	/**
	 * 共通のコネクションが必要な場合に利用してください
	 * 
	 * */
	public static Connection getCommonConnection(){
		return con;
	}
	
	/**
	 * バッチ処理等、別のコネクションが必要な場合に利用してください
	 * 
	 * 各都度切断してクローズしてください。
	 * 
	 * */
	public static Connection getNewConnection() throws SQLException{
		// Opens a separate connection with the same settings on each call; it is not kept in con.
		return connect();
	}
	
	private static Connection connect() throws SQLException{
		return DriverManager.getConnection(connectionString, user, passwd);
	}
	
	public static void setJdbcName(String jdbcName) {
		DataBaseManager.jdbcName = jdbcName;
	}
	
	public static void setConnectionString(String connectionString) {
		DataBaseManager.connectionString = connectionString;
	}
	
	public static void setUser(String user, String passwd) {
		DataBaseManager.user = user;
		DataBaseManager.passwd = passwd;
	}
	
}
