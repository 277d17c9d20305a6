/*
 * Holds one received mail, with its message ID, subject, header and body, and loads it by message
 * ID through TrReceiveMailDao.select, which builds the instance. Only header and body have
 * getters.
 */
package jp.valsatix.app.faxsender.data;

import java.sql.SQLException;

import jp.valsatix.app.faxsender.data.dao.TrReceiveMailDao;

/**
 * 受信メールデータクラス
 */
public class TrReceiveMail {

	/** メッセージID */
	private String messageId;
	/** サブジェクト */
	private String subject;
	/** ヘッダ */
	private String header;
	/** ボディ */
	private String body;

	/**
	 * 受信メールをデータベースから取得します。
	 * @param messageId メッセージID
	 * @return 受信メール
	 */
	public static TrReceiveMail createTrReceiveMail(String messageId) throws SQLException {
		// Any SQLException from the lookup passes straight to the caller.
		return TrReceiveMailDao.select(messageId);
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
