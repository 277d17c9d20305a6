/*
 * Stores Java objects serialized to bytes in the MA_OBJECT table, keyed by fully qualified class
 * name. createInstance returns the stored object for a subclass if a row exists, and otherwise a
 * new instance from its no-argument constructor. writeObject serializes an object, then inserts or
 * updates the row for its class name. Both paths look rows up through getObject, which
 * deserializes the first matching row.
 */
package jp.valsatix.app.faxsender.data.dao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jp.valsatix.app.faxsender.db.table.MA_OBJECT;
import jp.valsatix.common.db.DataBaseManager;

/**
 * <code>MA_OBJECT</code>テーブルにシリアライズしたオブジェクトを保存・取得する基底クラスです。
 */
public abstract class MaObjectDao implements Cloneable{

	/**
	 * <code>MA_OBJECT</code>からクラス（継承している）オブジェクトを取得します。
	 * @param clazz シリアライズするクラス
	 * @return  DBオブジェクト
	 */
	@SuppressWarnings("unchecked")
	protected static Object createInstance(Class<? extends MaObjectDao> clazz) throws SQLException, InstantiationException, IllegalAccessException, IOException, ClassNotFoundException{
		final String name = clazz.getName();
		final Object obj = getObject(name);
		// When nothing is stored, newInstance needs an accessible no-argument constructor on the
		// subclass; a stored object comes back with the field values it had when saved.
		return (obj == null) ?  clazz.newInstance(): obj;
	}

	/**
	 * SQL作成
	 * @return SQL文
	 */
	private static String selectSql(){
		final String sql = new StringBuilder("SELECT " +
				MA_OBJECT.OBJECT +
				" FROM " + MA_OBJECT.TN +
				" WHERE " + MA_OBJECT.NAME + " = ?" )
				.toString();
		return sql;	 
	}


	/**
	 * <code>MA_OBJECT</code>テーブルのオブジェクトを更新します。
	 * @param obj DBオブジェクト
	 * @throws IOException
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	protected void writeObject(final Object obj) throws IOException, SQLException, ClassNotFoundException{
		// The key is the runtime class name of obj, so createInstance finds it only when obj is an
		// instance of that same subclass.
		final String name = obj.getClass().getName();
		final ByteArrayOutputStream bout = new ByteArrayOutputStream();
		final ObjectOutputStream oout = new ObjectOutputStream(bout);
		oout.writeObject(obj);
		final String sql;
		// Existence is checked by loading and deserializing the stored row, so a row whose bytes
		// cannot be read back makes writeObject throw before anything is written.
		if(getObject(name) == null){
			 sql = insertSql();
		}else{
			 sql = updateSql();
		}
		final PreparedStatement pstmt = DataBaseManager.prepareStatement(sql);
		// Both statements take the bytes as parameter 1 and the name as parameter 2, which is why
		// insertSql lists OBJECT before NAME and updateSql puts SET before WHERE.
		pstmt.setBytes(1, bout.toByteArray());
		pstmt.setString(2, name);
		pstmt.execute();
		DataBaseManager.close(pstmt);
	}
	
	/**
	 * INSERT文を作成します。
	 * @return INSERT文
	 */
	private String insertSql() {
		final String sql = new StringBuilder("INSERT INTO")
			.append(" " + MA_OBJECT.TN + " (")
			.append(" " + MA_OBJECT.OBJECT)
			.append(" , " + MA_OBJECT.NAME+ " )")
			.append(" VALUES (\t?,?")
			.append(" )").toString();		
		return sql;
	}

	/**
	 * UPDATE文を作成します
	 * @return UPDATE文
	 */
	private String updateSql() {
		final String sql = new StringBuilder("UPDATE")
			.append(" " + MA_OBJECT.TN)
			.append(" SET " + MA_OBJECT.OBJECT)
			.append(" = ? ")
			.append(" WHERE "+ MA_OBJECT.NAME)
			.append(" = ?  ")
			.toString();		
		return sql;
	}
	

	
	/**
	 * <code>MA_OBJECT</code>テーブルからシリアライズされたオブジェクトを取得します。
	 * @param name オブジェクト名
	 * @return 取得したオブジェクト。無い場合は<code>null</code>
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws SQLException 
	 */
	protected static Object getObject(String name) throws SQLException, IOException, ClassNotFoundException{
		final PreparedStatement pstmt = DataBaseManager.prepareStatement(selectSql());
		pstmt.setString(1, name);
		final ResultSet rs = pstmt.executeQuery();
		final Object retObj;
		// Only the first matching row is read; any further rows with the same name are ignored.
		if(rs.next()){
			final byte[] bdata = rs.getBytes(1);
			final ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bdata));
			retObj = in.readObject();
		}else{
			retObj = null;
		}
		DataBaseManager.close(rs);
		DataBaseManager.close(pstmt);
		return retObj;
	}
}
