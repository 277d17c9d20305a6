/*
 * Builds and runs a single-row INSERT on the shared connection, with one placeholder per column
 * and the values bound by position, and closes the statement even when binding or execution fails.
 */
package jp.valsatix.common.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * DB単一テーブルのレコード生成処理を簡単化
 * 
 * 
 * */
public class RecordCreator {

	/**
	 * @param values(含むnull)
	 * @throws SQLException DBアクセスでエラーがあった場合
	 * @see PreparedStatement#setObject(int parameterIndex, Object x)
	 * */
	public void create(String[] colNames, Object[] values, String table) throws SQLException{

		String sql = "INSERT INTO " + table + " ( ";
		int index = 1;
		for (String colName : colNames) {
			sql += (index++==1? "" : ",");
			sql += colName;
		}
		sql += " ) VALUES ( ";
		index = 1;
		for (String colName : colNames) {
			sql += (index++==1? "" : ",");
			sql += "?";
		}
		sql += " ) ";

		PreparedStatement pstmt = DataBaseManager.prepareStatement(sql);

		try{
			index = 1;
			for (Object value : values) {
				// values[i] is bound to colNames[i]; for columns {ID, NAME} the SQL is "INSERT
				// INTO t ( ID,NAME ) VALUES ( ?,? ) ".
				pstmt.setObject(index++, value);
			}
			
			pstmt.executeUpdate();
		}finally{
			DataBaseManager.close(pstmt);
		}
		
	}

}
