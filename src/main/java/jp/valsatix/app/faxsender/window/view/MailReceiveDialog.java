/*
 * Shows a small fixed-size dialog holding a message label and a cancel button, named in
 * setBindSetting and placed by setLayout; the getters let other code set the text and react to
 * cancel.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class MailReceiveDialog extends JDialog {
	private JLabel msgLbl = new JLabel();
	private JButton cancelBtn = new JButton();

	public MailReceiveDialog (Frame parent) {
		super(parent);
		initComponents();
	}

	private void initComponents () {
		setBindSetting();
		setLayout();
	}

	private void setLayout () {
		final int
			WIN_WIDTH = 250,
			WIN_HEIGHT = 100,
			//ボタンのレイアウト
			BTN_GAP_L = 100;

		setSize(WIN_WIDTH, WIN_HEIGHT);
		// The layout is installed on the root pane itself, so the label and button are placed
		// there directly.
		GroupLayout layout = new GroupLayout(getRootPane());
		getRootPane().setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);

		GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

		layout.setHorizontalGroup(hGroup);
		layout.setVerticalGroup(vGroup);

		// The button shares the label's column but comes after a 100-pixel gap, which indents it
		// from the left edge.
		hGroup.addGroup(
			layout.createParallelGroup().addComponent(msgLbl).
			addGroup(layout.createSequentialGroup().addGap(BTN_GAP_L).
			addComponent(cancelBtn)));

		vGroup.addGroup(
			layout.createSequentialGroup().addComponent(msgLbl));
		// A 30-pixel gap, added to the automatic gap, separates the button from the label above
		// it.
		vGroup.addGroup(
			layout.createSequentialGroup().addGap(30).addComponent(
			cancelBtn));
	}

	private void setBindSetting () {
		setName("mailReceiveDialog");

		msgLbl.setName("mailReceiveDialog.msgLbl");
		cancelBtn.setName("mailReceiveDialog.cancelBtn");
	}

	public JLabel getMsgLbl () {
		return msgLbl;
	}

	public JButton getCancelBtn () {
		return cancelBtn;
	}
}
