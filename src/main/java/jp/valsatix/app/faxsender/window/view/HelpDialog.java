/*
 * Shows a help page in a scrollable editor pane inside a frame sized to the usable screen area.
 * The page is reloaded from Config.help_url on each call to setVisible.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.GraphicsEnvironment;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import jp.valsatix.app.faxsender.manager.Config;

public class HelpDialog extends JFrame
{
	private JEditorPane	editPane = new JEditorPane();

	public HelpDialog() {
		initComponents();
	}

	/**
	 * Reloads the page on every call, whether showing or hiding, so the pane returns to the start
	 * page each time. On an IOException, it shows the message from Messages followed by the
	 * exception text.
	 */
	@Override
	public void setVisible(boolean b) {
		setDefaultPage();
		super.setVisible(b);
	}

	private void setDefaultPage()
	{
		try {
			editPane.setPage(Config.help_url);
		} catch (IOException e) {
			editPane.setText(Messages.getString("HelpDialog.IOException.msg") + "\n" + e);
		}
	}

	private void initComponents()
	{
		setBindSetting();
		setLayout();
	}

	private void setLayout()
	{
		GraphicsEnvironment	env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// getMaximumWindowBounds leaves out areas such as task bars, so the frame fills the usable
		// screen.
		setBounds(env.getMaximumWindowBounds());

		JScrollPane	scrlPane = new JScrollPane(editPane);

		// root pane
		GroupLayout	layout = new GroupLayout(getRootPane());
		getRootPane().setLayout(layout);

		GroupLayout.SequentialGroup	hGroup = layout.createSequentialGroup();
		GroupLayout.SequentialGroup	vGroup = layout.createSequentialGroup();

		layout.setHorizontalGroup(hGroup);
		layout.setVerticalGroup(vGroup);

		hGroup
		.addGroup(layout.createParallelGroup()
				.addComponent(scrlPane)
		);

		vGroup
		.addGroup(layout.createSequentialGroup()
				.addComponent(scrlPane));
	}

	// setting
	private void setBindSetting()
	{
		setName("helpDialog");
		editPane.setName("helpDialog.editPane");
	}

	// getter
	public JEditorPane getEditPane() { return editPane; }
}
