/*
 * Caches the constant master table in memory, grouped first by category code and then by static
 * code, and answers lookups from that cache. load must run before any get, because the cache is
 * null until then. insert and delete only change the table and commit, so load has to run again
 * before the cache shows their rows. A missing category or code is reported by throwing
 * NullPointerException, not by returning null.
 */
package jp.valsatix.app.faxsender.parts;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.TreeMap;

import jp.valsatix.app.faxsender.db.table.MA_CONSTANT;
import jp.valsatix.common.db.DataBaseManager;

/**
 * 定数マスタ管理クラス
 * 
 */
public class Constant{



	/** 定数Map Map形式によるキャッシュ*/
	private static HashMap<String,TreeMap<String,ComboValue>> categoryMap ;


	private Constant(){}

	/**
	 * 定数マスタからデータを取得しキャッシュする
	 * @throws SQLException SQLエラー
	 */
	public static void load() throws SQLException{
		// The cache is replaced before the query runs, so a failing query leaves an empty cache
		// rather than the previous one.
		categoryMap = new HashMap<>();
		Statement stmt = DataBaseManager.createStatement();
		ResultSet rs = stmt.executeQuery(selectSql());

		while(rs.next()){
			int i=1;
			String category = rs.getString(i++);
			String staticCd = rs.getString(i++);
			String name = rs.getString(i++);
			name = (name == null)? "":name;
			//カテゴリ毎に定数をキャッシュ
			TreeMap<String,ComboValue> cdMap = categoryMap.get(category);
			if(cdMap == null){
				cdMap = new TreeMap<>();
			}
			// Codes are kept in a TreeMap, so they come out sorted as strings, for example "10"
			// before "2". A repeated category and code pair keeps the name from the last row read.
			cdMap.put(staticCd, new ComboValue(staticCd,name));
			categoryMap.put(category,cdMap);
		}
		DataBaseManager.close(rs);
		DataBaseManager.close(stmt);
	}

	/**
	 * 定数SQL
	 * @return 定数SQL
	 */
	private static String selectSql(){
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append(MA_CONSTANT.CATEGORY_CD +",");
		sb.append(MA_CONSTANT.STATIC_CD +",");
		sb.append(MA_CONSTANT.NAME +" ");
		sb.append("FROM ");
		sb.append(MA_CONSTANT.TN);
		return sb.toString();
	}

	/**
	 * 指定した定数名の単体定数リストを取得
	 * @param category 定数名
	 * @return categoryに対応した単体定数リスト
	 */
	public static TreeMap<String,ComboValue> get(String category){
		// This throws instead of returning null, so callers must know that the category exists.
		// The map returned is the cached instance itself.
		if(categoryMap.get(category) == null){
			throw new NullPointerException("カテゴリ名 '" +category +"' は存在しません");
		}else{
			return categoryMap.get(category);
		}
	}

	/**
	 * 指定した定数と定数コードの定数を取得
	 * @param category 定数名
	 * @param staticCd 定数コード
	 * @return Constant定数
	 */
	public static ComboValue get(String category,String staticCd){
		if(get(category).get(staticCd) == null){
			throw new NullPointerException("コード名 '" +staticCd +"' は存在しません");
		}else{
			return get(category).get(staticCd);
		}
	}

	/**
	 * テーブル用のコンボボックス定数リストを取得する
	 * <BR>対象定数名を保持したコンボボックス定数リストを作成。
	 * @param category 定数名
	 * @param defaultValue 先頭に挿入するデフォルト行データ (自由設定可能、設定しない場合はnullを指定)
	 * @return 新規登録用のコンボボックスリスト
	 */
	public static ComboValue[] get(String category,ComboValue defaultValue){
		// Example: with codes "1", "2", "3" and a default item, the array has 4 slots, with the
		// default at index 0 and the codes at 1 to 3 in key order; with a null default it has 3
		// slots.
		TreeMap<String,ComboValue> map = get(category);
		//空白行を保持した配列サイズを取得
		int size = (defaultValue == null)? map.size():map.size()+1;
		//リストを作成
		ComboValue[] ret = new ComboValue[size];
		int i=0;
		//デフォルトの値を挿入
		if(defaultValue!=null){
			ret[i++] = defaultValue;
		}
		//残りはTreeMap順序で定数リストを挿入
		for(String key:map.keySet()){
			ret[i++] = map.get(key);
		}
		return ret;
	}

	/**
	 * 定数を削除する
	 * @param categoryCd 定数CD
	 * @param staticCd 静的定数CD
	 * @throws SQLException SQLエラー
	 */
	public static void delete(String categoryCd,String staticCd) throws SQLException{
		PreparedStatement pstmt =  DataBaseManager.prepareStatement(deleteSql());
		int index=1;
		pstmt.setString(index++, categoryCd);
		pstmt.setString(index++, staticCd);
		pstmt.execute();
		DataBaseManager.close(pstmt);
		DataBaseManager.commit();
	}

	/**
	 * 定数を削除するSQL
	 * @return 定数を削除するSQL
	 */
	private static String deleteSql(){
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE ");
		sb.append(" FROM " +MA_CONSTANT.TN +" ");
		sb.append(" WHERE 1 = 1 ");
		// Both codes are compared with LIKE, so a % or _ in an argument acts as a wildcard.
		sb.append("   AND " +MA_CONSTANT.CATEGORY_CD +" like ? ");
		sb.append("   AND " +MA_CONSTANT.STATIC_CD+" like ? ");
		return sb.toString();
	}

	/**
	 * 定数を登録する
	 * @param categoryCd 定数CD
	 * @param staticCd 静的定数
	 * @param name 定数名称
	 * @param comment 定数コメント
	 * @throws SQLException SQLエラー
	 */
	public static void insert(String categoryCd,String staticCd,String name,String comment) throws SQLException{
		// Parameters are bound in the column order of insertSql. The change is committed, but the
		// cache stays as it was until load runs again.
		PreparedStatement pstmt =  DataBaseManager.prepareStatement(insertSql());
		int index=1;
		pstmt.setString(index++, categoryCd);
		pstmt.setString(index++, staticCd);
		pstmt.setString(index++, name);
		pstmt.setString(index++, comment);
		pstmt.execute();
		DataBaseManager.close(pstmt);
		DataBaseManager.commit();
	}

	/**
	 * 定数を登録するSQL
	 * @return 定数を登録するSQL
	 */
	private static String insertSql(){
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT ");
		sb.append("INTO " +MA_CONSTANT.TN +" ");
		sb.append(" ( " +MA_CONSTANT.CATEGORY_CD +" , ");
		sb.append(MA_CONSTANT.STATIC_CD +" , ");
		sb.append(MA_CONSTANT.NAME +" , ");
		sb.append(MA_CONSTANT.COMMENT +"  ");
		sb.append("  ) VALUES ( ?,?,?,? ) ");
		return sb.toString();
	}

}
