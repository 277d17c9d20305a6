/*
 * Shows a small dialog with a message label and a cancel button while orders are printed in bulk.
 * The constructor first names both components, which MainView.startup then uses to inject
 * resources, and then lays them out with GroupLayout in a fixed 250 by 100 window. Getters let
 * other code set the message and react to cancel.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * 注文一括印刷中Dialog
 */
public class PrintOrderDialog extends JDialog {
	
	/** ステータスラベル */
	private JLabel msgLbl = new JLabel();
	
	/** 中止ボタン */
	private JButton cancelBtn  = new JButton();

	/* コンストラクタ 
	 * @param father 父Frame
	 */
	public PrintOrderDialog(Frame father){
		super(father);
		
		//画面の初期化
		initComponents();
	}

	/**
	 * 各種コンポーネントの初期化処理実施
	 */
	private void initComponents() {
		//各コンポーネントのBindSetting
		setBindSetting();
		
		//各コンポーネントの設定処理
		setLayout();
	}

	/**
	 * 各種コンポーネントの設定処理実施
	 */
	private void setLayout() {
		//ダイアログ幅
		final int WIN_WIDTH			= 250;

		//ダイアログ高さ
		final int WIN_HEIGHT		= 100;
		
		// Cancel is indented 100 px from the label's left edge within the horizontal group, on top
		// of the automatic gaps.
		final int BTN_GAP_L			= 100;
		
		//ダイアログの大きさを変更
		setSize(WIN_WIDTH, WIN_HEIGHT);
		
		// main layout(group layout)
		GroupLayout layout 				= new GroupLayout(this.getRootPane());
		// The layout is installed on the root pane rather than the content pane.
		this.getRootPane().setLayout(layout);
		
		//間隔は自動設定
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);

		//Horizontal用Group
		GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
		
		//Vertical用Group
		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
		
		//Group設定
		layout.setHorizontalGroup(hGroup);
		layout.setVerticalGroup(vGroup);

		hGroup.addGroup(layout.createParallelGroup()
				.addComponent(msgLbl)
				.addGroup(layout.createSequentialGroup()
						.addGap(BTN_GAP_L).addComponent(cancelBtn)));

		//Groupを追加(Vertical)
		vGroup.addGroup(layout.createSequentialGroup()
				.addComponent(msgLbl));	
		// A 30 px gap separates the label from the button vertically, in addition to the automatic
		// gaps.
		vGroup.addGroup(layout.createSequentialGroup()
				.addGap(30).addComponent(cancelBtn));	
		
	}

	/**
	 * 各種コンポーネントのBindSetting設定処理実施
	 */
	private void setBindSetting() {
		//Dialog
		this.setName("printOrderDialog");
		
		//ステータスラベル
		msgLbl.setName("printOrderDialog.msgLbl");
		//中止ボタン
		cancelBtn.setName("printOrderDialog.cancelBtn");
	}

	/**
	 * ステータスラベルRef取得 
	 * @return msgLbl ステータスラベル
	 */
	public JLabel getMsgLbl(){
		return msgLbl;
	}
	
	/**
	 *中止ボタンRef取得 
	 * @return cancelBtn 中止ボタン
	 */
	public JButton getCancelBtn(){
		return cancelBtn;
	}
}
