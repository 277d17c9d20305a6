/*
 * Builds an order edit and detail window as a framework FrameView. A vertical toolbar holds mail
 * and print-preview buttons; below it sit a scrollable header grid of fixed fields plus
 * configurable columns, a scrollable table and a row of apply, OK and cancel buttons. The
 * constructor creates the preview buttons and then calls initComponents, which names the
 * components, lays them out, fills the status combo and injects resources, in that order. Layout
 * reads DataSetting and AppSetting from MainView's shared map, so MainView.startup must already
 * have loaded them. Getters expose the components so that other code can fill them and attach
 * handlers, and a resize listener keeps the size limits up to date.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import jp.valsatix.app.faxsender.data.AppSetting;
import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.ComboValue;
import jp.valsatix.app.faxsender.parts.Constant;
import jp.valsatix.app.faxsender.parts.ViewUtility;

import org.jdesktop.application.FrameView;

/**
 * 注文編集・詳細画面FrameView
 */
public class OrderEditFrame extends FrameView {

	/**	行間隔 */
	private final Spring GAP 			= Spring.constant(10, 10, 10);
	/**	ラベル幅 */
	private final Spring LABEL_WIDTH 	= Spring.constant(50, 50, 75);
	/** 　入力項目幅 */
	private final Spring TEXT_WIDTH	 	= Spring.constant(100, 100, 200);
	/** テキスト 高さ */
	private final int TEXT_HEIGHT			= 20;
	
	/** ステータス分類カテゴリ */
	private static final String STATUS_CATEGORY = "ORDER_STATUS";
	
	//toolbar
	/** アクション用ツールバー */
	private JToolBar actionTBar						= new JToolBar();
	
	/** メール表示ボタン */
	private JButton mailViewBtn	= new JButton();
	
	/** メール再送信ボタン */
	private JButton mailSendBtn	= new JButton(); 
	
	/** 印刷プレビューボタン */
	private JButton previewBtn[]	= new JButton[Config.print_layout_count]; 
	
	//header
	/** ヘッダーパネルスクロール */
	private JScrollPane scrHPanel				= new JScrollPane();
	
	/** 注文ヘッダーパネル */
	private JPanel headPanel					= new JPanel();
	
	/** 注文NOラベル */
	private JLabel orderNoLbl					= new JLabel();
	/** 発注日ラベル */
	private JLabel sendDateLbl					= new JLabel();
	/** 入荷日ラベル */
	private JLabel getDateLbl					= new JLabel();
	/** 印刷日ラベル */
	private JLabel printDateLbl					= new JLabel();
	/** ステータスラベル */
	private JLabel statusLbl						= new JLabel();
	
	/**　注文NOテキスト */
	private JTextField orderNoTxt 				= new JTextField();
	/**　発注日テキスト */
	private JTextField sendDateTxt 				= new JTextField();
	/**　入荷日テキスト */
	private JTextField getDateTxt 				= new JTextField();
	/**　印刷日テキスト */
	private JTextField printDateTxt 			= new JTextField();
	/**　ステータスコンボボックス */
	private JComboBox statusCmb				= new JComboBox();
	
	/** 注文情報ラベル一覧 */
	private ArrayList<JLabel>  colLbls		 	= new ArrayList<JLabel>();
	
	/**　注文情報用入力フィールド一覧 */
	private ArrayList<JTextField> colTxts	 	= new ArrayList<JTextField>();
	
	//detail
	/** データパネルスクロール */
	private JScrollPane scrDPanel				= new JScrollPane();
	
	/**　説明データテーブル */
	private JTable dataTbl					= new JTable();
	
	//popup
	/** データポップアップメニュー */
	private JPopupMenu dataPop 			    = new JPopupMenu();
	
	/**　係名編集ポップメニュー */
	private JMenuItem dataEditPopItem	        = new JMenuItem();
	
	//bottom
	/** ボタンパネル */
	private JPanel btnPanel                  = new JPanel();
	
	/** OKボタン */
	private JButton okBtn                    = new JButton();
	
	/** Cancelボタン */
	private JButton cancelBtn                = new JButton();
	
	/** 適用ボタン */
	private JButton applyBtn                = new JButton();
	
	/**
	 * コンストラクタ
	 * @param mainView MainView
	 */
	public OrderEditFrame(MainView mainView) {
		// The framework creates the frame here; every later getFrame call works on it.
		super(mainView);
		
		// The array field starts with Config.print_layout_count null slots. They are filled before
		// initComponents because setBindSetting and setToolBar call methods on each element.
		for(int i=0; i<Config.print_layout_count; i++){
			previewBtn[i] = new JButton();
		}
		
		// メイン情報生成
		initComponents();
	}
	
	/**
	 * Frame全体のレイアウトを設定
	 */
	private void initComponents() {
		
		//各コンポーネントのBindSetting
		setBindSetting();
		
		//レイアウト設定
		setLayout();
		
		//ステータス選択セレクタ設定
		setStatusSelectCmb();
		
		//Resource(Message)の設定読み込み
		MainView.getResourceMap().injectComponents(getFrame());
		
	}
	
	/**
	 * 各種レイアウトを設定
	 */
	private void setLayout() {
		
		//ボタンパネル設定
		int btnHeight = setBtnLayout();
		
		//ヘッダーパネル設定
		int headHeight = setHeaderLayout();
		
		//詳細情報設定
		int detailHeight = setDetailLayout();
		
		//ツールバー設定
		setToolBar();

		//メインレイアウト設定
		setMainLayout();
		
		//データパネル設定(ポップアップメニュー)
		setDataPanelLayout();

		//resize時にスクロール間隔を調整
		getFrame().getContentPane().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				super.componentResized(e);
				// The three heights were computed once during layout and captured by this
				// listener, so a later change in the table's row count does not change the limits
				// applied on resize.
				resized(headHeight, detailHeight, btnHeight);
			}
		});
	}
	
	/**
	 * ウィンドウリサイズ時のコンポーネントサイズ変更処理
	 * @param headHeight		ヘッダー部高さ 
	 * @param detailHeight	詳細部高さ
	 * @param btnHeight		ボタン部高さ
	 */
	private void resized(int headHeight, int detailHeight, int btnHeight) {
		
		// Lets the header scroll pane grow to at most the header panel height plus 10 px; for
		// example, a header of 100 gives a maximum height of 110.
		final int HEAD_SCROLL_MARGIN = 10;
		int width = getFrame().getContentPane().getWidth();
		scrHPanel.setMaximumSize(new Dimension(width, headHeight + HEAD_SCROLL_MARGIN));
		
		// The button panel is pinned to the fixed 40 px returned by setBtnLayout, at the current
		// content width.
		btnPanel.setMaximumSize(new Dimension(width, btnHeight));
		btnPanel.setMinimumSize(new Dimension(width, btnHeight));
		
		// Minimum table area is three rows plus the header. With a row height of 16, a margin of 1
		// and a 20 px header, that is 17 * 3 + 20 = 71.
		double tableHeight		= (dataTbl.getRowHeight() + dataTbl.getRowMargin()) * 3 
								+ dataTbl.getTableHeader().getHeight();
		scrDPanel.setMinimumSize(new Dimension(width, (int)tableHeight));
	}

	/**
	 * ツールバーの設定
	 */
	private void setToolBar() {
		
		// Replaces the toolbar's own layout with a left-aligned FlowLayout before buttons are
		// added.
		actionTBar.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		//toolbar設定
		actionTBar.add(mailViewBtn);	
		// The order is: mail view button, one separator, mail send button, two separators, then
		// the preview buttons by index.
		actionTBar.addSeparator();										//Separator
		actionTBar.add(mailSendBtn);
		actionTBar.addSeparator();										//Separator
		actionTBar.addSeparator();										//Separator
		
		for(int i=0; i<previewBtn.length; i++){
			actionTBar.add(previewBtn[i]);
		}
		
		actionTBar.setOrientation(SwingConstants.VERTICAL);
	}

	/**
	 * メインレイアウト設定
	 */
	private void setMainLayout() {
		//main layout(group layout)
		GroupLayout   layout = new GroupLayout(getFrame().getContentPane());
		// GroupLayout on the content pane. The horizontal parallel group puts the four parts in
		// one column, and the vertical sequence stacks them as toolbar, header, detail and
		// buttons.
		getFrame().getContentPane().setLayout(layout);
		
		//Horizontal用Group
		GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
		
		//Vertical用Group
		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
		
		layout.setHorizontalGroup(hGroup);
		layout.setVerticalGroup(vGroup);
		
		hGroup.addGroup(layout.createParallelGroup()
					.addComponent(actionTBar)											//ToolBar
					.addComponent(scrHPanel)										//HeaderPanel
					.addComponent(scrDPanel)												//DetailPanel
					.addComponent(btnPanel)												//btnPanel
				);

		//Groupを追加して(間隔調整するならこっち)
		vGroup.addGroup(layout.createParallelGroup().addComponent(actionTBar));		//ToolBar
		vGroup.addGroup(layout.createParallelGroup().addComponent(scrHPanel));		//Header
		vGroup.addGroup(layout.createParallelGroup().addComponent(scrDPanel));		//Detail
		vGroup.addGroup(layout.createParallelGroup().addComponent(btnPanel));			//btnPanel
		
		// The cap is measured from the mail view button now, before initComponents injects
		// resources, so it reflects the button's state at this point.
		actionTBar.setMaximumSize(mailViewBtn.getPreferredSize());
		
		//toolbarがDRAGされないように固定
		actionTBar.setFloatable(false);
	}

	/**
	 * ボタンレイアウト設定
	 */
	private int setBtnLayout() {
		
		//SpringLayout生成
		SpringLayout layout = new SpringLayout();
		
		//btnPanel設定
		btnPanel.setLayout(layout);
		// Buttons are added as apply, OK and cancel. Each top edge sits 5 to 10 px below the panel
		// top. Apply starts after a gap of 20 to 200 px (preferred 100), the others follow at 5 to
		// 10 px, and the panel's east edge lies 5 to 10 px past cancel, which sets its preferred
		// width.
		btnPanel.add(applyBtn);
		btnPanel.add(okBtn);
		btnPanel.add(cancelBtn);
		
		//ボタン間隔用変数
		Spring outGap = Spring.constant(5,10,10);
		Spring btnGap = Spring.constant(20,100,200);
		
		layout.putConstraint(SpringLayout.NORTH,	applyBtn,					outGap,			SpringLayout.NORTH,				btnPanel);
		layout.putConstraint(SpringLayout.NORTH,   	okBtn,		 					outGap,			SpringLayout.NORTH,				btnPanel);
		layout.putConstraint(SpringLayout.NORTH,   	cancelBtn,	 				outGap,			SpringLayout.NORTH,				btnPanel);
		
		layout.putConstraint(SpringLayout.WEST,		applyBtn,					btnGap,			SpringLayout.WEST,				btnPanel);
		layout.putConstraint(SpringLayout.WEST,		okBtn,						outGap,			SpringLayout.EAST,				applyBtn);
		layout.putConstraint(SpringLayout.WEST,		cancelBtn,					outGap,			SpringLayout.EAST,				okBtn);
		
		layout.putConstraint(SpringLayout.EAST,		btnPanel,					outGap,			SpringLayout.EAST,				cancelBtn);
		
		// A fixed height rather than a measured one; resized uses it for both the minimum and the
		// maximum button panel height.
		return (40);
	}
	
	
	/**
	 * Headerレイアウト設定
	 */
	public int setHeaderLayout() {
		
		//ヘッダ項目ラベル・テキスト生成(数が不定なので)
		ArrayList<JLabel> tmpLbls = new ArrayList<JLabel>();
		// The two lists stay index-aligned. The five fixed label and field pairs come first,
		// followed by each visible configurable column.
		ArrayList<JComponent> tmpComps = new ArrayList<JComponent>();
		tmpLbls.add(orderNoLbl);       	tmpComps.add(orderNoTxt);
		tmpLbls.add(sendDateLbl);   			tmpComps.add(sendDateTxt);
		tmpLbls.add(getDateLbl);		   	tmpComps.add(getDateTxt);
		tmpLbls.add(printDateLbl);       	tmpComps.add(printDateTxt);
		tmpLbls.add(statusLbl);			tmpComps.add(statusCmb);
		
		//注文ヘッダ表示設定を取得して格納
		DataSetting data = (DataSetting)MainView.getDataMap().get(DataSetting.class);
		// Walks Config.table_headcolsize entries of the DataSetting header list and keeps only
		// those whose visible flag is set. Both the label and the field start with the column
		// name, and the pair is also stored in colLbls and colTxts for the getters.
		for(int i=0; i<Config.table_headcolsize; i++){
			//表示対象の時
			if(ViewUtility.dbBoolean(data.getHList()[i].getVisibleFlg())){
				//ラベル・TextField生成して
				JLabel colLbl		     		= new JLabel(data.getHList()[i].getName());
				JTextField colTxt				= new JTextField(data.getHList()[i].getName());
				colLbls.add(colLbl);
				colTxts.add(colTxt);
				
				//ヘッダ項目情報用ArrayListに格納
				tmpLbls.add(colLbl); 			tmpComps.add(colTxt);
			}
		}

		//1行辺りの項目数
		AppSetting setting = (AppSetting)MainView.getDataMap().get(AppSetting.class);
		// The configured number of columns per row, which is a target that is adjusted below.
		int headPanelCols	= setting.getOrderEditHeadCols();
		
		//Layout定義(スプリングレイアウト)
		SpringLayout layout = new SpringLayout();
		headPanel.setLayout(layout);
		
		JLabel[][]lbl		= null;
		JComponent[][]txt	= null;
		int index 			= 0;
		
		// Rows come from the target column count, and the columns are then recomputed from the
		// rows so that no column is left empty. With 8 items and a target of 3: rows = ceil(8/3) =
		// 3 and cols = ceil(8/3) = 3. With a target of 5: rows = ceil(8/5) = 2 and cols =
		// ceil(8/2) = 4.
		int headPanelRows	= (int)Math.ceil((double)tmpLbls.size() / headPanelCols);
		headPanelCols		= (int)Math.ceil((double)tmpLbls.size() / headPanelRows);
		
		// Indexed as [column][row] and filled column by column, so items run down each column
		// before moving right.
		lbl    				= new JLabel[headPanelCols][headPanelRows];
		txt  				= new JComponent[headPanelCols][headPanelRows];
		
		//項目の配置(縦方向へ順次)
		laend:
			for(int i=0; i< headPanelCols; i++){
				// The labelled break stops as soon as all items are placed, so only the last
				// column can be partly filled; in the 3 by 3 case with 8 items its last cell stays
				// null.
				for(int j=0; j<headPanelRows; j++){
					lbl[i][j]  = tmpLbls.get(index);
					txt[i][j]  = tmpComps.get(index);
					
					//レイアウト設定
					headPanel.add(lbl[i][j]);
					headPanel.add(txt[i][j]);
					
					//上側の基準
					Component uc 	= (j == 0) ? headPanel : txt[i][j-1];
					String 	ue 	= (j == 0) ? SpringLayout.NORTH    : SpringLayout.SOUTH;
					//左側の基準
					Component lc	= (i == 0) ? headPanel : txt[i-1][j];
					String le 		= (i == 0) ? SpringLayout.WEST : SpringLayout.EAST;
					
					layout.putConstraint(SpringLayout.NORTH,		lbl[i][j],		     	GAP,		ue,		uc);
					layout.putConstraint(SpringLayout.NORTH,	   	txt[i][j], 				GAP,		ue,		uc);
					layout.putConstraint(SpringLayout.WEST,			lbl[i][j],		 		GAP,		le,		lc);
					layout.putConstraint(SpringLayout.WEST,			txt[i][j],	 			GAP,		SpringLayout.EAST,	lbl[i][j]);
					
					// Fixes each width through its own west edge: labels prefer 50 px (range 50 to
					// 75), fields prefer 100 px (range 100 to 200).
					layout.putConstraint(SpringLayout.EAST,			lbl[i][j],				LABEL_WIDTH,	SpringLayout.WEST,	lbl[i][j]);
					layout.putConstraint(SpringLayout.EAST,			txt[i][j],				TEXT_WIDTH,	SpringLayout.WEST,	txt[i][j]);
					
					// Each row of the last column sets the panel's east edge again. Each call
					// replaces the earlier one, so the last row placed in that column decides the
					// panel width.
					if(i == headPanelCols - 1){

					    layout.putConstraint(SpringLayout.EAST,		headPanel,				GAP,		SpringLayout.EAST,	txt[i][j]);		
					}
						
					index ++;
					if(index == tmpLbls.size()) break laend;
				
			}
		}
		
		// Preferred height is rows times 20 plus a 10 px gap above each row and below the last;
		// for 3 rows that is 60 + 40 = 100.
		int headPanelSize	= TEXT_HEIGHT * headPanelRows + GAP.getPreferredValue() * (headPanelRows + 1);

		// Minimum and preferred are both the computed height, and the maximum is one pixel more.
		Spring headPanelSizeSpring = Spring.constant(headPanelSize, headPanelSize, headPanelSize + 1);
		
		// Ties the panel's bottom to its own top, which gives the scroll pane's viewport a
		// definite panel height.
		layout.putConstraint(SpringLayout.SOUTH,		headPanel,				headPanelSizeSpring,		SpringLayout.NORTH, 				headPanel);	
		
		scrHPanel.setViewportView(headPanel);
		
		return headPanelSize;
	}
	
	
	/**
	 * Detailレイアウト設定
	 */
	private int setDetailLayout() {
		
		// Uses the row count at construction time, so an empty table gives just the header height.
		double tableHeight		= (dataTbl.getRowHeight() + dataTbl.getRowMargin()) * dataTbl.getRowCount() 
								+ dataTbl.getTableHeader().getHeight();
		
		// The width is taken from the scroll pane's current size; only the height is computed
		// here.
		scrDPanel.setPreferredSize(new Dimension((int)scrDPanel.getSize().getWidth(), (int)tableHeight));
		
		//スクロールパネルにJTableを設定
		scrDPanel.setViewportView(dataTbl);
		
		//セル移動時のチェック不要→true 必要→false
		dataTbl.putClientProperty("terminateEditOnFocusLost", true);
		
		// Returned so that the resize listener receives it, even though resized computes its own
		// table minimum.
		return (int)tableHeight;
	}

	/**
	 * データパネルポップアップメニュー設定
	 */
	private void setDataPanelLayout() {
		// The popup holds this single item.
		dataPop.add(dataEditPopItem);		//編集
	}

	/**
	 * 各コンポーネントにおけるBindSetting
	 */
	private void setBindSetting() {
		//Frame
		getFrame().setName("orderEditFrame");
		
		//ActionToolBar
		actionTBar.setName("orderEditFrame.actionTBar");

		//Header Panel
		orderNoLbl.setName("orderEditFrame.orderNoLbl");
		// These names, like all the others set here, are the keys that
		// ResourceMap.injectComponents uses in initComponents, so renaming a component needs a
		// matching resource key.
		sendDateLbl.setName("orderEditFrame.sendDateLbl");
		getDateLbl.setName("orderEditFrame.getDateLbl");
		printDateLbl.setName("orderEditFrame.printDateLbl");
		statusLbl.setName("orderEditFrame.statusLbl");
		
		orderNoTxt.setName("orderEditFrame.orderNoTxt");
		sendDateTxt.setName("orderEditFrame.sendDateTxt");
		getDateTxt.setName("orderEditFrame.getDateTxt");
		printDateTxt.setName("orderEditFrame.printDateTxt");
		statusCmb.setName("orderEditFrame.statusCmb");
		
		//popup-data
		dataPop.setName("orderEditFrame.dataPop");
		dataEditPopItem.setName("orderEditFrame.dataPop.dataEditPopItem");

		//ボタン
		okBtn.setName("orderEditFrame.okBtn");
		cancelBtn.setName("orderEditFrame.cancelBtn");
		applyBtn.setName("orderEditFrame.applyBtn");
		
		mailViewBtn.setName("orderEditFrame.mailViewBtn");
		mailSendBtn.setName("orderEditFrame.mailSendBtn");
		
		for(int i=0; i<Config.print_layout_count; i++){
			// Preview buttons are named with their index appended, giving
			// orderEditFrame.previewBtn0, orderEditFrame.previewBtn1 and so on.
			previewBtn[i].setName("orderEditFrame.previewBtn" + i);
		}
	}

	/**
	 * ステータスセレクタ設定
	 */
	private void setStatusSelectCmb() {
		//区分取得
		ComboValue []values = Constant.get(STATUS_CATEGORY, (ComboValue)null);
		// The combo's items are the array returned for the status category, in the same order.
		statusCmb.setModel(new DefaultComboBoxModel(values));
	}
	
	/**
	 * 印刷プレビューBtnのNameを設定
	 */
	public void setPreviewBtnName() {
		
		// Not called from the constructor; callers invoke it to label the buttons. Button i gets
		// the resource format applied to layout name i from AppSetting.
		AppSetting data = (AppSetting)MainView.getDataMap().get(AppSetting.class);
		String format	= MainView.getResourceMap().getString("orderEditFrame.previewBtn.textFormat");
		for(int i=0; i<Config.print_layout_count; i++){
			previewBtn[i].setText(String.format(format, data.getLayoutName(i)));
		}
	}
	
	/**
	 *　注文NOテキストのRef取得
	 * @return orderNoTxt 注文NOテキスト
	 */
	public JTextField getOrderNoTxt(){
		return orderNoTxt;
	}
	
	/**
	 * 発注日テキストのRef取得 
	 * @return sendDateTxt 発注日テキスト
	 */
	public JTextField getSendDateTxt(){
		return sendDateTxt;
	}
	
	/**
	 * 入荷日テキストのRef取得 
	 * @return getDateTxt 入荷日テキスト
	 */
	public JTextField getGetDateTxt(){
		return getDateTxt;
	}
	
	/**
	 * 印刷日テキストのRef取得 
	 * @return printDateTxt 印刷日テキスト
	 */
	public JTextField getPrintDateTxt(){
		return printDateTxt;
	}
	
	/**
	 * ステータスセレクタのRef取得 
	 * @return statusCmb ステータスセレクタ
	 */
	public JComboBox getStatusCmb(){
		return statusCmb;
	}
	
	/**
	 * 注文情報ラベルのRef取得 
	 * @return colLbls 注文情報ラベル
	 */
	public ArrayList<JLabel> getColLbls(){
		// Returns the live list of visible configurable column labels, index-aligned with
		// getColTxts.
		return colLbls;
	}
	
	/**
	 * 注文情報用入力フィールドのRef取得 
	 * @return colTxts 注文情報用入力フィールド
	 */
	public ArrayList<JTextField> getColTxts(){
		return colTxts;
	}
	
	/**
	 * データテーブルのRef取得 
	 * @return dataTbl データテーブル
	 */
	public JTable getDataTbl(){
		return dataTbl;
	}
	
	/**
	 * OKボタンのRef取得 
	 * @return okBtn OKボタン
	 */
	public JButton getOkBtn(){
		return okBtn;
	}
	
	/**
	 * Cancelボタンのref取得 
	 * @return cancelBtn Cancelボタン
	 */
	public JButton getCancelBtn(){
		return cancelBtn;
	}
	
	/**
	 * メール表示のref取得 
	 * @return mailViewBtn メール表示ボタン
	 */
	public JButton getMailViewBtn(){
		return mailViewBtn;
	}
	
	/**
	 * メール送信ボタンのref取得 
	 * @return mailSendBtn メール送信ボタン
	 */
	public JButton getMailSendBtn(){
		return mailSendBtn;
	}
	
	/**
	 * 印刷プレビューボタンのref取得 
	 * @param index ボタンインデックス
	 * @return previewBtn プレビューボタン
	 */
	public JButton getPreviewBtn(int index){
		// index must be from 0 to Config.print_layout_count - 1, or an
		// ArrayIndexOutOfBoundsException is thrown.
		return previewBtn[index];
	}
	
	/**
	 * 適用ボタンのref取得 
	 * @return applyBtn 適用ボタン
	 */
	public JButton getApplyBtn(){
		return applyBtn;
	}
	
	/**
	 * データテーブルポップアップメニューのRef取得 
	 * @return dataPop データテーブルポップアップメニュー 
	 */
	public JPopupMenu getDataPop(){
		return dataPop;
	}
	
	/**
	 * データテーブル係名編集のRef取得
	 * @return dataEditPopItem 係名編集
	 */
	public JMenuItem getDataEditPopItem(){
		return dataEditPopItem;
	}
}
