/*
 * Reads one column, or one row, from a table on the shared connection. Each lookup comes in two
 * forms: a where string appended verbatim through a plain Statement, or condition columns and
 * values turned into parameterised equality tests joined with AND. Zero rows yields null. With
 * vaguely true the first row is returned, and with vaguely false a second row raises
 * MultiResultException. The normal paths and the MultiResultException path close the result set
 * and statement they opened.
 */
package jp.valsatix.common.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import jp.valsatix.common.util.StringUtl;

/**
 * DB単一テーブルのレコード検索処理を簡単化
 * 
 * 
 * */
public class RecordSelector {
	
	/**
	 * Defaults to true, so the no-argument constructor returns the first row without checking for
	 * more.
	 */
	private boolean vaguely = true;
	
	/**
	 * @param vaguely true:検索結果が複数件の場合先頭を返す false:検索結果が２件以上の場合エラー
	 **/
	public RecordSelector(boolean vaguely) {
		this.vaguely  = vaguely;
	}
	
	public RecordSelector(){
	}
	
	public void setVaguely(boolean vaguely) {
		this.vaguely = vaguely;
	}
	
	/**
	 * @param whereStr "ID = 'A001'" 等の先頭の"WHERE "は必要ありません
	 * */
	public String search(String colName, String table, String whereStr) throws SQLException{
		// The cast throws ClassCastException when the driver returns a non-String for the column,
		// such as a number.
		return (String)searchObj(colName, table, whereStr);
	}
	
	/**
	 * @param whereStr "ID = 'A001'" 等の先頭の"WHERE "は必要ありません
	 * */
	public Object searchObj(String colName, String table, String whereStr) throws SQLException{
		
		String sql = "SELECT " + colName + " FROM " +table;
		// The condition is pasted into the SQL text as is, so it must be a complete condition and
		// any literal in it must already be quoted.
		if(!StringUtl.nvl(whereStr).isEmpty()){
			sql += " WHERE " + whereStr;
		}
		
		Statement stmt = DataBaseManager.createStatement();
		ResultSet rs = stmt.executeQuery(sql);
		
		Object retObj = null;
		if(rs.next()){
			retObj = rs.getObject(1);
			// A second row is probed only in strict mode; with vaguely true any further rows are
			// ignored.
			if(!vaguely && rs.next()){
				DataBaseManager.close(rs);
				DataBaseManager.close(stmt);
				throw new MultiResultException("SQL:" + sql);
			}
		}
		else{
			DataBaseManager.close(rs);
			DataBaseManager.close(stmt);
			return null;
		}
		
		DataBaseManager.close(rs);
		DataBaseManager.close(stmt);
		
		return retObj;
		
	}
	
	/**
	 * @param condVals(含むnull)
	 * @see PreparedStatement#setObject(int parameterIndex, Object x)
	 */
	public String search(String colName, String table, String[] condCols, Object[] condVals) throws SQLException{
		return (String)searchObj(colName, table, condCols, condVals);
	}
	
	/**
	 * @param condVals(含むnull)
	 * @see PreparedStatement#setObject(int parameterIndex, Object x)
	 */
	public Object searchObj(String colName, String table, String[] condCols, Object[] condVals) throws SQLException{
		
		String sql = "SELECT " + colName + " FROM " +table;
		int index = 1;
		if(condCols != null){
			for (String condCol : condCols) {
				// For condCols {A, B} this yields " WHERE A = ? AND B = ?"; null or empty condCols
				// adds no WHERE, so the first row of the whole table is read.
				sql += (index++ == 1? " WHERE " : " AND ") + condCol + " = ?";
			}
		}
		
		PreparedStatement pstmt = DataBaseManager.prepareStatement(sql);
		index = 1;
		if(condVals != null){
			for (Object condVal : condVals) {
				// condVals are bound in the order of condCols; a null value binds SQL NULL, and
				// since "= NULL" is never true in SQL such a condition matches no row.
				pstmt.setObject(index++, condVal);
			}
		}
		
		ResultSet rs = pstmt.executeQuery();
		
		Object retObj = null;
		if(rs.next()){
			retObj = rs.getObject(1);
			if(!vaguely && rs.next()){
				DataBaseManager.close(rs);
				DataBaseManager.close(pstmt);
				throw new MultiResultException("SQL:" + sql);
			}
		}
		else{
			DataBaseManager.close(rs);
			DataBaseManager.close(pstmt);
			return null;
		}
		
		DataBaseManager.close(rs);
		DataBaseManager.close(pstmt);
		
		return retObj;
		
	}
	
	/**
	 * 複数カラムの検索
	 * @param whereStr "ID = 'A001'" 等の先頭の"WHERE "は必要ありません
	 * @return 先頭行のカラム名と値(String)のHashMap 0件でnull
	 */
	public HashMap search(String[] colNames, String table, String whereStr) throws SQLException{
		String sql = "SELECT " + String.join(",", colNames) + " FROM " + table;
		if(!StringUtl.nvl(whereStr).isEmpty()){
			sql += " WHERE " + whereStr;
		}
		Statement stmt = DataBaseManager.createStatement();
		return toMap(colNames, stmt, stmt.executeQuery(sql), sql);
	}

	/**
	 * 複数カラムの検索
	 * @param condVals(含むnull)
	 * @return 先頭行のカラム名と値(String)のHashMap 0件でnull
	 * @see PreparedStatement#setObject(int parameterIndex, Object x)
	 */
	public HashMap search(String[] colNames, String table, String[] condCols, Object[] condVals) throws SQLException{
		String sql = "SELECT " + String.join(",", colNames) + " FROM " + table;
		int index = 1;
		if(condCols != null){
			for (String condCol : condCols) {
				sql += (index++ == 1? " WHERE " : " AND ") + condCol + " = ?";
			}
		}
		PreparedStatement pstmt = DataBaseManager.prepareStatement(sql);
		index = 1;
		if(condVals != null){
			for (Object condVal : condVals) {
				pstmt.setObject(index++, condVal);
			}
		}
		return toMap(colNames, pstmt, pstmt.executeQuery(), sql);
	}

	/**
	 * 先頭行をカラム名と値(String)のHashMapにしてクローズする 0件でnull
	 */
	private HashMap toMap(String[] colNames, Statement stmt, ResultSet rs, String sql) throws SQLException{
		HashMap<String, String> retMap = null;
		if(rs.next()){
			retMap = new HashMap<String, String>();
			for (int i = 0; i < colNames.length; i++) {
				retMap.put(colNames[i], rs.getString(i + 1));
			}
			if(!vaguely && rs.next()){
				DataBaseManager.close(rs);
				DataBaseManager.close(stmt);
				throw new MultiResultException("SQL:" + sql);
			}
		}
		DataBaseManager.close(rs);
		DataBaseManager.close(stmt);
		return retMap;
	}

}
