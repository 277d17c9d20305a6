/*
 * Drives the receive button against a fresh GreenMail POP3 server for each test. A MailSetting
 * pointing at that server is put into MainView's data map, and the previous setting is restored
 * after each test. Mails come from the sample .eml files or are built in code. receive() clicks
 * the button, waits until the app's task service is empty and the receive dialog has closed, and
 * collects any message dialogs shown meanwhile. Results are read back through TrOrderDao,
 * TrReceiveMail and row counts.
 */
package jp.valsatix.app.faxsender.window.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.FileInputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jp.valsatix.app.faxsender.AppTestSupport;
import jp.valsatix.app.faxsender.data.MailSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.data.TrReceiveMail;
import jp.valsatix.app.faxsender.data.dao.TrOrderDao;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.common.db.DataBaseManager;
import jp.valsatix.common.net.MailReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * 注文受信: 受信ボタンで POP3 サーバのメールを注文にする (GreenMail を POP3 サーバとして使う)。
 */
public class MailReceiveActionTest {

	private static MainView view;

	private GreenMail mail;

	private GreenMailUser user;

	private Object savedSetting;

	/**
	 * JUnit 4 creates a new instance for each test method, so changes such as setDelete or
	 * setPortNo do not carry over to the next test.
	 */
	private MailSetting setting = new MailSetting();

	@BeforeClass
	public static void start() throws Exception {
		view = AppTestSupport.startApp();
	}

	@Before
	public void setUp() throws Exception {
		// Orders are cleared before the server starts, so each test begins with empty tables and
		// an empty mailbox.
		AppTestSupport.clearOrders();
		mail = new GreenMail(ServerSetupTest.POP3);
		mail.start();
		user = mail.setUser("orders@localhost", "orders", "secret");
		setting.setServerAdd("127.0.0.1");
		setting.setUser("orders");
		setting.setPassword("secret");
		setting.setPortNo(String.valueOf(ServerSetupTest.POP3.getPort()));
		setting.setTargetSubjectRegex("ORDER.*");
		// put returns the previous entry, which is kept so tearDown can restore it.
		savedSetting = MainView.getDataMap().put(MailSetting.class, setting);
	}

	@After
	public void tearDown() throws Exception {
		MainView.getDataMap().put(MailSetting.class, savedSetting);
		mail.stop();
		AppTestSupport.clearOrders();
	}

	/** 見本メール (examples/mail) を配送する */
	private void deliver(String... names) throws Exception {
		for (String name : names) {
			try (FileInputStream in = new FileInputStream("examples/mail/" + name + ".eml")) {
				// Each sample is parsed with a session built from the system properties and
				// dropped straight into the orders user's mailbox.
				user.deliver(new MimeMessage(Session.getInstance(System.getProperties()), in));
			}
		}
	}

	/** 受信ボタンを押し、受信タスクの終了を待つ。表示されたエラーダイアログの文言を返す */
	private List<String> receive() throws Exception {
		List<String> errors = new ArrayList<String>();
		AppTestSupport.onEdt(() -> {
			view.getMainFrameView().getRecvBtn().doClick();
			return null;
		});
		// Loops at most 300 times at 100 ms, about 30 seconds, while any task is still registered
		// or the receive dialog is up.
		for (int i = 0; i < 300 && (!view.getContext().getTaskService().getTasks().isEmpty()
				|| view.getMailReceiveDialog().isShowing()); i++) {
			for (Window w : Window.getWindows()) {
				// Each showing JOptionPane dialog is recorded and disposed, so a modal error does
				// not stall the loop.
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					errors.add(String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage()));
					w.dispose();
				}
			}
			Thread.sleep(100);
		}
		// An empty round trip on the EDT lets events queued by the finished task, such as table
		// refreshes, run before the caller checks results.
		AppTestSupport.onEdt(() -> null);
		return errors;
	}

	private int count(String table) throws Exception {
		Statement stmt = DataBaseManager.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM " + table);
		rs.next();
		int ret = rs.getInt(1);
		DataBaseManager.close(stmt);
		return ret;
	}

	@Test
	public void receiveTurnsMailsIntoOrdersOnce() throws Exception {
		// 同じメール (同じ Message-ID) が2通届いても注文は1件
		deliver("order1", "order2", "order1");
		// Three deliveries with one duplicate Message-ID must raise no dialog and produce two
		// orders.
		assertTrue(receive().isEmpty());

		TrOrder[] orders = new TrOrderDao().getAllList();
		assertEquals(2, orders.length);
		assertEquals(2, view.getMainFrameView().getDataTbl().getRowCount());
		// 新しい注文が先頭
		TrOrder o = orders[1];
		assertArrayEquals(new String[] { "1001", "山田商店", "03-1111-2222", "03-1111-2223", "東京都千代田区丸の内1-1",
				"2024/04/05", "午前中にお届けください" }, Arrays.copyOf(o.getCol(), 7));
		assertEquals("", o.getCol()[7]);
		// Status code 1 is the one the other tests show as 受信.
		assertEquals("1", o.getOrderStatusCd());
		assertEquals(2, o.getDetail().length);
		assertArrayEquals(new String[] { "B02", "みかん", "5", "50", "250", "" }, Arrays.copyOf(o.getDetail()[1].getCol(), 6));
		assertEquals("C03", orders[0].getDetail()[0].getCol()[0]);
		// 注文のメールが保存され、メール表示に出る
		TrReceiveMail m = TrReceiveMail.createTrReceiveMail(o.getMessageId());
		assertTrue(m.getHeader().contains("Subject:ORDER 1001"));
		assertTrue(m.getBody().contains("商品コード=A01"));

		// 受信の後の更新はコミットされる (受信がオートコミットを切ったままにしない)
		assertTrue(DataBaseManager.getCommonConnection().getAutoCommit());

		// 2回目の受信では何も増えない
		assertTrue(receive().isEmpty());
		// Counts staying at 2 after a second receive show that the run added no order and no mail
		// row.
		assertEquals(2, count("TR_ORDER"));
		assertEquals(2, count("TR_RECEIVE_MAIL"));
	}

	@Test
	public void multipartMailIsReadFromItsTextPart() throws Exception {
		// テキストと HTML を持つ注文メール: テキストの部分を注文とメールの本文にする
		MimeBodyPart text = new MimeBodyPart();
		// Only the text part carries the #HEAD/#DETAIL format; the HTML part has none of it.
		text.setText("#HEAD\r\n注文番号=1003,顧客名=田中商会\r\n#DETAIL\r\n商品コード=D04\r\n", "UTF-8");
		MimeBodyPart html = new MimeBodyPart();
		html.setContent("<p>注文番号 1003</p>", "text/html; charset=UTF-8");
		MimeMessage msg = new MimeMessage(Session.getInstance(System.getProperties()));
		msg.setSubject("ORDER 1003");
		msg.setSentDate(new Date());
		// The parts are text first, then HTML, inside multipart/alternative. saveChanges fills in
		// headers such as Message-ID before delivery.
		msg.setContent(new MimeMultipart("alternative", text, html));
		msg.saveChanges();
		user.deliver(msg);
		assertTrue(receive().isEmpty());
		TrOrder o = new TrOrderDao().getAllList()[0];
		assertEquals("田中商会", o.getCol()[1]);
		assertEquals("D04", o.getDetail()[0].getCol()[0]);
		// The stored body is the text part alone, so it starts with #HEAD rather than a MIME
		// boundary.
		assertTrue(TrReceiveMail.createTrReceiveMail(o.getMessageId()).getBody().startsWith("#HEAD"));
	}

	@Test
	public void subjectFilterAndDeleteOnServer() throws Exception {
		setting.setDelete(true);
		deliver("order1", "newsletter");
		receive();
		TrOrder[] orders = new TrOrderDao().getAllList();
		assertEquals(1, orders.length);
		// Only order1 has a subject fitting ORDER.*; the newsletter is never turned into an order.
		assertEquals("1001", orders[0].getCol()[0]);
		// 受信済のメールは次の受信でサーバから消え、対象外の件名のメールは残る
		receive();
		// order1 was still on the server during this second run, yet no second order appears.
		assertEquals(1, count("TR_ORDER"));
		MimeMessage[] left = mail.getReceivedMessages();
		assertEquals(1, left.length);
		assertEquals("Newsletter April", left[0].getSubject());
	}

	/** 共通ライブラリ: 引数なしで作り、SSLを先に設定してからサーバ・ユーザを設定して受信する。中止の後も次の接続で受信できる */
	@Test
	public void receiverSetSslFirstAndReuseAfterCancel() throws Exception {
		deliver("order1");
		MailReceiver receiver = new MailReceiver();
		receiver.setSsl(false);
		receiver.setServerUrl("127.0.0.1");
		receiver.setUserId("orders");
		receiver.setPassword("secret");
		receiver.setPort(setting.getPortNo());
		receiver.connect();
		// cancel after connect makes the next receive return nothing. Closing and connecting again
		// must clear that state, so the one message then arrives.
		receiver.cancel();
		assertEquals(0, receiver.receive().size());
		receiver.close();
		receiver.connect();
		assertEquals(1, receiver.receive().size());
		receiver.close();
	}

	@Test
	public void saveFailureKeepsNoOrderOfTheRun() throws Exception {
		// 2通目の Message-ID が列 (255文字) に入らず保存が失敗する。その回に保存した注文は残さない
		deliver("order1");
		try (FileInputStream in = new FileInputStream("examples/mail/order2.eml")) {
			MimeMessage msg = new MimeMessage(Session.getInstance(System.getProperties()), in);
			// The ID is "<", 300 x's and "@localhost>", 312 characters in all, which exceeds the
			// 255-character column.
			msg.setHeader("Message-ID", "<" + new String(new char[300]).replace('\0', 'x') + "@localhost>");
			user.deliver(msg);
		}
		receive();
		// Both tables are empty, so order1, saved earlier in the same run, is rolled back as well.
		assertEquals(0, count("TR_ORDER"));
		assertEquals(0, count("TR_RECEIVE_MAIL"));
	}

	@Test
	public void connectFailureShowsDialog() throws Exception {
		// Nothing in the test listens on port 3999, so the connect fails.
		setting.setPortNo("3999");
		deliver("order1");
		List<String> errors = receive();
		assertEquals(1, errors.size());
		assertTrue(errors.get(0), errors.get(0).startsWith("メールサーバに接続できません"));
		// Exactly one message dialog appears, and the receive dialog is closed afterwards.
		assertFalse(view.getMailReceiveDialog().isShowing());
		assertEquals(0, count("TR_ORDER"));
	}
}
