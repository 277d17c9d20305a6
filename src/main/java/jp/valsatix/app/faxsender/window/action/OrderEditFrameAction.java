/*
 * Action handlers for one order edit frame, bound by name in initActionMap, with OrderEdit holding
 * the order being edited. Apply reads the frame's fields into the order and saves it, and OK runs
 * apply and then closes the frame. Mail send and preview build documents from the order with
 * DocumentLayout, mail send taking the mail-send layout registered in the shared data map. A
 * right-click stores view row and column, which the edit popup item then uses to start cell
 * editing.
 */
package jp.valsatix.app.faxsender.window.action;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

import jp.valsatix.app.faxsender.data.MailSendLayoutSetting;
import jp.valsatix.app.faxsender.data.OrderEdit;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.data.TrReceiveMail;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.DocumentLayout;
import jp.valsatix.app.faxsender.parts.SystemProgram;
import jp.valsatix.app.faxsender.window.view.MailViewDialog;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.Messages;
import jp.valsatix.app.faxsender.window.view.OrderEditFrame;
import jp.valsatix.app.faxsender.window.view.PrintViewDialog;
import jp.valsatix.common.util.Tools;

import org.jdesktop.application.Action;

/**
 * Actionクラス
 */
public class OrderEditFrameAction  {
	private MainView view;
	private OrderEditFrame frame;
	private OrderEdit orderEdit;
	/**
	 * View row and column of the last right-click, used by dataEditPopItemSelected; both stay 0
	 * until the first right-click.
	 */
	private int selectedRecordIndex = 0;
	private int selectedColumnIndex = 0;

	/**
	 * コンストラクタ
	 * @param view {@link MainView}
	 * @param frame {@link OrderEditFrame}
	 * @param orderEdit {@link OrderEdit}
	 */
	public OrderEditFrameAction(MainView view, OrderEditFrame frame, OrderEdit orderEdit) {
	    this.frame = frame;
	    this.view = view;
		this.orderEdit = orderEdit;
	}
	
	/**
	 * OrderEditFrameの初期化
	 */
	public void initActionMap() {
		//アプリケーションフレーム画Action
	    ActionMap appMap = view.getContext().getActionMap(OrderEditFrameAction.class, this);
		frame.getOkBtn().setAction(appMap.get("okBtnPressed"));
		frame.getCancelBtn().setAction(appMap.get("cancelBtnPressed"));
		frame.getApplyBtn().setAction(appMap.get("applyBtnPressed"));
		frame.getMailViewBtn().setAction(appMap.get("mailViewBtnPressed"));
		frame.getMailSendBtn().setAction(appMap.get("mailSendBtnPressed"));
		for (int i = 0; i < Config.print_layout_count; i++) {
			frame.getPreviewBtn(i).setAction(appMap.get("previewBtnPressed"));
		}
		//データーテーブルのマウスリスナー設定
		frame.getDataTbl().addMouseListener(new MouseInputAdapter() {
			@Override
			public void mouseClicked(MouseEvent me){
				if(SwingUtilities.isRightMouseButton(me)) dataTablePopup(me);
			}
		});
		//データーテーブルのポップアップメニュー設定
		frame.getDataEditPopItem().setAction(appMap.get("dataEditPopItemSelected"));
	}
	
	//---------------------------------------------------------------------------------------------------------------
	// イベント
	//---------------------------------------------------------------------------------------------------------------
	@Action
	public void okBtnPressed() throws SQLException {
		// Apply runs first; if it throws SQLException, cancelBtnPressed is not reached and the
		// frame stays open.
		applyBtnPressed();
		cancelBtnPressed();
	}
	
	@Action
	public void cancelBtnPressed() {
		frame.getFrame().dispose();
	}
	
	@Action
	public void applyBtnPressed() throws SQLException {
		// The frame's fields are read into the order before update saves it, so the saved values
		// are what the user entered.
		orderEdit.getView();
		orderEdit.update();
		frame.getDataTbl().repaint();
	}

	@Action
	public void mailViewBtnPressed() throws SQLException {
		// Looks up the received mail by the order's message id and shows its header and body in a
		// new dialog.
		TrReceiveMail r = TrReceiveMail.createTrReceiveMail(orderEdit.getOrder().getMessageId());
		MailViewDialog mv = new MailViewDialog(frame.getFrame());
		mv.getTextPanel().setText(r.getHeader() + "\n" + r.getBody());
		mv.setVisible(true);
	}
	
	@Action
	public void mailSendBtnPressed() throws SQLException {
		// Always uses the first mail-send layout.
		final int index = 0;
		// Expects the setting in the shared data map, where mailSendLayoutMenuItemSelected
		// registers it.
		MailSendLayoutSetting data = (MailSendLayoutSetting)MainView.getDataMap().get(MailSendLayoutSetting.class);
		TrOrder order = orderEdit.getOrder();
		String to = new DocumentLayout().getDocument(order, data.getTo(index));
		String cc = new DocumentLayout().getDocument(order, data.getCc(index));
		String bcc = new DocumentLayout().getDocument(order, data.getBcc(index));
		String subject = new DocumentLayout().getDocument(order, data.getSubject(index));
		//ヘッダ・フッタはタグを置き換えるので、設定のひな形を残すためコピーを渡す
		DefaultStyledDocument doc = new DocumentLayout().getDocument(order, Tools.copy(data.getHDoc(index), 1000000), Tools.copy(data.getFDoc(index), 1000000), data.getBDoc(index), 0, false);
		// The body stays empty if reading the document text fails.
		String body = "";
		try {
			body = doc.getText(0, doc.getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		try {
			// Hands the fields to SystemProgram with the layout's program name and flags; IO and
			// URI errors are shown as error dialogs.
			new SystemProgram().execMailto(data.getProgramName(index), to, cc, bcc, subject,
					body, data.isSystemDefault(index), data.isSystemEncode(index));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(frame.getComponent(),
					Messages.getString("OrderEditFrameAction.mailBtnSendPressed.IOException.msg") + "\n" + e,
					Messages.getString("OrderEditFrameAction.mailBtnSendPressed.IOException.title"),
					JOptionPane.ERROR_MESSAGE);
		} catch (URISyntaxException e) {
			JOptionPane.showMessageDialog(frame.getComponent(),
					Messages.getString("OrderEditFrameAction.mailBtnSendPressed.URISyntaxException.msg") + "\n" + e,
					Messages.getString("OrderEditFrameAction.mailBtnSendPressed.URISyntaxException.title"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	@Action
	public void previewBtnPressed(ActionEvent evt) {
		int layoutIndex = 0;
		// Same button lookup as printBtnPressed: the source button's index picks the layout, with
		// 0 when none matches.
		for (int i = 0; i < Config.print_layout_count; i++) {
			if (evt.getSource().equals(frame.getPreviewBtn(i))) {
				layoutIndex = i;
				break;
			}
		}
		TrOrder order = orderEdit.getOrder();
		PrintViewDialog printViewDialog = new PrintViewDialog(frame.getFrame());
		printViewDialog.getPrintViewPanel().setDocument(new DocumentLayout().getDocument(layoutIndex, order));
		printViewDialog.setViewLayout();
		printViewDialog.setVisible(true);
	}

	/********************** データテーブル、データ編集ポップアップメニューのイベント *************************************/
	
	/**
	 * データテーブルでポップアップイベントが発生したときの処理
	 * @param me {@link MouseEvent}
	 */
	public void dataTablePopup(MouseEvent me) {
		//changeSelection・editCellAt は表示上の行を取るので、モデルの行に変換しない
		selectedRecordIndex = frame.getDataTbl().rowAtPoint(me.getPoint());
		selectedColumnIndex =  frame.getDataTbl().columnAtPoint(me.getPoint());
		frame.getDataPop().show(me.getComponent(), me.getX(), me.getY());
		// Moves the table selection to the right-clicked cell so the popup acts on the cell the
		// user sees as chosen.
		frame.getDataTbl().changeSelection(selectedRecordIndex, selectedColumnIndex, false, false);
	}
	
	/**
	 * 編集メニューが押されたときの処理
	 */
	@Action
	public void dataEditPopItemSelected(){
		// Focus is requested first, then editing starts at the stored view row and column.
		frame.getDataTbl().requestFocus();
		frame.getDataTbl().editCellAt(selectedRecordIndex, selectedColumnIndex);
	}

}
