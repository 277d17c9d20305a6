/*
 * Represents one order: fixed fields, header columns sized by Config.table_headcolsize, and an
 * array of TrOrderDetail rows. createInstanceFromMsg builds an order from a received mail. It
 * splits the body into items with DataSetting's line and column separators, matches items against
 * each header column's regex, and hands the same item list to TrOrderDetail for the details.
 * insert, update and delete each go through a new TrOrderDao, createDummyData fills sample values,
 * and getCsvRecord writes one CSV line per detail row with the header fields repeated.
 */
package jp.valsatix.app.faxsender.data;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import javax.mail.Message;
import javax.mail.MessagingException;

import jp.valsatix.app.faxsender.data.dao.TrOrderDao;
import jp.valsatix.app.faxsender.data.dao.TrReceiveMailDao;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.ComboValue;
import jp.valsatix.app.faxsender.parts.Constant;
import jp.valsatix.app.faxsender.parts.DataExportImport;
import jp.valsatix.app.faxsender.parts.TableDate;
import jp.valsatix.app.faxsender.window.view.MainView;

/**
 * 注文データクラス
 */
public class TrOrder implements Serializable {
	
	/** 注文NO */
	private BigDecimal orderNo;
	/** 送信日 */
	private TableDate sendDate;
	/** 受信日 */
	private TableDate getDate;
	/** 印刷日 */
	private TableDate printDate;
	/** 注文ステータス */
	private String orderStatusCd;
	/** 削除日 */
	private TableDate delDate;
	/** メッセージID */
	private String messageId;
	
	/** ヘッダカラム */
	private String[] col = new String[Config.table_headcolsize];
	
	/** 明細データ */
	private TrOrderDetail[] detail;
	
	/** 日付フォーマット */
	public final static SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
	/** デフォルト日付 */
	public final static String DEFAULT_DATE_STRING = "99991231235959";
	
	/** ステータスカテゴリ */
	private static final String STATUS_CATEGORY = "ORDER_STATUS";
	/** 注文ステータスマップ */
	private TreeMap<String ,ComboValue> MAP = Constant.get(STATUS_CATEGORY);


	/**
	 * メールから注文オブジェクトを生成します。
	 * 
	 * @param msg メール
	 */
	public static TrOrder createInstanceFromMsg(Message msg)
 			throws IOException, MessagingException {
		
		// DataSetting and AppSetting both come from the main view's data map, which must be loaded
		// before any mail is read.
		DataSetting data = (DataSetting)MainView.getDataMap().get(DataSetting.class);
		
		TrOrder trOrder = new TrOrder();

		// 明細部データを収集
		String msgContent = TrReceiveMailDao.getBodyString(msg);
		// Flattens the body so that each column of each line becomes one item, in order. For
		// example, with a newline line separator and a tab column separator, "a\tb\nc" gives [a,
		// b, c]. split treats both separators as regexes and drops trailing empty items.
		ArrayList<String> dataLines = new ArrayList<String>();
		for (String msgLine : msgContent.split(data.getLineSeparator())) {
			
			for (String msgCol : msgLine.split(data.getColSeparator())) {
				
				dataLines.add(msgCol);
			}
		}
		
		// 送信日取り込み
		trOrder.setSendDate(msg.getSentDate());
		// 取り込み日設定
		trOrder.setGetDate(new Date());
		// 取り込みステータス
		AppSetting setting = (AppSetting)MainView.getDataMap().get(AppSetting.class);
		// New orders start with the received status code configured in AppSetting.
		trOrder.setOrderStatusCd(setting.getReceivedStatus());
		// メッセージID
		trOrder.setMessageId(msg.getHeader("Message-ID")[0]);
		
		// ヘッダデータを収集
		for (int ii = 0 ; ii < data.getHList().length ; ii++) {
			// Each header column scans the items from the first one; the break below ends only
			// this inner scan, and the next column starts over.
			for (String dataLine : dataLines) {

				// Each item is split into a label and a value. For example, with separator ":",
				// the item "Qty : 3" gives "3", and an item with no separator gives "".
				// String.matches must match the whole trimmed label. The first matching item wins.
				// A column with an empty regex never matches and keeps null.
				//値の中の区切りは値に残す
				String parts[] = dataLine.split(data.getDataSeparator(), 2);  
				
				// 正規表現がカラムにヒット
				if (!data.getHList()[ii].getRegex().equals("")
						&& parts[0].trim().matches(data.getHList()[ii].getRegex())) {
					if (parts.length >= 2)
						trOrder.col[ii] = parts[1].trim();	
					else
						trOrder.col[ii] = "";
					break;
				}
			}
		}
		
		// 明細部取り込み
		trOrder.setDetail(TrOrderDetail.createInstanceFromMsg(dataLines));
		
		// orderNo is not set in this method and stays null until it is assigned elsewhere.
		return trOrder;
	}
	
	
	/**
	 * デフォルトコンストラクタ
	 */
	public TrOrder() {

		// delDate and printDate start at the date parsed from DEFAULT_DATE_STRING, while sendDate
		// and getDate stay null until set. A parse failure is rethrown unchecked.
		try {
			this.delDate = new TableDate(
					DEFAULT_DATE_FORMAT.parse(DEFAULT_DATE_STRING));
			this.printDate = new TableDate(
					DEFAULT_DATE_FORMAT.parse(DEFAULT_DATE_STRING));
		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * データベースに追加します。
	 */
	public void insert() throws SQLException {
		// Each of these calls creates a new TrOrderDao and passes this order to it.
		new TrOrderDao().insert(this);
	}

	/**
	 * データベースを更新します。
	 */
	public void update() throws SQLException {
		new TrOrderDao().update(this);
	}
	
	/**
	 * データベースから削除します。
	 */
	public void delete() throws SQLException {
		new TrOrderDao().delete(this);
	}

	/**
	 * ダミーデータを作成します
	 * @param detailCount 明細行数
	 * @return ダミーデータ生成したTrOrder
	 */
	public TrOrder createDummyData(int detailCount) {
		// Overwrites this object's fields with fixed sample values and returns this, so it can be
		// chained after the constructor.
		this.orderNo = new BigDecimal("1234567890");
		this.sendDate = new TableDate(new Date());
		this.getDate = new TableDate(new Date());
		this.printDate = new TableDate(new Date());
		this.orderStatusCd = "1";
		this.delDate = new TableDate(new Date());

		// メッセージID
		this.messageId = "999999999";
		
		DataSetting dataSetting = (DataSetting)MainView.getDataMap().get(DataSetting.class);
		MaHeadCol[] hCols = dataSetting.getHList();
		// ヘッダカラム設定
		for (int ii = 0 ; ii < this.col.length ; ii++) {
			this.col[ii] = hCols[ii].getName();
		}

		// 明細設定
		this.detail = new TrOrderDetail[detailCount];
		for (int ii = 0 ; ii < detailCount ; ii++) {
			// Every sample detail gets the same order number and its own index ii.
			this.detail[ii] = new TrOrderDetail().createDummyData(this.orderNo, ii);
		}
		
		return this;
	}

	/**
	 * ファイル出力用の、CSV形式の文字列を取得します。
	 * 改行コード（ヘッダ＋明細ごと）を含みます。
	 */
	public String getCsvRecord(){
		
		// Values are joined by commas, each passed through DataExportImport.csvExcng. The status
		// is written as its display value from Constant, not as its code.
		String separator = ",";
		String crlf = "\r\n";

		StringBuilder csv = new StringBuilder();
		
		csv.append(DataExportImport.csvExcng(this.orderNo)).append(separator);
		csv.append(DataExportImport.csvExcng(this.sendDate.getText())).append(separator);
		csv.append(DataExportImport.csvExcng(this.getDate.getText())).append(separator);
		csv.append(DataExportImport.csvExcng(this.printDate.getText())).append(separator);
		csv.append(DataExportImport.csvExcng(Constant.get(STATUS_CATEGORY, this.orderStatusCd).getValue())).append(separator);
		csv.append(DataExportImport.csvExcng(this.delDate.getText()));
		
		for(String colStr : this.col){
			csv.append(separator).append(DataExportImport.csvExcng(colStr));
		}
		
		// ヘッダ文字列
		String head = csv.toString();
		// The header part is built once, then a fresh builder collects the output lines.
		csv = new StringBuilder();
		
		// 明細ごとにヘッダを繰り返す
		for(TrOrderDetail detailData : this.detail){
			
			// Each detail yields head, a comma, the detail's CSV text and CRLF. For example, three
			// details give three lines with the same header fields; an empty detail array gives an
			// empty string.
			csv.append(head).append(separator)
				.append(detailData.getCsvRecord()).append(crlf);
		}
		
		return csv.toString();
	}
	
	public BigDecimal getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(BigDecimal orderNo) {
		this.orderNo = orderNo;
	}

	public TableDate getSendDate() {
		return sendDate;
	}

	/**
	 * The date setters wrap the given Date in a new TableDate, and the getters return that
	 * TableDate.
	 */
	public void setSendDate(Date sendDate) {
		this.sendDate = new TableDate(sendDate);
	}

	public TableDate getGetDate() {
		return getDate;
	}

	public void setGetDate(Date getDate) {
		this.getDate = new TableDate(getDate);
	}

	public TableDate getPrintDate() {
		return printDate;
	}

	public void setPrintDate(Date printDate) {
		this.printDate = new TableDate(printDate);
	}

	public String getOrderStatusCd() {
		return orderStatusCd;
	}

	public void setOrderStatusCd(String orderStatusCd) {
		this.orderStatusCd = orderStatusCd;
	}

	public ComboValue getOrderStatusValue() {
		// Returns null when the code is not in the status map. The current map is read, as
		// アプリ設定 reloads the constants after this order was loaded.
		return Constant.get(STATUS_CATEGORY).get(this.orderStatusCd);
	}
	
	public TableDate getDelDate() {
		return delDate;
	}

	public void setDelDate(Date delDate) {
		this.delDate = new TableDate(delDate);
	}

	public String[] getCol() {
		return col;
	}

	public void setCol(String[] col) {
		this.col = col;
	}

	public TrOrderDetail[] getDetail() {
		return detail;
	}

	public void setDetail(TrOrderDetail[] detail) {
		this.detail = detail;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
