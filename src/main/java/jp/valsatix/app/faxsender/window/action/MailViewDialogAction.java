/*
 * Binds the mail view dialog's close button to an action that disposes the dialog; initActionMap
 * must be called after construction for the button to work.
 */
package jp.valsatix.app.faxsender.window.action;

import javax.swing.ActionMap;

import jp.valsatix.app.faxsender.window.view.MailViewDialog;
import jp.valsatix.app.faxsender.window.view.MainView;

import org.jdesktop.application.Action;

public class MailViewDialogAction
{
	private MainView view;

	private MailViewDialog frame;

	public MailViewDialogAction(MainView view,MailViewDialog frame)
	{
		this.frame = frame;
		this.view = view;
	}

	public void initActionMap()
	{
		ActionMap map = view.getContext().getActionMap(MailViewDialogAction.class,this);
		//各ボタンにイベントを登録
		frame.getCloseBtn().setAction(map.get("closeBtnPressed"));
	}

	@Action
	public void closeBtnPressed()
	{
		// Disposes rather than hides, releasing the dialog's window resources.
		frame.dispose();
	}

}
