/*
 * Starts the application: it initializes it with the first startup argument, and if that fails
 * with one of the four caught exceptions it shows an error dialog and ends the process. Otherwise
 * it launches MainView with the full argument array.
 */
package jp.valsatix.app.faxsender;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import jp.valsatix.app.faxsender.manager.InitApp;
import jp.valsatix.app.faxsender.window.view.MainView;

import org.jdesktop.application.Application;

/**
 * 起動クラス
  */
public class FaxSender {
	
	/**
	 * @param args 起動時引数
	 */
	public static void main(String[] args) {
		
		try {
			// At least one argument is required, because the first element is read without a
			// length check.
			InitApp.initializeApp(args[0]);
		} catch (FileNotFoundException e) {
			showErrDialog(e);
			// Exiting here keeps control from reaching Application.launch after a failed
			// initialization.
			System.exit(-1);
		} catch (IOException e) {
			showErrDialog(e);
			System.exit(-1);
		} catch (IllegalAccessException e) {
			showErrDialog(e);
			System.exit(-1);
		} catch (SQLException e) {
			showErrDialog(e);
			System.exit(-1);
		}
		
		Application.launch(MainView.class, args);
	}
	
	/**
	 * 起動失敗のエラーダイアログを表示する.
	 * 
	 * @param e 例外
	 */
	public static void showErrDialog(Exception e) {
		
		// The exception's toString text follows a CRLF, so the cause appears on its own line under
		// the fixed message.
		JOptionPane.showMessageDialog(null, "プログラムの起動に失敗しました。\r\n" + e, "FaxSender", JOptionPane.ERROR_MESSAGE);
	}
}
