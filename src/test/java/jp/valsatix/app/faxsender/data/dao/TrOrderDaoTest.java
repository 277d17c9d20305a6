/*
 * Runs TrOrderDao against the database loaded from the schema. insert stores an order with its
 * details plus a matching TR_RECEIVE_MAIL row. The tests check getList filtering, and that delete
 * only hides an order from getList while getAllList still returns it. They also check that clear
 * then removes hidden orders together with their details and mails. Each test empties the tables
 * first and the class empties them at the end, so results depend only on the rows inserted here.
 */
package jp.valsatix.app.faxsender.data.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.valsatix.app.faxsender.AppTestSupport;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.data.TrOrderDetail;
import jp.valsatix.common.db.DataBaseManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 注文一覧の抽出・論理削除・削除データクリアの規則 (TrOrderDao)。
 */
public class TrOrderDaoTest {

	private static final SimpleDateFormat F = new SimpleDateFormat("yyyy/MM/dd HH:mm");

	@BeforeClass
	public static void start() throws Exception {
		AppTestSupport.startApp();
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		AppTestSupport.clearOrders();
	}

	/**
	 * 注文を1件登録する (送信日=受信日、明細は商品名だけ)。
	 */
	public static TrOrder insert(String date, String status, String customer, String messageId, String... items) throws Exception {
		TrOrder order = new TrOrder();
		order.setSendDate(F.parse(date));
		order.setGetDate(F.parse(date));
		order.setOrderStatusCd(status);
		order.setMessageId(messageId);
		// Every head column is set to "" first so that none is null. Then column 0 gets "A-" plus
		// the message ID (k1 gives A-k1) and column 1 the customer.
		for (int i = 0; i < order.getCol().length; i++) {
			order.getCol()[i] = "";
		}
		// Each item becomes one detail with only column 1 set, starting from getEmptyCol.
		order.getCol()[0] = "A-" + messageId;
		order.getCol()[1] = customer;
		TrOrderDetail[] details = new TrOrderDetail[items.length];
		for (int i = 0; i < items.length; i++) {
			details[i] = new TrOrderDetail();
			details[i].setCol(TrOrderDetail.getEmptyCol());
			details[i].getCol()[1] = items[i];
		}
		order.setDetail(details);
		new TrOrderDao().insert(order);
		Statement stmt = DataBaseManager.createStatement();
		// The message ID is concatenated into the SQL unescaped, so callers pass plain literals
		// such as k1. Each order gets its own mail row so that clear's removal of mails can be
		// counted.
		stmt.executeUpdate("INSERT INTO TR_RECEIVE_MAIL (MESSAGE_ID, SUBJECT, HEADER, BODY) VALUES ('" + messageId + "', '注文', 'h', 'b')");
		DataBaseManager.close(stmt);
		return order;
	}

	/** 抽出結果の顧客名 */
	private static String[] customers(TrOrder[] orders) {
		// Column 1 is collected in array order, so the assertions also check the sort order.
		ArrayList<String> list = new ArrayList<String>();
		for (TrOrder order : orders) {
			list.add(order.getCol()[1]);
		}
		return list.toArray(new String[0]);
	}

	/**
	 * Appending " 00:00" lets date-only strings parse with the minute-precision format.
	 */
	private static Date d(String s) throws Exception {
		return F.parse(s + " 00:00");
	}

	/**
	 * Reads the first column of the first row and is meant for single-value COUNT queries.
	 */
	private static int count(String sql) throws Exception {
		Statement stmt = DataBaseManager.createStatement();
		ResultSet rs = stmt.executeQuery(sql);
		rs.next();
		int n = rs.getInt(1);
		DataBaseManager.close(rs);
		DataBaseManager.close(stmt);
		return n;
	}

	@Test
	public void listFiltersByDatesStatusAndKeyword() throws Exception {
		AppTestSupport.clearOrders();
		// Three orders dated 12/01 09:00, 12/05 23:30 and 12/10 11:00, with status codes 1, 2 and
		// 1.
		insert("2026/12/01 09:00", "1", "山田商店", "k1", "りんご");
		insert("2026/12/05 23:30", "2", "鈴木食品", "k2", "ぶどう");
		insert("2026/12/10 11:00", "1", "佐藤物産", "k3", "なし");
		TrOrderDao dao = new TrOrderDao();
		// 日付の範囲は両端を含み、時刻は見ない。新しい注文が先
		assertArrayEquals(new String[] { "佐藤物産", "鈴木食品" },
				customers(dao.getList(d("2026/12/05"), d("2026/12/10"), null, null, null, 0, null)));
		// With only an upper bound of 12/05, the 23:30 order is still included. Empty-string
		// status and keyword act like null.
		assertArrayEquals(new String[] { "鈴木食品", "山田商店" },
				customers(dao.getList(null, null, null, d("2026/12/05"), "", 0, "")));
		// The fifth argument is the status code, and "1" keeps 山田 and 佐藤.
		assertArrayEquals(new String[] { "佐藤物産", "山田商店" },
				customers(dao.getList(null, null, null, null, "1", 0, null)));
		// キーワードは正規表現で、列の値全体に一致する。列番号 0 は全列
		assertArrayEquals(new String[] { "山田商店" }, customers(dao.getList(null, null, null, null, null, 2, "山田.*")));
		// Keyword column n is head column n-1, so 2 selects the customer. 山田 alone fails against
		// 山田商店, and column 1, the A-… order number, does not match 山田.*.
		assertEquals(0, dao.getList(null, null, null, null, null, 2, "山田").length);
		assertEquals(0, dao.getList(null, null, null, null, null, 1, "山田.*").length);
		// With column 0, A-k[13] matches A-k1 and A-k3 and .*商店 matches 山田商店. 山田 matches both
		// patterns but is still returned only once.
		assertArrayEquals(new String[] { "佐藤物産", "山田商店" }, customers(dao.getList(null, null, null, null, null, 0, "A-k[13]|.*商店")));
		// 抽出した注文は明細を持つ
		assertEquals("なし", dao.getList(null, null, null, null, null, 0, "佐藤.*")[0].getDetail()[0].getCol()[1]);
	}

	@Test
	public void deletedOrdersAreHiddenUntilClearRemovesThemWithDetailsAndMails() throws Exception {
		AppTestSupport.clearOrders();
		TrOrder kept = insert("2026/12/01 09:00", "1", "山田商店", "c1", "りんご", "みかん");
		TrOrder deleted = insert("2026/12/02 09:00", "1", "鈴木食品", "c2", "ぶどう", "もも");
		TrOrderDao dao = new TrOrderDao();
		// The delete is logical: the row stays in the table, but getList leaves it out.
		dao.delete(deleted);
		assertArrayEquals(new String[] { "山田商店" }, customers(dao.getList(null, null, null, null, null, 0, null)));
		assertArrayEquals(new String[] { "鈴木食品", "山田商店" }, customers(dao.getAllList()));

		// clear removes only the logically deleted order, along with its details and mail.
		dao.clear();
		assertArrayEquals(new String[] { "山田商店" }, customers(dao.getAllList()));
		// Two details remain, both belonging to the kept order, and one mail remains, c1.
		assertEquals(2, count("SELECT COUNT(*) FROM TR_ORDER_DETAIL"));
		assertEquals(2, count("SELECT COUNT(*) FROM TR_ORDER_DETAIL WHERE ORDER_NO = " + kept.getOrderNo()));
		assertEquals(1, count("SELECT COUNT(*) FROM TR_RECEIVE_MAIL WHERE MESSAGE_ID = 'c1'"));
		assertEquals(1, count("SELECT COUNT(*) FROM TR_RECEIVE_MAIL"));
		assertEquals(0, count("SELECT COUNT(*) FROM TR_ORDER WHERE ORDER_NO = " + deleted.getOrderNo()));
	}
}
