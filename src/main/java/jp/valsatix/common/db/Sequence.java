/*
 * Keeps named counters as rows of the TR_SEQ table, one row per name holding its current value.
 * currval reads the row and inserts it at MINVALUE when it is absent. nextval first calls currval
 * so the row exists, then advances it in a single UPDATE and reads the new value back through the
 * statement's generated keys. The static helpers build a one-off instance for a single call.
 */
package jp.valsatix.common.db;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * オラクルのシーケンスの動作を再現
 * 
 * 
 * */
public class Sequence {

	public static final String SEQUENCE_TABLE_NAME = "TR_SEQ";
	public static final String NAME_COLUMN_NAME = "NAME";
	public static final String VALUE_COLUMN_NAME = "VALUE";
	public static final BigDecimal MINVALUE = new BigDecimal(1);
	public static final BigDecimal INCREMENT = new BigDecimal(1);
	
	private String sequenceName;
	/**
	 * Exclusive upper bound: a value reaching it is replaced by MINVALUE, so with maxValue 10 the
	 * values cycle from 1 to 9.
	 */
	private BigDecimal maxValue;
	
	public Sequence(String sequenceName, BigDecimal maxValue) {
		this.sequenceName = sequenceName;
		this.maxValue  = maxValue;
	}
	
	/**
	 * 次の値を採番する。最大値以上になった場合は最小値に戻る
	 * */
	// 同時に採番しても同じ値にならないよう、読み取りと更新を1つのUPDATEで行い、
	// 更新した値をLAST_INSERT_IDとしてそのUPDATEの結果から受け取る
	public BigDecimal nextval() throws SQLException {
		
		// 行が無ければ作る
		currval();
		
		Statement stmt = DataBaseManager.createStatement();
		stmt.executeUpdate(updateSql(), Statement.RETURN_GENERATED_KEYS);
		ResultSet rs = stmt.getGeneratedKeys();
		rs.next();
		BigDecimal nextval = rs.getBigDecimal(1);
		DataBaseManager.close(rs);
		DataBaseManager.close(stmt);
		return nextval;
		
	}
	
	public BigDecimal currval() throws SQLException{
		
		BigDecimal currval = null;
		
		Statement stmt= DataBaseManager.createStatement();
		stmt.executeQuery(selectSql());
		
		ResultSet rs = stmt.getResultSet();
		if(rs.next()){
			currval = rs.getBigDecimal(1);
		}
		else{
			stmt.execute(insertSql());
			// A new row starts at MINVALUE, so with a maxValue above 2 the first nextval after
			// creation returns 2.
			currval = MINVALUE;
		}
		
		DataBaseManager.close(rs);
		DataBaseManager.close(stmt);
		
		return currval;
		
	}
	
	// SQLリテラル用にシングルクォートをエスケープしたシーケンス名
	private String escapedName(){
		// String.valueOf turns a null name into the text "null", and doubling quotes keeps a quote
		// in the name inside the string literal.
		return String.valueOf(sequenceName).replace("'", "''");
	}
	
	private String selectSql(){
		String sql = "SELECT " + VALUE_COLUMN_NAME
				+ " FROM " + SEQUENCE_TABLE_NAME 
				+ " WHERE " + NAME_COLUMN_NAME
				+ "='" + escapedName() + "'";
		return sql;
	}
	
	private String updateSql(){
		// Worked through with maxValue 10: a stored 9 gives 9+1>=10, so the value becomes 1, while
		// a stored 8 becomes 9.
		String sql = "UPDATE " + SEQUENCE_TABLE_NAME
				+ " SET " + VALUE_COLUMN_NAME + "=LAST_INSERT_ID(CASE WHEN " + VALUE_COLUMN_NAME + "+" + INCREMENT
				+ ">=" + maxValue + " THEN " + MINVALUE + " ELSE " + VALUE_COLUMN_NAME + "+" + INCREMENT + " END)"
				+ " WHERE " + NAME_COLUMN_NAME
				+ "='" + escapedName() + "'";
		return sql;
	}

	private String insertSql(){
		// The VALUES list has no column names, so it relies on the table holding the name column
		// first and the value column second.
		String sql = "INSERT INTO " + SEQUENCE_TABLE_NAME
				+ " VALUES ('" + escapedName() + "'" + "," + MINVALUE + ")";
		return sql;
	}
	
	public static BigDecimal currval(String name, BigDecimal max) throws SQLException{
		return new Sequence(name, max).currval();
	}
	
	public static BigDecimal nextval(String name, BigDecimal max) throws SQLException{
		return new Sequence(name, max).nextval();
	}

	public String getSequenceName() {
		return sequenceName;
	}

	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
	}

	public BigDecimal getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(BigDecimal maxValue) {
		this.maxValue = maxValue;
	}
	
}
