/*
 * Reads, writes and purges order rows in TR_ORDER together with their line rows in
 * TR_ORDER_DETAIL, using statements from DataBaseManager. getList binds date and status filters
 * into the SQL. It then applies an optional regular-expression filter in Java over each row's text
 * columns, and loads details only for rows that pass. insert numbers the order from the sequence
 * and its details from 1, while update rewrites every column by order number and each detail by
 * its own keys. Deletion is logical, by stamping the deletion time; clear later removes those
 * orders physically, with their details and received mails.
 */
package jp.valsatix.app.faxsender.data.dao;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.data.TrOrderDetail;
import jp.valsatix.app.faxsender.db.table.TR_ORDER;
import jp.valsatix.app.faxsender.parts.ViewUtility;
import jp.valsatix.common.db.DataBaseManager;
import jp.valsatix.common.db.Sequence;

/**
 * 受注受信データDAO
 */
public class TrOrderDao {

	/** 日付フォーマット */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

	/** シーケンス名 */
	private static final String SEQ_NAME = "TR_ORDER_SEQ";

	/** 最大値 */
	private static final BigDecimal MAX_VALUE = new BigDecimal("99999999");

	/** シーケンスオブジェクト */
	private Sequence seq = new Sequence(SEQ_NAME, MAX_VALUE);


	/**
	 * 全件取得
	 * @return
	 * @throws SQLException 
	 */
	public TrOrder[] getAllList() throws SQLException {
		// Nulls and colNo 0 mean no filter at all, and true keeps logically deleted rows in the
		// result.
		return getList(null, null, null, null, null, 0, null, true);
	}

	/**
	 * 抽出
	 * @param sendDateS
	 * @param sendDateE
	 * @param getDateS
	 * @param getDateE
	 * @param orderStatusCd
	 * @param colNo
	 * @param keyWord
	 * @return
	 * @throws SQLException
	 */
	public TrOrder[] getList(Date sendDateS, Date sendDateE, Date getDateS, Date getDateE, String orderStatusCd, int colNo, String keyWord) throws SQLException {
		// Same filtering as the full method, but rows whose deletion timestamp is no longer in the
		// future are left out.
		return getList(sendDateS, sendDateE, getDateS, getDateE, orderStatusCd, colNo, keyWord, false);
	}

	/**
	 * リスト取得
	 * @param sendDateS　送信日時範囲開始
	 * @param sendDateE　送信日時範囲終了
	 * @param getDateS　受信日時範囲開始
	 * @param getDateE　受信日時範囲終了
	 * @param orderStatusCd　ステータス
	 * @param colNo　カラム番号
	 * @param keyWord　キーワード
	 * @param inDelData　削除データ取得の要否
	 * @return
	 */
	public TrOrder[] getList(Date sendDateS, Date sendDateE, Date getDateS, Date getDateE, String orderStatusCd, int colNo, String keyWord, boolean inDelData) throws SQLException {

		// Stays null when no keyword is given, which isKeyWordMatch treats as a match for every
		// row.
		Pattern pattern = null;

		try {
			// Null bounds widen to 0001/01/01 and 9999/12/31, so the SQL always gets four dates
			// and an open side filters nothing.
			sendDateS = sendDateS == null ? sdf.parse("0001/01/01") : sendDateS;
			sendDateE = sendDateE == null ? sdf.parse("9999/12/31") : sendDateE;
			getDateS = getDateS == null ? sdf.parse("0001/01/01") : getDateS;
			getDateE = getDateE == null ? sdf.parse("9999/12/31") : getDateE;
			// A null or empty status becomes "%", which LIKE matches against any non-null status
			// code.
			orderStatusCd = ViewUtility.nvl(orderStatusCd).isEmpty() ? "%" : orderStatusCd;

			if(!ViewUtility.nvl(keyWord).isEmpty()) {
				// The keyword is a regular expression, compiled once here and reused for every
				// row.
				pattern = Pattern.compile(keyWord);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// The parsed literals are fixed, so a ParseException is not expected and is rethrown
			// unchecked.
			throw new RuntimeException(e);
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
			// An invalid keyword pattern reaches callers as an SQLException, the same as a query
			// failure.
			throw new SQLException(e);
		}

		String sql = getListSql(inDelData);

		PreparedStatement pstmt = DataBaseManager.prepareStatement(sql);

		// Binding order must follow the placeholders in getListSql: send start, send end, receive
		// start, receive end, status.
		int i = 1;
		pstmt.setDate(i++, new java.sql.Date(sendDateS.getTime()));
		pstmt.setDate(i++, new java.sql.Date(sendDateE.getTime()));
		pstmt.setDate(i++, new java.sql.Date(getDateS.getTime()));
		pstmt.setDate(i++, new java.sql.Date(getDateE.getTime()));
		pstmt.setString(i++, orderStatusCd);
		ResultSet rs = pstmt.executeQuery();

		ArrayList<TrOrder> list = new ArrayList<TrOrder>();
		while(rs.next()) {

			//レコード取得
			TrOrder order = new TrOrder();
			// j walks the select list of getListSql in order, and each date/time pair uses two
			// columns that ViewUtility.dbDate combines into one value.
			int j = 1;
			order.setOrderNo(rs.getBigDecimal(j++));
			order.setSendDate(ViewUtility.dbDate(rs.getDate(j++), rs.getTime(j++)));
			order.setGetDate(ViewUtility.dbDate(rs.getDate(j++), rs.getTime(j++)));
			order.setPrintDate(ViewUtility.dbDate(rs.getDate(j++), rs.getTime(j++)));
			order.setOrderStatusCd(rs.getString(j++));
			order.setDelDate(ViewUtility.dbDate(rs.getDate(j++), rs.getTime(j++)));
			order.setMessageId(rs.getString(j++));
			// Fills the order's col array from the COL_ columns in order, so the array must not be
			// longer than the columns selected.
			for(int k = 0; k < order.getCol().length; k++) {
				order.getCol()[k] = ViewUtility.nvl(rs.getString(j++));
			}

			//キーワードマッチ判定
			if(isKeyWordMatch(order, colNo, pattern)) {
				// Details cost one extra query per row, so they are loaded only after the keyword
				// check has kept the row.
				order.setDetail(getOrderDetail(order.getOrderNo()));
				list.add(order);
			}
		}

		// The result set is closed before the statement that produced it.
		DataBaseManager.close(rs);
		DataBaseManager.close(pstmt);

		return list.toArray(new TrOrder[list.size()]);
	}

	/**
	 * キーワード判定
	 * @param order
	 * @param colNo
	 * @param pattern
	 * @return
	 */
	private boolean isKeyWordMatch(TrOrder order, int colNo, Pattern pattern) {

		if(pattern == null) {
			return true;
		}

		boolean ret = true;
		for(int i = 0; i < order.getCol().length; i++) {
			// colNo 0 tests every column and colNo n tests only col[n-1], so colNo 3 tests col[2].
			// The first match returns true; otherwise ret holds the last test, false. A colNo that
			// names no column tests nothing and leaves ret true.
			if(colNo == i + 1 || colNo == 0) {
				// matches() needs the whole value to match, so keyword "ABC" fails on "xABC" and
				// ".*ABC.*" is needed for a substring search.
				ret = pattern.matcher(order.getCol()[i]).matches();
				if(ret) {
					return ret;
				}
			}
		}
		return ret;
	}

	/**
	 * 注文明細取得
	 * @param orderNo
	 * @return
	 * @throws SQLException 
	 */
	private TrOrderDetail[] getOrderDetail(BigDecimal orderNo) throws SQLException {

		String sql = getDetailSql();

		PreparedStatement pstmt = DataBaseManager.prepareStatement(sql);
		pstmt.setBigDecimal(1, orderNo);
		ResultSet rs = pstmt.executeQuery();

		ArrayList<TrOrderDetail> list = new ArrayList<TrOrderDetail>();
		while(rs.next()) {

			// Columns come back as order number, line number, then the COL_ values in the order of
			// getDetailSql.
			int i = 1;
			TrOrderDetail detail = new TrOrderDetail();
			detail.setOrderNo(rs.getBigDecimal(i++));
			detail.setLineNo(rs.getInt(i++));
			for(int j = 0; j < detail.getCol().length; j++) {
				detail.getCol()[j] = ViewUtility.nvl(rs.getString(i++));
			}
			list.add(detail);
		}

		DataBaseManager.close(rs);
		DataBaseManager.close(pstmt);

		return list.toArray(new TrOrderDetail[list.size()]);

	}

	/**
	 * SELECT句
	 * @return
	 */
	private String getListSql(boolean inDelData) {

		// This column order is the read order in getList, so the two must change together; "1=1"
		// lets every later condition start with AND.
		String sql =
			"SELECT " + 
			"TR_ORDER.ORDER_NO," +
			"TR_ORDER.SEND_DATE," +
			"TR_ORDER.SEND_TIME," +
			"TR_ORDER.GET_DATE," +
			"TR_ORDER.GET_TIME," +
			"TR_ORDER.PRINT_DATE," +
			"TR_ORDER.PRINT_TIME," +
			"TR_ORDER.ORDER_STATUS_CD," +
			"TR_ORDER.DEL_DATE," +
			"TR_ORDER.DEL_TIME," +
			"TR_ORDER.MAIL_MESSAGE_ID," +
			"TR_ORDER.COL_01," +
			"TR_ORDER.COL_02," +
			"TR_ORDER.COL_03," +
			"TR_ORDER.COL_04," +
			"TR_ORDER.COL_05," +
			"TR_ORDER.COL_06," +
			"TR_ORDER.COL_07," +
			"TR_ORDER.COL_08," +
			"TR_ORDER.COL_09," +
			"TR_ORDER.COL_10," +
			"TR_ORDER.COL_11," +
			"TR_ORDER.COL_12," +
			"TR_ORDER.COL_13," +
			"TR_ORDER.COL_14," +
			"TR_ORDER.COL_15 " + 
			"FROM TR_ORDER " + 
			"WHERE 1=1 ";

		// A row passes only when its DEL_DATE and DEL_TIME, taken as one timestamp, are later
		// than now.
		if(!inDelData) {
			sql +=
				" AND (TR_ORDER.DEL_DATE > CURRENT_DATE " +
				" OR TR_ORDER.DEL_DATE = CURRENT_DATE AND TR_ORDER.DEL_TIME > CURRENT_TIME) ";
		}
 
		// Only the date columns are compared with the bounds; SEND_TIME and GET_TIME are not
		// filtered.
		sql +=
			" AND TR_ORDER.SEND_DATE >= ? " +
			" AND TR_ORDER.SEND_DATE <= ? " +
			" AND TR_ORDER.GET_DATE >= ? " +
			" AND TR_ORDER.GET_DATE <= ? " +
			" AND TR_ORDER.ORDER_STATUS_CD LIKE ? ";

		// Highest order numbers come first.
		sql += " ORDER BY TR_ORDER.ORDER_NO DESC ";

		return sql;
	}

	/**
	 * 注文明細用SQL
	 * @return
	 */
	private String getDetailSql() {

		// Rows are sorted by line number, so details come back in the order insert numbered them.
		String sql = 

			"SELECT " + 
			"TR_ORDER_DETAIL.ORDER_NO," +
			"TR_ORDER_DETAIL.LINE_NO," +
			"TR_ORDER_DETAIL.COL_01," +
			"TR_ORDER_DETAIL.COL_02," +
			"TR_ORDER_DETAIL.COL_03," +
			"TR_ORDER_DETAIL.COL_04," +
			"TR_ORDER_DETAIL.COL_05," +
			"TR_ORDER_DETAIL.COL_06," +
			"TR_ORDER_DETAIL.COL_07," +
			"TR_ORDER_DETAIL.COL_08," +
			"TR_ORDER_DETAIL.COL_09," +
			"TR_ORDER_DETAIL.COL_10," +
			"TR_ORDER_DETAIL.COL_11," +
			"TR_ORDER_DETAIL.COL_12," +
			"TR_ORDER_DETAIL.COL_13," +
			"TR_ORDER_DETAIL.COL_14," +
			"TR_ORDER_DETAIL.COL_15 " +
			"FROM TR_ORDER_DETAIL " + 
			"WHERE TR_ORDER_DETAIL.ORDER_NO = ? " +
			" ORDER BY TR_ORDER_DETAIL.LINE_NO ASC ";

		return sql;
	}

	/**
	 * 登録
	 */
	public void insert(TrOrder order) throws SQLException {

		//番号を自動採番
		order.setOrderNo(seq.nextval());

		// The number assigned above is written into the passed order, so the caller sees it and
		// the details below reuse it.
		PreparedStatement pstmt = DataBaseManager.prepareStatement(getInsertSql());

		int i = 1;
		pstmt.setBigDecimal(i++, order.getOrderNo());
		// Each timestamp is split into a date and a time parameter from the same milliseconds; all
		// four dates must be set, since getTime() is called on each.
		pstmt.setDate(i++, new java.sql.Date(order.getSendDate().getTime()));
		pstmt.setTime(i++, new Time(order.getSendDate().getTime()));
		pstmt.setDate(i++, new java.sql.Date(order.getGetDate().getTime()));
		pstmt.setTime(i++, new Time(order.getGetDate().getTime()));
		pstmt.setDate(i++, new java.sql.Date(order.getPrintDate().getTime()));
		pstmt.setTime(i++, new Time(order.getPrintDate().getTime()));
		pstmt.setString(i++, order.getOrderStatusCd());
		pstmt.setDate(i++, new java.sql.Date(order.getDelDate().getTime()));
		pstmt.setTime(i++, new Time(order.getDelDate().getTime()));
		pstmt.setString(i++, order.getMessageId());

		// Eleven fixed parameters precede the columns and the SQL has 26 placeholders, so getCol()
		// must give exactly 15 values.
		for(String col : order.getCol()) {
			pstmt.setString(i++, col);
		}

		pstmt.execute();

		DataBaseManager.close(pstmt);

		//明細登録
		int lineNo = 1;
		// Details are numbered 1, 2, 3 in array order, replacing any line number they held.
		for(TrOrderDetail orderDetail : order.getDetail()) {
			orderDetail.setOrderNo(order.getOrderNo());
			orderDetail.setLineNo(lineNo++);
			insertDetail(orderDetail);
		}
	}
 
	/**
	 * 登録用SQL
	 * @return
	 */
	private String getInsertSql() {

		// The placeholder order here must match the binding order in insert.
		String sql =

			"INSERT INTO TR_ORDER ( " + 
			"TR_ORDER.ORDER_NO," +
			"TR_ORDER.SEND_DATE," +
			"TR_ORDER.SEND_TIME," +
			"TR_ORDER.GET_DATE," +
			"TR_ORDER.GET_TIME," +
			"TR_ORDER.PRINT_DATE," +
			"TR_ORDER.PRINT_TIME," +
			"TR_ORDER.ORDER_STATUS_CD," +
			"TR_ORDER.DEL_DATE," +
			"TR_ORDER.DEL_TIME," +
			"TR_ORDER.MAIL_MESSAGE_ID," +
			"TR_ORDER.COL_01," +
			"TR_ORDER.COL_02," +
			"TR_ORDER.COL_03," +
			"TR_ORDER.COL_04," +
			"TR_ORDER.COL_05," +
			"TR_ORDER.COL_06," +
			"TR_ORDER.COL_07," +
			"TR_ORDER.COL_08," +
			"TR_ORDER.COL_09," +
			"TR_ORDER.COL_10," +
			"TR_ORDER.COL_11," +
			"TR_ORDER.COL_12," +
			"TR_ORDER.COL_13," +
			"TR_ORDER.COL_14," +
			"TR_ORDER.COL_15 " + 
			") VALUES ( " +
			" ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?          " +
			") ";

		return sql;
	}

	/**
	 * 注文明細登録
	 */
	public void insertDetail(TrOrderDetail detail) throws SQLException {

		PreparedStatement pstmt = DataBaseManager.prepareStatement(getInsertDetailSql());

		int i = 1;
		pstmt.setBigDecimal(i++, detail.getOrderNo());
		pstmt.setInt(i++, detail.getLineNo());

		// Order number, line number and the columns fill the 17 placeholders of
		// getInsertDetailSql.
		for(String col : detail.getCol()) {
			pstmt.setString(i++, col);
		}

		pstmt.execute();

		DataBaseManager.close(pstmt);

	}

	/**
	 * 注文明細登録用SQL
	 * @return
	 */
	private String getInsertDetailSql() {

		String sql =

			"INSERT INTO TR_ORDER_DETAIL ( " + 
			"TR_ORDER_DETAIL.ORDER_NO," +
			"TR_ORDER_DETAIL.LINE_NO," +
			"TR_ORDER_DETAIL.COL_01," +
			"TR_ORDER_DETAIL.COL_02," +
			"TR_ORDER_DETAIL.COL_03," +
			"TR_ORDER_DETAIL.COL_04," +
			"TR_ORDER_DETAIL.COL_05," +
			"TR_ORDER_DETAIL.COL_06," +
			"TR_ORDER_DETAIL.COL_07," +
			"TR_ORDER_DETAIL.COL_08," +
			"TR_ORDER_DETAIL.COL_09," +
			"TR_ORDER_DETAIL.COL_10," +
			"TR_ORDER_DETAIL.COL_11," +
			"TR_ORDER_DETAIL.COL_12," +
			"TR_ORDER_DETAIL.COL_13," +
			"TR_ORDER_DETAIL.COL_14," +
			"TR_ORDER_DETAIL.COL_15 " + 
			") VALUES ( " +
			" ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?        " +
			") ";

		return sql;
	}

	/**
	 * 更新
	 */
	public void update(TrOrder order) throws SQLException {

		PreparedStatement pstmt = DataBaseManager.prepareStatement(getUpdateSql());

		int i = 1;
		// The order number is bound twice, once as a SET value here and once as the WHERE key
		// below, so the key itself never changes.
		pstmt.setBigDecimal(i++, order.getOrderNo());
		pstmt.setDate(i++, new java.sql.Date(order.getSendDate().getTime()));
		pstmt.setTime(i++, new Time(order.getSendDate().getTime()));
		pstmt.setDate(i++, new java.sql.Date(order.getGetDate().getTime()));
		pstmt.setTime(i++, new Time(order.getGetDate().getTime()));
		pstmt.setDate(i++, new java.sql.Date(order.getPrintDate().getTime()));
		pstmt.setTime(i++, new Time(order.getPrintDate().getTime()));
		pstmt.setString(i++, order.getOrderStatusCd());
		pstmt.setDate(i++, new java.sql.Date(order.getDelDate().getTime()));
		pstmt.setTime(i++, new Time(order.getDelDate().getTime()));
		pstmt.setString(i++, order.getMessageId());

		for(String col : order.getCol()) {
			pstmt.setString(i++, col);
		}

		pstmt.setBigDecimal(i++, order.getOrderNo());

		pstmt.execute();

		DataBaseManager.close(pstmt);

		//明細更新
		for(TrOrderDetail orderDetail : order.getDetail()) {
			// Each detail is matched by its own ORDER_NO and LINE_NO, so a detail without an
			// existing row changes nothing and new details are not added here.
			updateDetail(orderDetail);
		}
	}

	/**
	 * 更新用SQL
	 * @return
	 */
	private String getUpdateSql() {

		String sql =

			"UPDATE TR_ORDER SET " +
			"TR_ORDER.ORDER_NO=?," +
			"TR_ORDER.SEND_DATE=?," +
			"TR_ORDER.SEND_TIME=?," +
			"TR_ORDER.GET_DATE=?," +
			"TR_ORDER.GET_TIME=?," +
			"TR_ORDER.PRINT_DATE=?," +
			"TR_ORDER.PRINT_TIME=?," +
			"TR_ORDER.ORDER_STATUS_CD=?," +
			"TR_ORDER.DEL_DATE=?," +
			"TR_ORDER.DEL_TIME=?," +
			"TR_ORDER.MAIL_MESSAGE_ID=?," +
			"TR_ORDER.COL_01=?," +
			"TR_ORDER.COL_02=?," +
			"TR_ORDER.COL_03=?," +
			"TR_ORDER.COL_04=?," +
			"TR_ORDER.COL_05=?," +
			"TR_ORDER.COL_06=?," +
			"TR_ORDER.COL_07=?," +
			"TR_ORDER.COL_08=?," +
			"TR_ORDER.COL_09=?," +
			"TR_ORDER.COL_10=?," +
			"TR_ORDER.COL_11=?," +
			"TR_ORDER.COL_12=?," +
			"TR_ORDER.COL_13=?," +
			"TR_ORDER.COL_14=?," +
			"TR_ORDER.COL_15=? " + 
			" WHERE 1=1 " +
			" AND TR_ORDER.ORDER_NO=?";

		return sql;
	}

	/**
	 * 注文明細更新
	 */
	public void updateDetail(TrOrderDetail detail) throws SQLException {

		PreparedStatement pstmt = DataBaseManager.prepareStatement(getUpdateDetailSql());

		int i = 1;
		pstmt.setBigDecimal(i++, detail.getOrderNo());
		pstmt.setInt(i++, detail.getLineNo());

		for(String col : detail.getCol()) {
			pstmt.setString(i++, col);
		}

		// The WHERE keys repeat the SET keys, so the detail's keys stay as they are.
		pstmt.setBigDecimal(i++, detail.getOrderNo());
		pstmt.setInt(i++, detail.getLineNo());

		pstmt.execute();

		DataBaseManager.close(pstmt);

	}

	/**
	 * 注文明細更新用SQL
	 * @return
	 */
	private String getUpdateDetailSql() {

		String sql =

			"UPDATE TR_ORDER_DETAIL SET " +
			"TR_ORDER_DETAIL.ORDER_NO=?," +
			"TR_ORDER_DETAIL.LINE_NO=?," +
			"TR_ORDER_DETAIL.COL_01=?," +
			"TR_ORDER_DETAIL.COL_02=?," +
			"TR_ORDER_DETAIL.COL_03=?," +
			"TR_ORDER_DETAIL.COL_04=?," +
			"TR_ORDER_DETAIL.COL_05=?," +
			"TR_ORDER_DETAIL.COL_06=?," +
			"TR_ORDER_DETAIL.COL_07=?," +
			"TR_ORDER_DETAIL.COL_08=?," +
			"TR_ORDER_DETAIL.COL_09=?," +
			"TR_ORDER_DETAIL.COL_10=?," +
			"TR_ORDER_DETAIL.COL_11=?," +
			"TR_ORDER_DETAIL.COL_12=?," +
			"TR_ORDER_DETAIL.COL_13=?," +
			"TR_ORDER_DETAIL.COL_14=?," +
			"TR_ORDER_DETAIL.COL_15=?" +
			" WHERE 1=1 " +
			" AND TR_ORDER_DETAIL.ORDER_NO=? AND TR_ORDER_DETAIL.LINE_NO=?";

		return sql;
	}

	/**
	 * 論理削除
	 */
	public void delete(TrOrder order) throws SQLException {
		// Stamping the current time hides the row from getList without deleted rows once that
		// moment passes, and clear removes it because the time differs from the default.
		order.setDelDate(new java.util.Date());
		update(order);
	}

	/**
	 * DB内に論理削除されたデータをクリアする
	 * @throws SQLException 
	 */
	public void clear() throws SQLException {
		Long time;
		try {
			// The far-future timestamp marks a row that has not been deleted, and any row with a
			// different date or time counts as deleted.
			time = TrOrder.DEFAULT_DATE_FORMAT.parse(TrOrder.DEFAULT_DATE_STRING).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		// Mails and details go first because their subqueries read from TR_ORDER rows that the
		// last statement deletes; in reverse order the subqueries would find nothing.
		PreparedStatement pstmt = DataBaseManager.prepareStatement(clearTrReceiveMailSql());
		int i = 1;
		// The same default timestamp is bound as both the date and the time parameter of every
		// statement.
		pstmt.setDate(i++, new java.sql.Date(time));
		pstmt.setTime(i++, new Time(time));

		pstmt.execute();

		DataBaseManager.close(pstmt);


		pstmt = DataBaseManager.prepareStatement(clearTrOrderDetailSql());
		i = 1;
		pstmt.setDate(i++, new java.sql.Date(time));
		pstmt.setTime(i++, new Time(time));

		pstmt.execute();

		DataBaseManager.close(pstmt);


		pstmt = DataBaseManager.prepareStatement(clearTrOrderSql());
		i = 1;
		pstmt.setDate(i++, new java.sql.Date(time));
		pstmt.setTime(i++, new Time(time));

		pstmt.execute();

		DataBaseManager.close(pstmt);

	}

	/**
	 * 受注受信クリアSQL
	 * @return
	 */
	private String clearTrOrderSql() {
		// A row is removed when either its deletion date or its deletion time differs from the
		// default.
		String sql =
			"DELETE FROM TR_ORDER WHERE 1=1 " +
			" AND (TR_ORDER.DEL_DATE <>?" +
			" OR TR_ORDER.DEL_TIME <>?)";
		return sql;
	}

	/**
	 * 論理削除されてデータを抽出するSQLを生成する
	 * @param col
	 * @return
	 */
	private String clearTrOrderSubSql(String col) {
		// col picks the column returned, the order number or the mail message id, for use in an IN
		// list; the other names come from the TR_ORDER constants.
		String sql =
			"SELECT " + col +
			" FROM " + TR_ORDER.TN +
			" WHERE 1=1 " +
			" AND (" + TR_ORDER.DEL_DATE + " <>?" +
			" OR " + TR_ORDER.DEL_TIME + " <>?)";
		return sql;
	}

	/**
	 * 受注明細クリアSQL
	 * @return
	 */
	private String clearTrOrderDetailSql() {
		String sql =
			"DELETE FROM TR_ORDER_DETAIL WHERE 1=1 " +
			" AND TR_ORDER_DETAIL.ORDER_NO IN (" + clearTrOrderSubSql("TR_ORDER.ORDER_NO") + ")";
		return sql;
	}

	/**
	 * 受信メールクリアSQL
	 * @return
	 */
	private String clearTrReceiveMailSql() {
		String sql =
			"DELETE FROM TR_RECEIVE_MAIL WHERE 1=1 " +
			" AND TR_RECEIVE_MAIL.MESSAGE_ID IN (" + clearTrOrderSubSql("TR_ORDER.MAIL_MESSAGE_ID") + ")";
		return sql;
	}
}
