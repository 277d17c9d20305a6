/*
 * Column-name constants for the order table, each written as "TR_ORDER.X" so it can be placed
 * straight into SQL that names the table. Besides the fixed order fields (number, send, receive
 * and print request date and time, status, deletion date and time, mail id), it defines fifteen
 * numbered free columns and an array that reaches them by number.
 */
package jp.valsatix.app.faxsender.db.table;

/**
 * 発注
 * 
 */
public interface TR_ORDER {

	/** テーブル名 */
	public static final String TN ="TR_ORDER";

	/** 発注.発注No */
	public static final String ORDER_NO = TN +".ORDER_NO";
	/** 発注.送信要求日 */
	public static final String SEND_DATE = TN +".SEND_DATE";
	/** 発注.送信要求日時 */
	public static final String SEND_TIME = TN +".SEND_TIME";
	/** 発注.受信要求日 */
	public static final String GET_DATE = TN +".GET_DATE";
	/** 発注.受信要求日時 */
	public static final String GET_TIME = TN +".GET_TIME";
	/** 発注.印刷要求日 */
	public static final String PRINT_DATE =  TN + ".PRINT_DATE";
	/** 発注.印刷要求日時 */
	public static final String PRINT_TIME = TN +".PRINT_TIME";
	/** 発注.発注状況 */
	public static final String ORDER_STATUS_CD = TN +".ORDER_STATUS_CD";
	/** 発注.削除日 */
	public static final String DEL_DATE = TN +".DEL_DATE";
	/** 発注.削除時間 */
	public static final String DEL_TIME = TN +".DEL_TIME";
	/** 発注.メールID */
	public static final String MAIL_MESSAGE_ID = TN +".MAIL_MESSAGE_ID";
	/** 発注.独自項目01 */
	public static final String COL_01 = TN +".COL_01";
	/** 発注.独自項目02 */
	public static final String COL_02 = TN +".COL_02";
	/** 発注.独自項目03 */
	public static final String COL_03 = TN +".COL_03";
	/** 発注.独自項目04 */
	public static final String COL_04 = TN +".COL_04";
	/** 発注.独自項目05 */
	public static final String COL_05 = TN +".COL_05";
	/** 発注.独自項目06 */
	public static final String COL_06 = TN +".COL_06";
	/** 発注.独自項目07 */
	public static final String COL_07 = TN +".COL_07";
	/** 発注.独自項目08 */
	public static final String COL_08 = TN +".COL_08";
	/** 発注.独自項目09 */
	public static final String COL_09 = TN +".COL_09";
	/** 発注.独自項目10 */
	public static final String COL_10 = TN +".COL_10";
	/** 発注.独自項目11 */
	public static final String COL_11 = TN +".COL_11";
	/** 発注.独自項目12 */
	public static final String COL_12 = TN +".COL_12";
	/** 発注.独自項目13 */
	public static final String COL_13 = TN +".COL_13";
	/** 発注.独自項目14 */
	public static final String COL_14 = TN +".COL_14";
	/** 発注.独自項目15 */
	public static final String COL_15 = TN +".COL_15";

	/**
	 * Slot 0 is an empty string, so COLS[n] is COL_n for n from 1 to 15; for example, COLS[3] is
	 * "TR_ORDER.COL_03". The array has 16 entries, so an index above 15 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] COLS = {
		"", COL_01, COL_02, COL_03, COL_04, COL_05, COL_06, COL_07, COL_08, COL_09, COL_10, COL_11, COL_12, COL_13, COL_14, COL_15
	};
}
