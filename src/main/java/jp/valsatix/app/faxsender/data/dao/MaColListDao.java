/*
 * Loads and saves a column-definition master table whose name is passed in, filling a
 * caller-supplied array of MaCol objects. The constructor reads the rows flagged as latest, in
 * column-number order, and copies them into the array in place. update clears the latest flag on
 * every row and inserts the array again as new latest rows numbered from 1, so older definitions
 * stay in the table with flag '0'. getCsvTitle joins the column names into a CSV header line.
 */
package jp.valsatix.app.faxsender.data.dao;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import jp.valsatix.app.faxsender.data.MaCol;
import jp.valsatix.app.faxsender.db.table.MA_COL;
import jp.valsatix.app.faxsender.parts.DataExportImport;
import jp.valsatix.common.db.DataBaseManager;

/**
 * MA_COLマスタフェースクラスです。
 * 共通化できる部分は全部ここに記載させます。
 */
@SuppressWarnings("unchecked")
public abstract class MaColListDao<D extends MaCol, T extends MA_COL> {
	/** 対象のテーブル列 */
	private D[] list;
	/** テーブル名 */
	private final String TN;
	
	/**
	 * インスタンス化前に取得
	 * 
	 * 
	 * @param list リスト
	 * @param TN テーブル名
	 * @throws SQLException  SQLの例外
	 */
	public MaColListDao(final D[] list, final String TN) throws SQLException {
		// TN must be set before selectSql runs, because the query's table name comes from it.
		this.TN = TN;
		this.list = list;
		final Statement stmt = DataBaseManager.createStatement();

		final ResultSet rs = stmt.executeQuery(selectSql());
		int index = 0;
		while (rs.next()) {
			// The array elements must already exist: each fetched row overwrites the next element.
			// More latest rows than slots throws ArrayIndexOutOfBoundsException, while unused
			// slots keep their previous values.
			D data = list[index++];
			data.setColNo(rs.getBigDecimal(MA_COL.COL_NO));
			data.setName(rs.getString(MA_COL.NAME));
			data.setRegex(rs.getString(MA_COL.REGEX));
			data.setInstdate(rs.getDate(MA_COL.INSTDATE));
			data.setInsttime(rs.getTime(MA_COL.INSTTIME));
			data.setLatestFlg(rs.getString(MA_COL.LATEST_FLG));
			data.setVisibleFlg(rs.getString(MA_COL.VISIBLE_FLG));
		}
		DataBaseManager.close(rs);
		DataBaseManager.close(stmt);
	}

	/**
	 * SQL作成
	 * 
	 * @return SQL文
	 */
	private String selectSql() {
		final String sql = new StringBuilder()
				.append("SELECT ")
				.append(MA_COL.COL_NO + ",")
				.append(MA_COL.NAME + ",")
				.append(MA_COL.REGEX + ",")
				.append(MA_COL.INSTDATE + ",")
				.append(MA_COL.INSTTIME + ",")
				.append(MA_COL.LATEST_FLG + ",")
				.append(MA_COL.VISIBLE_FLG)
				.append(" FROM " + TN)
				.append(" WHERE "+ MA_COL.LATEST_FLG +"= '1'")
				.append(" ORDER BY " + MA_COL.COL_NO+ " ASC")
				.toString();
		return sql;
	}
	
	
	
	/**
	 * 更新処理を行う
	 * 
	 * @throws SQLException SQL文
	 */
	public void update() throws SQLException {
		// The reset must run before the inserts; in the other order the new rows would also be set
		// to '0' and the next load would find none.
		final Statement stmt = DataBaseManager.createStatement();
		
		// まず最新Flgをリセットする
		stmt.execute(updateSql());

		// 新しいのをinsertする
		PreparedStatement pstmt = DataBaseManager.prepareStatement(insertSql());
		// COL_NO is rewritten from the array position, so a three-element list is stored as 1, 2
		// and 3 whatever colNo values were loaded.
		for(int listIndex = 0 ; listIndex < list.length; listIndex++){
		int colIndex = 1;
			// The parameter order must match insertSql's column list: COL_NO, NAME, REGEX,
			// VISIBLE_FLG.
			pstmt.setBigDecimal(colIndex++, new BigDecimal(listIndex+1));
			pstmt.setString(colIndex++, list[listIndex].getName());
			pstmt.setString(colIndex++, list[listIndex].getRegex());
			pstmt.setString(colIndex++, list[listIndex].getVisibleFlg());
			pstmt.execute();
		}
		
		DataBaseManager.close(stmt);
		DataBaseManager.close(pstmt);
	}

	
	/**
	 * <code>StringBuilder</code>を使用したUPDATE用SQL文
	 * 
	 * @return SQL文
	 */
	private String updateSql() {
		final String sql = new StringBuilder()
				.append("UPDATE " + TN)
				.append(" SET " + MA_COL.LATEST_FLG +" = '0' ")
				.toString();

		return sql;
	}

	/**
	 * <code>StringBuilder</code>を使用したInsert用SQL文
	 * 
	 * @return SQL文
	 */
	private String insertSql() {
		// Four placeholders cover COL_NO, NAME, REGEX and VISIBLE_FLG; the remaining columns take
		// literals, so every inserted row is marked latest and carries the database's current date
		// and time.
		final String sql = new StringBuilder()
				.append("INSERT INTO " + TN)
				.append(" ( " + MA_COL.COL_NO +" , " + MA_COL.NAME + " , " + MA_COL.REGEX + " , " + MA_COL.VISIBLE_FLG + " , " + MA_COL.LATEST_FLG + " , "
						+ MA_COL.INSTDATE + " , " + MA_COL.INSTTIME + " ) " +
						"VALUES ( " )

					.append(" ? ,")
					.append(" ? ,")
					.append(" ? ,")
				
					.append(" ? ,")
					.append(" '1' ," )			//LATEST_FLG　最新のデータにセット
					.append(" CURRENT_DATE ,")	//今日の日付
					.append(" CURRENT_TIME ")	//現在時間
					.append(" ) ").toString();
		return sql;
	}

	/**
	 * 
	 * @return データリスト
	 */
	public D[] getList() {
		// Returns the same array the constructor filled, so changes to its elements change what
		// update writes.
		return list;
	}

	/**
	 * 
	 * @param index　インデックス
	 * @return 1つのデータ
	 */
	public D get(final int index){
		return list[index];
	}

	/**
	 * 各列の名前をCSV形式のタイトル行にします。
	 * 
	 * @return タイトル行
	 */
	public String getCsvTitle(){
		final String separator = ",";
		StringBuilder sb = new StringBuilder();
		// The counter only tells the first element apart, so separators go between names: names A
		// and B give A,B, and an empty list gives "".
		int i = 0;
		for(MaCol col : list){
			if(i == 0){
				sb.append(DataExportImport.csvExcng(col.getName()));
			}else{
				sb.append(separator).append(DataExportImport.csvExcng(col.getName()));
			}
			i++;
		}
		return sb.toString();
	}
	
	
}
