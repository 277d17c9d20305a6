/*
 * Stores received mail messages in TR_RECEIVE_MAIL, keyed by their Message-ID, and reads them
 * back. insert saves the subject, all headers flattened to text, and a body chosen by
 * getBodyString. isReceived checks the same key, so a caller can skip a message already stored.
 * All members are static, and the private constructor prevents instances.
 */
package jp.valsatix.app.faxsender.data.dao;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;

import jp.valsatix.app.faxsender.data.TrReceiveMail;
import jp.valsatix.common.db.DataBaseManager;

/**
 * 受信メールテーブルDAO
 */
public class TrReceiveMailDao {

	/**
	 * コンストラクタ
	 */
	private TrReceiveMailDao() {
	}

	/**
	 * 受信メール登録
	 */
	public static void insert(Message msg) throws SQLException, MessagingException, IOException {

		PreparedStatement pstmt = DataBaseManager.prepareStatement(insertSql());

		int i = 1;
		// The first Message-ID value is the key, so the message must carry that header.
		pstmt.setString(i++, msg.getHeader("Message-ID")[0]);
		pstmt.setString(i++, msg.getSubject());
		pstmt.setString(i++, getHeadString(msg.getAllHeaders()));
		//マルチパートの場合はテキストの部分を保存する
		pstmt.setString(i++, getBodyString(msg));
		pstmt.execute();

		DataBaseManager.close(pstmt);
	}

	/**
	 * 登録SQL取得
	 * @return
	 */
	private static String insertSql() {
		String sql =
			"INSERT INTO TR_RECEIVE_MAIL ( " +
			"TR_RECEIVE_MAIL.MESSAGE_ID," +
			"TR_RECEIVE_MAIL.SUBJECT," +
			"TR_RECEIVE_MAIL.HEADER," +
			"TR_RECEIVE_MAIL.BODY" +
			" )" +
			"VALUES(" +
			" ?,?,?,? ) ";
		return sql;
	}

	/**
	 * 受信メール取得
	 */
	public static TrReceiveMail select(String messageId) throws SQLException {

		//結果を格納
		TrReceiveMail ret = new TrReceiveMail();

		PreparedStatement pstmt = DataBaseManager.prepareStatement(selectSql());

		int i = 1;
		pstmt.setString(i++, messageId);
		ResultSet rs = pstmt.executeQuery();
		// Only the first row is read; with no row, the returned object is empty, with no fields
		// set.
		if(rs.next()) {
			int j = 1;
			ret.setMessageId(rs.getString(j++));
			ret.setSubject(rs.getString(j++));
			ret.setHeader(rs.getString(j++));
			ret.setBody(rs.getString(j++));
		}

		DataBaseManager.close(pstmt);

		return ret;
	}

	/**
	 *  受信済かチェック
	 * @param msg
	 * @return 受信済の場合true
	 * @throws SQLException 
	 * @throws MessagingException 
	 */
	public static boolean isReceived(Message msg) throws SQLException, MessagingException {

		PreparedStatement pstmt = DataBaseManager.prepareStatement(selectSql());

		int i = 1;
		pstmt.setString(i++, msg.getHeader("Message-ID")[0]);
		ResultSet rs = pstmt.executeQuery();
		// True when at least one row has this Message-ID.
		boolean ret = rs.next();

		DataBaseManager.close(pstmt);

		return ret;
	}

	/**
	 * 取得SQL取得
	 * @return
	 */
	private static String selectSql() {
		String sql =
			"SELECT TR_RECEIVE_MAIL.MESSAGE_ID , TR_RECEIVE_MAIL.SUBJECT , TR_RECEIVE_MAIL.HEADER , TR_RECEIVE_MAIL.BODY " +
			"   FROM TR_RECEIVE_MAIL WHERE TR_RECEIVE_MAIL.MESSAGE_ID = ?";
		return sql;
	}

	/**
	 * ヘッダー文字列取得
	 * @param headers
	 * @return
	 */
	private static String getHeadString(Enumeration headers) {
		StringBuilder sb = new StringBuilder();

		while(headers.hasMoreElements()) {
			Header header = (Header)headers.nextElement();
			// Each header becomes one "name:value" line ending in a newline; no headers gives an
			// empty string.
			sb.append(header.getName() + ":" + header.getValue() + "\n");
		}

		return sb.toString();
	}

	/**
	 * 本文文字列取得(マルチパートの場合は text/plain の部分、無ければ最初の部分)
	 * @param part
	 * @return
	 */
	public static String getBodyString(Part part) throws MessagingException, IOException {
		Object content = part.getContent();
		if(!(content instanceof Multipart)) {
			// Content that is not multipart is stored through its toString().
			return content.toString();
		}
		Multipart multipart = (Multipart)content;
		for(int i = 0; i < multipart.getCount(); i++) {
			Part bodyPart = multipart.getBodyPart(i);
			if(bodyPart.isMimeType("text/plain") || bodyPart.isMimeType("multipart/*")) {
				return getBodyString(bodyPart);
			}
		}
		// When no part qualifies, the body comes from part 0, also through recursion.
		return getBodyString(multipart.getBodyPart(0));
	}
}
