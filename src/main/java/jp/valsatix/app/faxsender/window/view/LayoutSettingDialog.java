/*
 * Builds the print-layout settings dialog: an editing toolbar across the top, a vertical toolbar
 * of column buttons on the left, and a tabbed pane with one tab per print layout. Each tab pairs a
 * detail-line count combo and a spacing checkbox with header, body and footer text panes stacked
 * in split panes. The constructor fills the per-layout arrays, then initComponents names the
 * widgets, places the toolbars and builds the tabs. The public set methods refresh column buttons,
 * tab labels and undo tracking from shared data, and the getters hand the widgets to other code.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

import jp.valsatix.app.faxsender.data.AppSetting;
import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.ViewUtility;

public class LayoutSettingDialog extends SettingDialog {

	private JToolBar editTBar = new JToolBar();
	private JToolBar colTBar = new JToolBar();
	private JButton previewBtn = new JButton();
	private JComboBox fontCbx = new JComboBox();
	private JComboBox sizeCbx = new JComboBox();
	private JToggleButton boldTbtn = new JToggleButton();
	private JToggleButton italicTbtn = new JToggleButton();
	private JToggleButton underLineTbtn = new JToggleButton();
	private JToggleButton cancelLineTbtn = new JToggleButton();
	private JButton undoBtn = new JButton();
	private JButton redoBtn = new JButton();
	/**
	 * Sized from Config, but the buttons themselves are created in setToolBar, so until then the
	 * slots hold null.
	 */
	private JButton hColBtn[] = new JButton[Config.table_headcolsize];
	private JButton dColBtn[] = new JButton[Config.table_detailcolsize];

	/**
	 * Number of print layouts; every per-layout array below has this length, and index i in each
	 * one refers to the same layout and the same tab.
	 */
	private final int COUNT = Config.print_layout_count;
	private JTabbedPane tabPane = new JTabbedPane();
	private JScrollPane hScPane[] = new JScrollPane[COUNT];
	private JTextPane hEditPane[] = new JTextPane[COUNT];
	private JScrollPane bScPane[] = new JScrollPane[COUNT];
	private JTextPane bEditPane[] = new JTextPane[COUNT];
	private JScrollPane fScPane[] = new JScrollPane[COUNT];
	private JTextPane fEditPane[] = new JTextPane[COUNT];

	private JLabel detailLineLbl[] = new JLabel[COUNT];
	private JComboBox detailLineCbx[] = new JComboBox[COUNT];
	
	private JLabel needSpaceLbl[] = new JLabel[COUNT];
	private JCheckBox needSpaceCbx[] = new JCheckBox[COUNT];
	

	/**
	 * Replaced by setUndoAction, so callers should fetch it through getUndoManager after that call
	 * rather than keep this first instance.
	 */
	private UndoManager undoManager = new UndoManager();

	public LayoutSettingDialog (Frame parent) {
		super(parent);
		// The per-layout arrays start out holding nulls, so every slot must be filled here before
		// initComponents runs, because setBindSetting and setEditor dereference them.
		for (int i = 0; i < COUNT; i++) {
			hScPane[i] = new JScrollPane();
			hEditPane[i] = new JTextPane();
			bScPane[i] = new JScrollPane();
			bEditPane[i] = new JTextPane();
			fScPane[i] = new JScrollPane();
			fEditPane[i] = new JTextPane();
			
			detailLineLbl[i] = new JLabel();
			needSpaceLbl[i] = new JLabel();
			detailLineCbx[i] = new JComboBox();
			needSpaceCbx[i] = new JCheckBox();
		}
		initComponents();
	}

	/**
	 * Runs once from the constructor; the column buttons only exist after setToolBar here, so
	 * setColBtnText works only after construction finishes.
	 */
	private void initComponents () {

		setBindSetting();

		setLayout();
		setToolBar();
		setEditor();
	}

	private void setLayout () {
		setSize(ViewUtility.getSize("layoutSettingDialog.size"));
		getSetPanel().setLayout(new BorderLayout());

		//全体のフレームレイアウト
		getSetPanel().add(editTBar, BorderLayout.NORTH);
		getSetPanel().add(colTBar, BorderLayout.WEST);
		getSetPanel().add(tabPane, BorderLayout.CENTER);
	}

	private void setToolBar () {
		//編集用レイアウト
		editTBar.setLayout(new FlowLayout(FlowLayout.LEFT));
		editTBar.add(previewBtn);
		editTBar.addSeparator();
		editTBar.add(undoBtn);
		editTBar.add(redoBtn);
		editTBar.addSeparator();
		editTBar.add(fontCbx);
		editTBar.add(sizeCbx);
		editTBar.addSeparator();
		editTBar.add(boldTbtn);
		editTBar.add(italicTbtn);
		editTBar.add(underLineTbtn);
		editTBar.add(cancelLineTbtn);

		for (int i = 0; i < hColBtn.length; i++) {
				hColBtn[i] = new JButton();
				colTBar.add(hColBtn[i]);
		}

		// The separator splits header column buttons above from detail column buttons below once
		// the bar is turned vertical.
		colTBar.add(new JToolBar.Separator());
		for (int i = 0; i < dColBtn.length; i++) {
				dColBtn[i] = new JButton();
				colTBar.add(dColBtn[i]);
		}
		colTBar.setOrientation(javax.swing.SwingConstants.VERTICAL);

		// フォント設定
		GraphicsEnvironment ge = GraphicsEnvironment
						.getLocalGraphicsEnvironment();
		// Every font family installed on the local machine becomes a choice, so the list differs
		// from machine to machine.
		String familyName[] = ge.getAvailableFontFamilyNames();
		fontCbx.setModel(new DefaultComboBoxModel(familyName));

		// サイズ設定
		// フォントサイズ
		String sizeList[] = {
			"8", "9", "10", "11", "12", "14", "16", "18",
			"20", "22", "24", "26", "28", "36", "48", "72"
		};

		//コンボボックスの幅を設定
		sizeCbx.setPreferredSize(new Dimension(
						sizeCbx.getPreferredSize().width + 20, sizeCbx.getPreferredSize().height));

		// The preferred size was fixed above while the combo was still empty, so its width stays
		// at that empty width plus 20 pixels and does not grow to fit the entries set here.
		sizeCbx.setModel(new DefaultComboBoxModel(sizeList));
	}

	private void setBindSetting () {

		//レイアウト設定
		setName("layoutSettingDialog");

		previewBtn.setName("layoutSettingDialog.previewBtn");
		fontCbx.setName("layoutSettingDialog.fontCbx");
		sizeCbx.setName("layoutSettingDialog.sizeCbx");
		boldTbtn.setName("layoutSettingDialog.boldTbtn");
		italicTbtn.setName("layoutSettingDialog.italicTbtn");
		underLineTbtn.setName("layoutSettingDialog.underLineTbtn");
		cancelLineTbtn.setName("layoutSettingDialog.cancelLineTbtn");
		undoBtn.setName("layoutSettingDialog.undoBtn");
		redoBtn.setName("layoutSettingDialog.redoBtn");
		
		// Every layout's controls get the same name, so anything keyed on component names treats
		// all tabs alike.
		for (int i = 0; i < COUNT; i++) {
			detailLineLbl[i].setName("layoutSettingDialog.detailLineLbl");
			needSpaceLbl[i].setName("layoutSettingDialog.needSpaceLbl");
			detailLineCbx[i].setName("layoutSettingDialog.detailLineCbx");
			needSpaceCbx[i].setName("layoutSettingDialog.needSpaceCbx");
		}
	}

	private void setEditor () {
		// プリントレイアウトの設定
		//表示名称
		
		AppSetting data = (AppSetting) MainView.getDataMap().get(AppSetting.class);

		// Choices run from 0 to the maximum inclusive, hence the + 1; with a maximum of 5 the
		// array holds 0 to 5 and the combo index equals the chosen count.
		Integer detailLineAry[] = new Integer[Config.print_layout_maxDetailLines + 1];
		for (int i = 0; i < detailLineAry.length; i++) {
			detailLineAry[i] = i;
		}
		
		for (int i = 0; i < COUNT; i++) {
			hScPane[i].setViewportView(hEditPane[i]);
			bScPane[i].setViewportView(bEditPane[i]);
			fScPane[i].setViewportView(fEditPane[i]);

			// Tab i is added in loop order, so tab index equals layout index, which setLayoutName
			// and the getEditorSettingPane(i) panes rely on.
			tabPane.add(data.getLayoutName(i),
							getEditorSettingPane(i));

			// Titles come from the resource map, so all tabs share the same three titles.
			hScPane[i].setBorder(BorderFactory.createTitledBorder(MainView.getResourceMap().getString("layoutSettingDialog.hScPane.border.title")));
			bScPane[i].setBorder(BorderFactory.createTitledBorder(MainView.getResourceMap().getString("layoutSettingDialog.bScPane.border.title")));
			fScPane[i].setBorder(BorderFactory.createTitledBorder(MainView.getResourceMap().getString("layoutSettingDialog.fScPane.border.title")));
			
			// Each combo gets its own model over the shared array, so a selection in one tab
			// leaves the others unchanged.
			detailLineCbx[i].setModel(new javax.swing.DefaultComboBoxModel(detailLineAry));
		}
	}

	/**
	 * Builds the content of tab index: a one-row control strip to the north and the three editors
	 * in the centre.
	 */
	private JComponent getEditorSettingPane (int index) {
		
	        JPanel setPane = new JPanel();
			
        GroupLayout layout = new GroupLayout(setPane);
        setPane.setLayout(layout);

        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
 
       GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
		
		

		// Four parallel groups in one sequence place label, combo, label and checkbox left to
		// right.
		hGroup.addGroup(
                        layout.createParallelGroup().addComponent(detailLineLbl[index]))
                .addGroup(
                        layout.createParallelGroup().addComponent(detailLineCbx[index]))
                .addGroup(
                        layout.createParallelGroup().addComponent(needSpaceLbl[index]))
                .addGroup(
                        layout.createParallelGroup().addComponent(needSpaceCbx[index]));

        // A single parallel group on the vertical axis keeps all four on one row.
        vGroup.addGroup(
                layout.createParallelGroup().addComponent(detailLineLbl[index]).addComponent(detailLineCbx[index]).addComponent(needSpaceLbl[index]).addComponent(needSpaceCbx[index]));
        
        
		hScPane[index].setViewportView(hEditPane[index]);
		bScPane[index].setViewportView(bEditPane[index]);
		fScPane[index].setViewportView(fEditPane[index]);


		// Header sits above a nested split of body over footer, so the two dividers can be dragged
		// separately.
		JSplitPane spPane = new JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT,
						hScPane[index],
						new JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT,
						bScPane[index],
						fScPane[index]));

		JPanel editPane = new JPanel();
		editPane.setLayout(new BorderLayout());
		editPane.add(setPane, BorderLayout.NORTH);
		editPane.add(spPane, BorderLayout.CENTER);

		return editPane;
	}

	/**
	 * Reads DataSetting's head and detail lists by position, so each list must be at least as long
	 * as its button array or the index fails. Buttons whose flag dbBoolean maps to false are
	 * hidden, leaving only the visible columns in the left toolbar.
	 */
	public void setColBtnText () {
		DataSetting data = (DataSetting) MainView.getDataMap().get(DataSetting.class);

		for (int i = 0; i < hColBtn.length; i++) {
				hColBtn[i].setText(data.getHList()[i].getName());
				hColBtn[i].setVisible(ViewUtility.dbBoolean(data.getHList()[i].getVisibleFlg()));
		}
		for (int i = 0; i < dColBtn.length; i++) {
				dColBtn[i].setText(data.getDList()[i].getName());
				dColBtn[i].setVisible(ViewUtility.dbBoolean(data.getDList()[i].getVisibleFlg()));
		}
	}

	/**
	 * Sends edits from every header, body and footer document of every tab into one manager, so
	 * undo and redo step through changes in the order they were made, whatever tab they came from.
	 */
	public void setUndoAction () {
		//アンドゥアクション追加
		undoManager = new UndoManager();
		UndoableEditListener listener = new UndoableEditListener () {

				public void undoableEditHappened (UndoableEditEvent e) {
					// The field is read when the event fires, so edits go to whichever manager the
					// field holds at that moment.
					undoManager.addEdit(e.getEdit());
				}
		};

		for (int i = 0; i < COUNT; i++) {
			hEditPane[i].getDocument().addUndoableEditListener(listener);
			bEditPane[i].getDocument().addUndoableEditListener(listener);
			fEditPane[i].getDocument().addUndoableEditListener(listener);
		}
	}

	/**
	 * Needs the tabs that setEditor added, since setTabComponentAt fails for an index beyond the
	 * tab count; the labels show the names AppSetting holds at call time.
	 */
	public void setLayoutName () {

		AppSetting data = (AppSetting) MainView.getDataMap().get(AppSetting.class);

		for (int i = 0; i < COUNT; i++) {
			tabPane.setTabComponentAt(i, new JLabel(data.getLayoutName(i)));
		}
	}

	public JComboBox getFontCbx () {
		return fontCbx;
	}

	public JComboBox getSizeCbx () {
		return sizeCbx;
	}

	public JToggleButton getBoldTbtn () {
		return boldTbtn;
	}

	public JToggleButton getItalicTbtn () {
		return italicTbtn;
	}

	public JToggleButton getUnderLineTbtn () {
		return underLineTbtn;
	}

	public JToggleButton getCancelLineTbtn () {
		return cancelLineTbtn;
	}

	public JButton getUndoBtn () {
		return undoBtn;
	}

	public JButton getRedoBtn () {
		return redoBtn;
	}

	/**
	 * Returns the array itself, so callers work on the same button objects that sit in the
	 * toolbar.
	 */
	public JButton[] getHColBtn () {
		return hColBtn;
	}

	public JButton[] getDColBtn () {
		return dColBtn;
	}

	/**
	 * index must lie between 0 and COUNT - 1, and it selects the same layout as the tab at that
	 * index.
	 */
	public JTextPane getHEditPane (int index) {
		return hEditPane[index];
	}

	public JTextPane getBEditPane (int index) {
		return bEditPane[index];
	}

	public JTextPane getFEditPane (int index) {
		return fEditPane[index];
	}

	public UndoManager getUndoManager () {
		return undoManager;
	}

	public JButton getPreviewBtn () {
		return previewBtn;
	}

	public JTabbedPane getTabPane () {
		return tabPane;
	}

	public JComboBox getDetailLineCbx (int index) {
		return detailLineCbx[index];
	}
	
	public JCheckBox getNeedSpaceCbx (int index) {
		return needSpaceCbx[index];
	}

}
