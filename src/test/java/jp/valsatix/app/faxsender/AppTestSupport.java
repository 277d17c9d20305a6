/*
 * Shared test helpers. The first startApp call reloads the schema over a separate JDBC connection,
 * runs FaxSender.main with the test config and waits for the main frame. The static started flag
 * makes later calls just return the running MainView. clearOrders empties the order tables through
 * the app's own connection and refreshes the table. onEdt runs Swing work on the event thread and
 * rethrows its exception in the caller.
 */
package jp.valsatix.app.faxsender;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.common.db.DataBaseManager;
import jp.valsatix.common.util.PropertyGenerator;

/**
 * テスト共通処理: DBをスキーマで初期化し、FaxSender.main と同じ手順でアプリを1度だけ起動する。
 */
public class AppTestSupport {

	/** テスト用設定ファイル */
	public static final String CONFIG = System.getProperty("faxsender.config", "config/faxsender.properties");

	/** 起動済か */
	private static boolean started;

	/**
	 * スキーマを読み込み直してからアプリを起動し、メイン画面の表示を待つ。
	 */
	public static synchronized MainView startApp() throws Exception {
		// synchronized together with the flag stops two test classes from starting the app twice;
		// started is set even when the wait runs out, so a start that never shows the frame is not
		// retried.
		if (!started) {
			loadSchema();
			FaxSender.main(new String[] { CONFIG });
			// Polls up to 600 times at 100 ms, about 60 seconds, for the frame to show.
			for (int i = 0; i < 600 && !isShowing(); i++) {
				Thread.sleep(100);
			}
			started = true;
		}
		return MainView.getAppMainView();
	}

	/**
	 * メイン画面が表示されたか
	 */
	private static boolean isShowing() throws Exception {
		// Each null check covers a startup stage before the frame exists, so polling can begin as
		// soon as main returns.
		return onEdt(() -> MainView.getAppMainView() != null && MainView.getAppMainView().getMainFrameView() != null
				&& MainView.getAppMainView().getMainFrameView().getFrame().isShowing());
	}

	/**
	 * スキーマ(テーブルと初期データ)を別コネクションで読み込む。
	 */
	public static void loadSchema() throws Exception {
		// Config is loaded first so that the db_url, db_user and db_password fields below hold the
		// test values.
		PropertyGenerator.load(Config.class, new File(CONFIG), true);
		String sql = new String(Files.readAllBytes(Paths.get("src/main/resources/sql/schema.sql")), StandardCharsets.UTF_8);
		try (Connection con = DriverManager.getConnection(Config.db_url, Config.db_user, Config.db_password);
				Statement stmt = con.createStatement()) {
			// Lines starting with -- are blanked before splitting on each semicolon, so comment
			// text never reaches the driver; blank pieces, such as the one after the final
			// semicolon, are skipped.
			for (String part : sql.replaceAll("(?m)^--.*$", "").split(";")) {
				if (!part.trim().isEmpty()) {
					stmt.execute(part);
				}
			}
		}
	}

	/**
	 * 注文・明細・受信メールを消し、メイン画面の一覧を読み直す。
	 */
	public static void clearOrders() throws Exception {
		Statement stmt = DataBaseManager.createStatement();
		stmt.executeUpdate("DELETE FROM TR_ORDER");
		stmt.executeUpdate("DELETE FROM TR_ORDER_DETAIL");
		stmt.executeUpdate("DELETE FROM TR_RECEIVE_MAIL");
		DataBaseManager.close(stmt);
		// The list is reloaded on the EDT so the on-screen table matches the emptied tables.
		onEdt(() -> {
			MainView.getAppMainView().getMainFrameView().setTableModel();
			return null;
		});
	}

	/**
	 * EDT上で処理を実行し結果を返す。
	 */
	public static <T> T onEdt(Callable<T> task) throws Exception {
		// One-element arrays let the lambda hand back both a result and a checked exception,
		// because captured locals must be effectively final.
		Object[] ret = new Object[1];
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				ret[0] = task.call();
			} catch (Exception e) {
				err[0] = e;
			}
		});
		// A task failure is rethrown here on the calling thread instead of being lost inside
		// invokeAndWait.
		if (err[0] != null) {
			throw err[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) ret[0];
		return t;
	}
}
