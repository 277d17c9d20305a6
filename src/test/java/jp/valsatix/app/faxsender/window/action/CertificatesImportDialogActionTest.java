package jp.valsatix.app.faxsender.window.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.valsatix.app.faxsender.AppTestSupport;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.window.view.CertificatesImportDialog;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.Messages;
import jp.valsatix.common.net.MailReceiver;
import jp.valsatix.common.net.ssl.Keystore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * 証明書インポート: POP3S サーバの証明書ファイルを取り込むと、次の POP3S 接続が通る。
 */
public class CertificatesImportDialogActionTest {

	private static GreenMail greenMail;
	private static MainView view;

	@BeforeClass
	public static void setUp() throws Exception {
		view = AppTestSupport.startApp();
		// Port 4995 is fixed; the TLS socket and MailReceiver below use the same number.
		greenMail = new GreenMail(new ServerSetup(4995, "127.0.0.1", "pop3s"));
		greenMail.setUser("orders@localhost", "orders", "secret");
		greenMail.start();
	}

	@AfterClass
	public static void tearDown() {
		greenMail.stop();
	}

	/** 表示されたメッセージダイアログの文言を取り、閉じる */
	static Thread answer(String[] msg) {
		// Polls up to 300 times at 100 ms, about 30 seconds, for a showing dialog whose first
		// content component is a JOptionPane. It stores that message in msg[0] and dismisses the
		// dialog with OK. It is started before the click so it is already waiting when the modal
		// dialog opens.
		Thread t = new Thread(() -> {
			for (int i = 0; i < 300; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						msg[0] = String.valueOf(pane.getMessage());
						// The value is set through invokeLater because this thread is not the
						// event thread.
						SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
						return;
					}
				}
				// An interrupt ends the thread and leaves msg[0] null.
				try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			}
		});
		t.start();
		return t;
	}

	/** パスを入れてOKを押し、出たメッセージを返す */
	static String importFile(String path) throws Exception {
		CertificatesImportDialog dlg = view.getCertificatesImportDialog();
		String[] msg = new String[1];
		Thread t = answer(msg);
		// doClick runs inside this EDT task, so onEdt returns only after the OK handling ends,
		// including the message dialog that the answer thread dismisses.
		AppTestSupport.onEdt(() -> {
			dlg.setVisible(true);
			dlg.getFilePathTxt().setText(path);
			dlg.getOkBtn().doClick();
			return null;
		});
		// join makes sure msg[0] is read only after the answer thread has written it.
		t.join();
		return msg[0];
	}

	@Test
	public void importedServerCertificateLetsPop3sConnect() throws Exception {
		// サーバ証明書をファイルに書き出す(この接続だけ全て信頼する)
		SSLContext trustAll = SSLContext.getInstance("TLS");
		// The trust-all context is used for this one socket, only to read whatever certificate the
		// server presents; the default context is left as it is.
		trustAll.init(null, new TrustManager[] { new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] c, String a) {}
			public void checkServerTrusted(X509Certificate[] c, String a) {}
			public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
		} }, null);
		File cert = new File("target/greenmail-pop3s.cer");
		try (SSLSocket s = (SSLSocket) trustAll.getSocketFactory().createSocket("127.0.0.1", 4995)) {
			s.startHandshake();
			// The first peer certificate is the server's own, and its DER encoding becomes the
			// .cer file.
			Files.write(cert.toPath(), s.getSession().getPeerCertificates()[0].getEncoded());
		}
		File store = new File(Config.ssl_extKeystorePath);
		// Removing the keystore first lets store.exists() show whether an import wrote it.
		store.delete();

		// keytoolのフォルダーはキーストアーではないので、トラストストアにしない
		Keystore keytool = new Keystore();
		keytool.setKeytoolPathDir(new File("target").getAbsolutePath());
		keytool.setSystemProperties();
		assertNotEquals(keytool.getKeytoolPathDir(), System.getProperty("javax.net.ssl.trustStore"));

		// 空のパス・無いファイルはエラーを出し、ダイアログは開いたまま
		assertEquals(Messages.getString("CertificatesImportDialogAction.EmptyPath.msg"), importFile(""));
		// Only the prefix is compared, because the message may carry further text after the
		// importError text.
		String err = importFile(new File("target/no-such.cer").getAbsolutePath());
		assertTrue(err, err.startsWith(Messages.getString("CertificatesImportDialogAction.importError.msg")));
		assertTrue(view.getCertificatesImportDialog().isShowing());
		assertFalse(store.exists());

		assertEquals(Messages.getString("CertificatesImportDialogAction.importSuccess.msg"), importFile(cert.getAbsolutePath()));
		assertFalse(view.getCertificatesImportDialog().isShowing());
		assertTrue(store.isFile());
		// The success path also repoints the JVM trust store, which lets the MailReceiver
		// handshake below succeed without a trust-all context.
		assertEquals(Config.ssl_extKeystorePath, System.getProperty("javax.net.ssl.trustStore"));

		MailReceiver receiver = new MailReceiver("127.0.0.1", "orders", "secret");
		receiver.setSsl(true);
		receiver.setPort("4995");
		// connect and close completing without an exception is the pass condition.
		receiver.connect();
		receiver.close();
	}
}
