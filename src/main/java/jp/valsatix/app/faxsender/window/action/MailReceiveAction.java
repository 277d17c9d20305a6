/*
 * Runs a mail receive as a background task behind a progress dialog. getTask creates the task and
 * attaches a listener that copies each progress message into the dialog label. The task loads the
 * mail settings into the shared receiver, connects, and fetches messages through Filter. For each
 * message not yet recorded, it saves a TrOrder built from the message plus a received-mail record
 * on the common connection with auto-commit off. The batch is committed at the end, or rolled back
 * if cancelled or if reading or saving fails. The cancel button and window closing both cancel the
 * receiver and the task, and finished disposes the dialog and reloads the main table.
 */
package jp.valsatix.app.faxsender.window.action;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.net.ssl.SSLHandshakeException;
import javax.swing.ActionMap;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.valsatix.app.faxsender.data.MailSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.data.dao.TrReceiveMailDao;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.window.view.MailReceiveDialog;
import jp.valsatix.app.faxsender.window.view.MainFrame;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.Messages;
import jp.valsatix.common.db.DataBaseManager;
import jp.valsatix.common.net.MailReceiver;
import jp.valsatix.common.net.ReceiveFilter;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class MailReceiveAction
{
	private final MainView view;

	private final MainFrame frame;

	/**
	 * Looked up once when this action is built; every run of the task and filter reads server,
	 * account, subject pattern and delete flag from it.
	 */
	private final MailSetting data = (MailSetting)MainView.getDataMap().get(MailSetting.class);

	private final MailReceiveDialog dialog;

	/**
	 * One receiver serves every task this action creates; cancelBtnPressed cancels it together
	 * with the task's loop flag.
	 */
	private final MailReceiver mail = new MailReceiver();

	/**
	 * Assigned only in getTask, so cancelBtnPressed relies on getTask having run first.
	 */
	private MailReceiveTask task;

	@SuppressWarnings("unchecked")
	protected MailReceiveAction(MainView view,MainFrame frame,final MailReceiveDialog dialog)
	{
		this.view = view;
		this.frame = frame;
		this.dialog = dialog;

		ActionMap map = view.getContext().getActionMap(MailReceiveAction.class,this);

		dialog.getCancelBtn().setAction(map.get("cancelBtnPressed"));
		dialog.getCancelBtn().setText(MainView.getResourceMap().getString("mailReceiveDialog.cancelBtn.text"));
		// Closing the window is routed to the listener below, which cancels instead of closing;
		// the dialog is disposed only in finished.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e)
			{
				dialogWindowClosing();
			}
		});

	}

	@SuppressWarnings("unchecked")
	protected Task getTask()
	{
		// Each call builds a fresh task and replaces the field, so a later cancel reaches the
		// newest task.
		task = new MailReceiveTask();
		//進捗状況はこのタスクから直接受け取る
		task.addPropertyChangeListener(new MailReceiveAction.MailReceiveListener());

		return task;
	}

	//ここからはイベント処理=======================================================

	@Action
	public void cancelBtnPressed()
	{
		// Disabled so the receive is cancelled only once; the loop stops at its next message
		// check.
		dialog.getCancelBtn().setEnabled(false);
		mail.cancel();
		task.cancel();
	}

	public void dialogWindowClosing()
	{
		cancelBtnPressed();
	}

	//ここからはメール受信用タスク=================================================

	class Filter implements ReceiveFilter
	{
		@Override
		public boolean hasReceived(Message msg)
		{
			try
			{
				// Reports whether the message is already recorded; SQL and mail errors are wrapped
				// as RuntimeException.
				return TrReceiveMailDao.isReceived(msg);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			catch (MessagingException e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		@Override
		public boolean isReceivable(Message msg)
		{
			try
			{
				//題名のないメールは受信対象外
				String subject = msg.getSubject();
				// matches needs the whole subject to fit the pattern: with ORDER.* the subject
				// ORDER 12 passes but Re: ORDER 12 does not.
				return subject != null && subject.matches(data.getTargetSubjectRegex());
			}
			catch (MessagingException e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}

		}

		@Override
		public boolean isRemove(Message msg)
		{
			boolean ret;
			// A message is removed from the server only when deletion is enabled and it is already
			// recorded, so mail not yet saved stays on the server.
			if(data.isDelete())
				ret = hasReceived(msg);
			else
				ret = false;

			return ret;
		}

	}

	class MailReceiveTask extends Task
	{
		/**
		 * Volatile because cancel is called from the button action while doInBackground polls it
		 * on the worker thread.
		 */
		private volatile boolean isCancel = false;

		MailReceiveTask()
		{
			super(view);
		}

		void cancel()
		{
			isCancel  = true;
		}

		@Override
		protected Object doInBackground() throws SQLException, MessagingException
		{
			// Each setMessage fires a message property change, which MailReceiveListener puts into
			// the dialog label.
			setMessage(Messages.getString("MailReceiveAction.taskmsg.connect"));

			//メールショウの設定
			mail.setServerUrl(data.getServerAdd());
			mail.setUserId(data.getUser());
			mail.setPassword(data.getPassword());
			mail.setPort(data.getPortNo());
			mail.setSsl(data.isSsl());
			mail.setFilter(new Filter());

			//サーバーへの接続
			try
			{
				mail.connect();
			}
			catch (MessagingException e)
			{
				showErrorMessageDialog(
						Messages.getString("MailReceiveAction.MessagingException.connect"),e);
				// Each mail failure returns the exception as the task result instead of throwing it;
				// finished() closes the dialog and refreshes the table on every ending.
				return e;
			}
			catch (SSLHandshakeException e)
			{
				showErrorMessageDialog(
						Messages.getString("MailReceiveAction.SSLHandshakeException.connect"),e);
				return e;
			}
			catch (SocketException e)
			{
				showErrorMessageDialog(
						Messages.getString("MailReceiveAction.SocketException.connect"),e);
				return e;
			}

			//メール受信
			setMessage(Messages.getString("MailReceiveAction.taskmsg.receive"));

			ArrayList<Message> msgList;
			try
			{
				msgList = mail.receive();
			}
			catch (MessagingException e)
			{
				showErrorMessageDialog(
						Messages.getString("MailReceiveAction.MessagingException.receive"),e);
				// The connection is already open here, so it is closed before returning.
				mail.close();
				return e;
			}

			try
			{
				// Advances only in debug mode, where it drives the progress text, e.g. (2/5) for
				// the second of five messages.
				int i = 1;
				for(Message msg:msgList)
				{
					// Checked before each message; the orders already inserted in this run are
					// rolled back below when cancelled.
					if(isCancel)break;
					if(Config.debug)
					{
						setMessage(String.format(
								Messages.getString("MailReceiveAction.taskmsg.get") + "(%d/%d)",i++,msgList.size()));
						System.err.println("受信");
						System.out.println("題名: " + msg.getSubject());
						Date d = msg.getSentDate();
						System.out.println("日付: " + (d != null ? d.toString() : "不明"));
						System.out.println("サイズ: " + msg.getSize());
						System.out.println("内容：\n" + msg.getContent());
					}
					//同じメールが2通あれば、この回に保存済の2通目は飛ばす
					if(TrReceiveMailDao.isReceived(msg))continue;

					//TRORDERの作成
					TrOrder trOrder = TrOrder.createInstanceFromMsg(msg);

					//コミットの設定
					DataBaseManager.getCommonConnection().setAutoCommit(false);

					//受信情報の保存
					trOrder.insert();

					// Both inserts belong to the same uncommitted transaction, and this record is
					// what makes isReceived skip the message afterwards.
					TrReceiveMailDao.insert(msg);
				}
			}
			catch (MessagingException e)
			{
				// Read errors on a message roll back every insert of this run and end the task
				// with the exception as its result.
				showErrorMessageDialog(
						Messages.getString("MailReceiveAction.MessagingException.get"),e);
				DataBaseManager.getCommonConnection().rollback();
				mail.close();
				return e;
			}
			catch (IOException e)
			{
				showErrorMessageDialog(
						Messages.getString("MailReceiveAction.MessagingException.get"),e);
				DataBaseManager.getCommonConnection().rollback();
				mail.close();
				return e;
			}
			catch (SQLException e)
			{
				//保存に失敗したらこの回の受信をなかったことにする
				DataBaseManager.getCommonConnection().rollback();
				mail.close();
				// Unlike the other failures, SQL errors are rethrown, so the task ends as failed
				// rather than returning a result.
				throw e;
			}

			//キャンセルされていたら受信をなかったことにする
			if(isCancel)
				DataBaseManager.getCommonConnection().rollback();
			else
				DataBaseManager.getCommonConnection().commit();

			try
			{
				mail.close();
			}
			catch (MessagingException e)
			{
				// A close failure after the commit is only logged; the saved orders stay
				// committed.
				e.printStackTrace();
			}
			return "メッセージ受信完了";
		}

		@Override
		protected void finished()
		{
			// Auto-commit is restored here rather than in doInBackground, so the SQL rethrow path
			// also gets it back.
			super.finished();

			//ダイアログを終了
			dialog.dispose();

			//テーブルモデルをセット
			try
			{
				//受信用に切ったオートコミットを戻す
				DataBaseManager.getCommonConnection().setAutoCommit(true);
				frame.setTableModel();
			}
			catch (SQLException e)
			{
				JOptionPane.showMessageDialog(frame.getComponent(), e.toString(), e.getMessage(), JOptionPane.ERROR_MESSAGE);
			}
		}

		/**
		 * Called only from doInBackground, off the event thread as invokeAndWait requires; the
		 * caller's rollback and close run after the box is dismissed.
		 */
		private void showErrorMessageDialog(final String msg,Exception e)
		{
			//ダイアログはイベントディスパッチスレッドで表示し、閉じられるまで待つ
			try
			{
				SwingUtilities.invokeAndWait(new Runnable(){
					@Override
					public void run()
					{
						JOptionPane.showMessageDialog(frame.getComponent(),
								msg,Messages.getString("MailReceiveAction.MessagingException.title")
								,JOptionPane.ERROR_MESSAGE);
					}
				});
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
			catch (InvocationTargetException ex)
			{
				ex.printStackTrace();
			}
			// The original exception is logged after the box, even if the wait was interrupted.
			e.printStackTrace();
		}
	}


	/**
	 * Attached to each new task in getTask; only message changes are shown, and the new value is
	 * cast to String.
	 */
	class MailReceiveListener implements PropertyChangeListener
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			String propertyName = evt.getPropertyName();
			if("message".equals(propertyName))
			{
				dialog.getMsgLbl().setText((String)(evt.getNewValue()));
			}
		}

	}

}
