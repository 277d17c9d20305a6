package jp.valsatix.app.faxsender.db.table;

/**
 * 受信メール
 * 
 */
public interface TR_RECEIVE_MAIL {

	/** テーブル名 */
	public static final String TN ="TR_RECEIVE_MAIL";

	/** 受信メール.メッセージID */
	public static final String MESSAGE_ID = TN +".MESSAGE_ID";
	/** 受信メール.サブジェクト */
	public static final String SUBJECT = TN +".SUBJECT";
	/** 受信メール.ヘッダ */
	public static final String HEADER = TN +".HEADER";
	/** 受信メール.ボディ */
	public static final String BODY = TN +".BODY";

}
