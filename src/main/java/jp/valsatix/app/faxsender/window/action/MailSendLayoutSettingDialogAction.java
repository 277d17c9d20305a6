/*
 * Drives the mail-send layout dialog, where header, body and footer templates are edited in styled
 * text panes. initActionMap binds the buttons and registers this object as caret and key listener.
 * Caret moves keep track of the last pane used, which receives inserted ${tag} placeholders and
 * regains focus after undo, redo or tag buttons. Preview renders the selected tab's templates with
 * a dummy order. OK copies the dialog into the shared setting object and writes it out.
 */
package jp.valsatix.app.faxsender.window.action;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

import jp.valsatix.app.faxsender.data.MailSendLayoutSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.parts.DocumentLayout;
import jp.valsatix.app.faxsender.window.view.MailSendLayoutSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.PrintViewDialog;
import jp.valsatix.common.util.Tools;

import org.jdesktop.application.Action;

public class MailSendLayoutSettingDialogAction extends SettingDialogAction implements CaretListener,KeyListener
{
	private MainView view;

	private MailSendLayoutSettingDialog frame;

	/**
	 * Target of tag inserts and refocusing; starts as the first header pane, then follows
	 * whichever wired pane last moved its caret.
	 */
	private JTextPane currentEditPane;

	//編集ペインのタブ数
	private final int COUNT = 1;

	public MailSendLayoutSettingDialogAction(MainView view,MailSendLayoutSettingDialog frame)
	{
		super(view,frame);
		this.frame = frame;
		this.view = view;
		currentEditPane = frame.getHEditPane(0);
	}

	@Override
	public void initActionMap()
	{
		super.initActionMap();

		ActionMap map = view.getContext().getActionMap(MailSendLayoutSettingDialogAction.class,this);
		//各ボタンにイベントを登録
		frame.getCancelBtn().setAction(map.get("cancelBtnPressed"));
		frame.getOkBtn().setAction(map.get("okBtnPressed"));
		frame.getPreviewBtn().setAction(map.get("previewBtnPressed"));
		frame.getUndoBtn().setAction(map.get("undoBtnPressed"));
		frame.getRedoBtn().setAction(map.get("redoBtnPressed"));

		//CALL PROGRAMの「参照」ボタンの挙動を定義
		for(int i = 0;i < COUNT;i++)
		{
			frame.getProgramNameBtn(i).setAction(map.get("programNameBtnPressed"));
		}

		//タグ選択のボタンにイベントを登録
		for(JButton btn:frame.getHColBtn())
		{
			btn.setAction(map.get("colBtnPressed"));
		}
		for(JButton btn:frame.getDColBtn())
		{
			btn.setAction(map.get("colBtnPressed"));
		}

		//キャレット・キー入力のリスナーを登録
		for (int i = 0;i < COUNT;i++)
		{
			frame.getHEditPane(i).addCaretListener(this);
			frame.getBEditPane(i).addCaretListener(this);
			frame.getFEditPane(i).addCaretListener(this);
			frame.getHEditPane(i).addKeyListener(this);
			frame.getBEditPane(i).addKeyListener(this);
			frame.getFEditPane(i).addKeyListener(this);
		}

		frame.addKeyListener(this);
	}

	//ここからはActionMapで登録したmethod====================================================
	@Override
	@Action
	public void cancelBtnPressed()
	{
		frame.setVisible(false);
	}

	@Override
	@Action
	public void okBtnPressed() throws IOException,SQLException,ClassNotFoundException
	{
		// The dialog is hidden only after the write returns; if reading or writing throws, it
		// stays open.
		MailSendLayoutSetting data =
			(MailSendLayoutSetting)MainView.getDataMap().get(MailSendLayoutSetting.class);
		//ダイアログの内容をDataMapのデータに代入
		data.getView();
		//データベースに代入
		data.writeObject();

		frame.setVisible(false);
	}

	@Override
	public void caretUpdate(CaretEvent e)
	{
		// The source is always a JTextPane, since only the panes wired in initActionMap carry this
		// listener.
		currentEditPane = (JTextPane)(e.getSource());
	}

	@Action
	public void previewBtnPressed(ActionEvent evt)
	{
		int index = frame.getTabPane().getSelectedIndex();

		//ダミーのデータの作成
		int DETAIL_COUNT = 3;
		// Preview fills the selected tab's templates from a dummy order with 3 detail rows instead
		// of stored orders.
		TrOrder order = new TrOrder().createDummyData(DETAIL_COUNT);
		PrintViewDialog printViewDialog = new PrintViewDialog(view.getMainFrame());
		//プレビューを設定

		DocumentLayout printObj = new DocumentLayout();
		// Documents of the tab selected in the tab pane are passed in header, footer, then body
		// order.
		printViewDialog.getPrintViewPanel().setDocument(printObj.getDocument(order
				,Tools.copy((DefaultStyledDocument)frame.getHEditPane(index).getDocument(),1000000)
				,Tools.copy((DefaultStyledDocument)frame.getFEditPane(index).getDocument(),1000000)
				,Tools.copy((DefaultStyledDocument)frame.getBEditPane(index).getDocument(),1000000)
				,0,false));

		printViewDialog.setViewLayout();
		printViewDialog.setModal(true);
		// Modal, so this call returns only after the preview is closed.
		printViewDialog.setVisible(true);
	}

	//タグ選択のボタンが押された場合
	@Action
	public void colBtnPressed(ActionEvent evt)
	{
		//タグをボタンのテキストから生成する
		String text = ((JButton)(evt.getSource())).getText();
		text = colText(text);
		//タグをキャレット場所に挿入

		int start = currentEditPane.getSelectionStart();

		//見出し部にキャレットのスタイルを貼り付ける。
		DefaultStyledDocument doc =
			(DefaultStyledDocument)(currentEditPane.getDocument());

		// The tag takes the character attributes at the caret so it matches the surrounding style;
		// any selection is kept and the tag goes in front of it.
		AttributeSet attr = doc.getCharacterElement(start).getAttributes();
		try
		{
			doc.insertString(start,text,attr);
		}
		catch (BadLocationException e)
		{
			throw new RuntimeException(e);
		}

		// Example: button NAME at position 5 inserts ${NAME}, 7 characters, moving the caret to
		// 12.
		currentEditPane.setCaretPosition(start + text.length());
		currentEditPane.grabFocus();
	}

	/**
	 * タグ選択ボタンのテキストから、どこかに代入するためにテキストを生成する
	 * @param text タグ選択ボタンのテキスト
	 * @return テキスト
	 */
	public static String colText(String text)
	{
		// Wraps the button text as a placeholder, e.g. NAME becomes ${NAME}.
		return "${" + text + "}";
	}

	@Action
	public void undoBtnPressed(ActionEvent evt)
	{
		if(frame.getUndoManager().canUndo())
		{
			frame.getUndoManager().undo();
		}
		// Puts focus back on the last caret pane after the button click.
		currentEditPane.grabFocus();
	}

	@Action
	public void redoBtnPressed(ActionEvent evt)
	{
		if(frame.getUndoManager().canRedo())
		{
			frame.getUndoManager().redo();
		}
		currentEditPane.grabFocus();
	}
	//==========================================================================
	//	KeyListener のオーバーライド
	//==========================================================================

	@Override
	public void keyPressed(KeyEvent e)
	{
		// The event is consumed only when an undo or redo actually ran; otherwise Ctrl+Z and
		// Ctrl+Y pass on unchanged.
		switch(e.getKeyCode())
		{
			case KeyEvent.VK_Z:
				if(e.isControlDown())
				{
					if(frame.getUndoManager().canUndo())
					{
						frame.getUndoManager().undo();
						e.consume();
					}
				}
				break;
			case KeyEvent.VK_Y:
				if(e.isControlDown())
				{
					if(frame.getUndoManager().canRedo())
					{
						frame.getUndoManager().redo();
						e.consume();
					}
				}
				break;
		}
	}
	@Override
	public void keyReleased(KeyEvent e){}
	@Override
	public void keyTyped(KeyEvent e){}

	//==========================================================================

	@Action
	public void programNameBtnPressed(ActionEvent evt)
	{
		JFileChooser chooser = new JFileChooser();
		// Cancelling the chooser leaves the field as it was; a chosen path goes into the program
		// field of the selected tab.
		int ans = chooser.showOpenDialog(frame);
		if(ans == JFileChooser.APPROVE_OPTION)
		{
			File selectFile = chooser.getSelectedFile();
			frame.getProgramNameTxt(frame.getTabPane().getSelectedIndex()).setText(selectFile.getPath());
		}

	}

}
