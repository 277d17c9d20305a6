/*
 * Builds and runs UPDATE statements for one table on the shared connection, setting each named
 * column to a bound parameter and returning the affected row count widened to long. Rows are
 * chosen either by a where string appended verbatim or by condition columns matched with bound
 * equality tests joined with AND. The single-column overloads wrap their arguments in one-element
 * arrays.
 */
package jp.valsatix.common.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import jp.valsatix.common.util.StringUtl;

/**
 * DB単一テーブルのレコード更新処理を簡単化
 * 
 * 
 * */
// TODO インターフェース化
public class RecordUpdater {


	/**
	 * @param whereStr "ID = 'A001'" 等の先頭の"WHERE "は必要ありません
	 * */
	public long rewrite(String colName, Object value, String table, String whereStr) throws SQLException{
		return rewrite(new String[]{colName}, new Object[]{value}, table, whereStr);
	}
	
	/**
	 * @param whereStr "ID = 'A001'" 等の先頭の"WHERE "は必要ありません
	 * */
	public long rewrite(String[] colNames, Object[] values, String table, String whereStr) throws SQLException{
		
		String sql = "UPDATE " + table + " SET ";
		
		int index = 1;
		for (String colName : colNames) {
			sql += (index++==1? "" : ",");
			sql += (colName + " = ?");
		}
		// With an empty condition no WHERE is added, and every row in the table is updated.
		if(!StringUtl.nvl(whereStr).isEmpty()){
			sql += " WHERE " + whereStr;
		}
		
		PreparedStatement pstmt = DataBaseManager.prepareStatement(sql);

		index = 1;
		for (Object value : values) {
			pstmt.setObject(index++, value);
		}
		
		int retCnt = pstmt.executeUpdate();
		
		DataBaseManager.close(pstmt);
		
		return retCnt;
	}

	/**
	 * @param value set句の値(null可)
	 * @param condVals cond句の値(null可)
	 * 
	 * @see PreparedStatement#setObject(int parameterIndex, Object x)
	 * 0件で0が帰る
	 * */
	public long rewrite(String colName, Object value, String table, String[] condCols, Object[] condVals) throws SQLException{
		return rewrite(new String[]{colName}, new Object[]{value}, table, condCols, condVals);
	}
	
	/**
	 * @param values set句の値(null可)
	 * @param condVals cond句の値(null可)
	 * 
	 * @see PreparedStatement#setObject(int parameterIndex, Object x)
	 * 0件で0が帰る
	 * */
	public long rewrite(String[] colNames, Object[] values, String table, String[] condCols, Object[] condVals) throws SQLException{
		
		String sql = "UPDATE " + table + " SET ";
		
		int index = 1;
		for (String colName : colNames) {
			sql += (index++==1? "" : ",");
			sql += (colName + " = ?");
		}
		
		// Null condCols likewise leaves out the WHERE and updates every row.
		if(condCols != null){
			index = 1;
			for (String condCol : condCols) {
				sql += (index++ == 1? " WHERE " : " AND ") + condCol + " = ?";
			}
		}
		
		PreparedStatement pstmt = DataBaseManager.prepareStatement(sql);

		// Set values take parameters 1..n, and condition values continue from n+1 because index is
		// not reset; with colNames {A, B} and condCols {ID} the values bind to A, B and ID as
		// parameters 1, 2 and 3.
		index = 1;
		for (Object value : values) {
			pstmt.setObject(index++, value);
		}

		if(condVals != null){
			for (Object condVal : condVals) {
				pstmt.setObject(index++, condVal);
			}
		}

		int retCnt = pstmt.executeUpdate();

		DataBaseManager.close(pstmt);

		return retCnt;
	}

}
