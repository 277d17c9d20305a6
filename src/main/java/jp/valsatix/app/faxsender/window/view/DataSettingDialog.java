/*
 * Builds a settings dialog with three titled panels: a form of five text fields for start
 * positions and separators, and two matching grids, one for header columns and one for detail
 * columns. Each grid row holds a numbered label, a name field, a key field and a show checkbox.
 * The constructor passes the parent frame to SettingDialog and then runs initComponents.
 * initComponents fills the component arrays, names the components and lays everything out with
 * GroupLayout, in that order. The dialog keeps no setting values of its own. Callers read and
 * write the live fields through the getters at the end.
 */
package jp.valsatix.app.faxsender.window.view;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.parts.ViewUtility;

public class DataSettingDialog extends SettingDialog
{
	/**
	 * Top panel holding the five label and field pairs placed by setArchLayout. These components
	 * are created with the object, so their getters never return null.
	 */
	private JPanel		archPanel	= new JPanel();
	private JLabel		hStartLbl	= new JLabel();
	private JLabel		dStartLbl	= new JLabel();
	private JLabel		lineSeparatorLbl	= new JLabel();
	private JLabel		colSeparatorLbl	= new JLabel();
	private JLabel		dataSeparatorLbl	= new JLabel();
	private JTextField	hStartTxt	= new JTextField();
	private JTextField	dStartTxt	= new JTextField();
	private JTextField	lineSeparatorTxt	= new JTextField();
	private JTextField	colSeparatorTxt	= new JTextField();
	private JTextField	dataSeparatorTxt	= new JTextField();

	private JPanel		hPanel	= new JPanel();
	private JLabel		hmNameLbl	= new JLabel();
	private JLabel		hmKeyLbl	= new JLabel();
	private JLabel		hmShowLbl	= new JLabel();
	/**
	 * Header grid arrays, all sized by Config.table_headcolsize and parallel by index: element i
	 * of each array forms row i of the header panel. The slots start as null and are filled only
	 * by the first loop in initComponents, so nothing may touch them before that loop runs.
	 */
	private JLabel[]	hColLbl	= new JLabel[Config.table_headcolsize];
	private JTextField[]	hNameTxt	= new JTextField[Config.table_headcolsize];
	private JTextField[]	hKeyTxt = new JTextField[Config.table_headcolsize];
	private JCheckBox[] hShowCbx	= new JCheckBox[Config.table_headcolsize];

	private JPanel		dPanel	= new JPanel();
	private JLabel		dmNameLbl	= new JLabel();
	private JLabel		dmKeyLbl	= new JLabel();
	private JLabel		dmShowLbl	= new JLabel();
	/**
	 * Detail grid arrays, sized by Config.table_detailcolsize and parallel by index in the same
	 * way as the header arrays. Their slots are filled by the second loop in initComponents.
	 */
	private JLabel[]	dColLbl	= new JLabel[Config.table_detailcolsize];
	private JTextField[]	dNameTxt	= new JTextField[Config.table_detailcolsize];
	private JTextField[]	dKeyTxt = new JTextField[Config.table_detailcolsize];
	private JCheckBox[] dShowCbx	= new JCheckBox[Config.table_detailcolsize];

	/**
	 * Calls the superclass constructor with the parent frame before building any components, so
	 * the three panels are added to whatever getSetPanel returns once SettingDialog has run.
	 */
	public DataSettingDialog(Frame parent) {
		super(parent);
		initComponents();
	}

	/**
	 * Fills every slot of the four header arrays and the four detail arrays first. setBindSetting
	 * calls setName on each label element and would throw a NullPointerException on an empty slot.
	 * The layout methods also add each element to a group, so they need the slots filled as well.
	 */
	private void initComponents()
	{
		for(int i = 0; i < Config.table_headcolsize; i++) {
			hColLbl[i] = new JLabel();
			hNameTxt[i] = new JTextField();
			hKeyTxt[i] = new JTextField();
			hShowCbx[i] = new JCheckBox();
		}
		for(int i = 0; i < Config.table_detailcolsize; i++) {
			dColLbl[i] = new JLabel();
			dNameTxt[i] = new JTextField();
			dKeyTxt[i] = new JTextField();
			dShowCbx[i] = new JCheckBox();
		}

		// Both calls depend on the loops above having run. Moving either of them above the loops
		// would make construction fail on null components.
		setBindSetting();
		setLayout();
	}

	/**
	 * Sizes the dialog from the value ViewUtility returns for the key dataSettingDialog.size, then
	 * lays out the outer panel and the three inner panels. Each method installs a separate
	 * GroupLayout on a different container, so none of them relies on another having run first.
	 */
	private void setLayout()
	{
		setSize(ViewUtility.getSize("dataSettingDialog.size"));

		setPanelLayout();
		setArchLayout();
		setHeadLayout();
		setDetailLayout();
	}

	private void setPanelLayout()
	{
		// A GroupLayout serves one container, so it is built for the panel getSetPanel returns and
		// then installed on that same panel. The two auto-gap settings add default spacing between
		// components and around the container edges.
		GroupLayout	layout = new GroupLayout(getSetPanel());
		getSetPanel().setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);

		GroupLayout.SequentialGroup	hGroup = layout.createSequentialGroup();
		GroupLayout.SequentialGroup	vGroup = layout.createSequentialGroup();

		layout.setHorizontalGroup(hGroup);
		layout.setVerticalGroup(vGroup);

		// Horizontally, archPanel spans the full width, while hPanel and dPanel sit side by side
		// beneath it with the header grid on the left.
		hGroup.addGroup(layout.createParallelGroup()
				.addComponent(archPanel)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup()
								.addComponent(hPanel)
						)
						.addGroup(layout.createParallelGroup()
								.addComponent(dPanel)
						)
				)
		);

		// Vertically, archPanel takes the first band, and hPanel and dPanel share the second band
		// in one parallel group, so both grids start at the same height. GroupLayout needs every
		// component in both the horizontal and the vertical groups, so an edit to one direction
		// must be matched in the other.
		vGroup
			.addGroup(layout.createParallelGroup()
					.addComponent(archPanel))
			.addGroup(layout.createParallelGroup()
					.addGroup(layout.createSequentialGroup()
							.addGroup(layout.createParallelGroup()
									.addComponent(hPanel)
									.addComponent(dPanel))))
			;

		// setting
		archPanel.setBorder(BorderFactory.createTitledBorder(
				MainView.getResourceMap().getString("dataSettingDialog.archPanel.border.title")));
		// The three border titles are read at layout time from MainView's resource map, one key
		// per panel.
		hPanel.setBorder(BorderFactory.createTitledBorder(
				MainView.getResourceMap().getString("dataSettingDialog.hPanel.border.title")));
		dPanel.setBorder(BorderFactory.createTitledBorder(
				MainView.getResourceMap().getString("dataSettingDialog.dPanel.border.title")));
	}

	/**
	 * Lays the five settings out as a two-column form. The first horizontal parallel group aligns
	 * the labels, and the second aligns the text fields. Each vertical parallel group keeps a
	 * label on the same row as its field, in the order header start, detail start, line separator,
	 * column separator, data separator.
	 */
	private void setArchLayout()
	{
		GroupLayout	layout = new GroupLayout(archPanel);
		archPanel.setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);

		GroupLayout.SequentialGroup	hGroup = layout.createSequentialGroup();
		GroupLayout.SequentialGroup	vGroup = layout.createSequentialGroup();

		layout.setHorizontalGroup(hGroup);
		layout.setVerticalGroup(vGroup);

		hGroup.addGroup(layout.createParallelGroup()
				.addComponent(hStartLbl)
				.addComponent(dStartLbl)
				.addComponent(lineSeparatorLbl)
				.addComponent(colSeparatorLbl)
				.addComponent(dataSeparatorLbl)
		).addGroup(layout.createParallelGroup()
				.addComponent(hStartTxt)
				.addComponent(dStartTxt)
				.addComponent(lineSeparatorTxt)
				.addComponent(colSeparatorTxt)
				.addComponent(dataSeparatorTxt)
		);

		vGroup
		.addGroup(layout.createParallelGroup()
				.addComponent(hStartLbl)
				.addComponent(hStartTxt))
		.addGroup(layout.createParallelGroup()
				.addComponent(dStartLbl)
				.addComponent(dStartTxt))
		.addGroup(layout.createParallelGroup()
				.addComponent(lineSeparatorLbl)
				.addComponent(lineSeparatorTxt))
		.addGroup(layout.createParallelGroup()
				.addComponent(colSeparatorLbl)
				.addComponent(colSeparatorTxt))
		.addGroup(layout.createParallelGroup()
				.addComponent(dataSeparatorLbl)
				.addComponent(dataSeparatorTxt));
	}

	/**
	 * Builds a four-column grid of numbered labels, name fields, key fields and show checkboxes.
	 * The three heading labels sit above the last three columns. The indices 0 to 14 are written
	 * out one by one, so each header array needs at least fifteen elements. If
	 * Config.table_headcolsize is below fifteen, this method throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void setHeadLayout()
	{
		GroupLayout	layout = new GroupLayout(hPanel);
		hPanel.setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);

		GroupLayout.SequentialGroup	hGroup = layout.createSequentialGroup();
		GroupLayout.SequentialGroup	vGroup = layout.createSequentialGroup();

		layout.setHorizontalGroup(hGroup);
		layout.setVerticalGroup(vGroup);

		// The numbered-label column gets no heading entry, so its cell in the heading row stays
		// empty. The name, key and show columns each begin with their heading label.
		hGroup.addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[0])
				.addComponent(hColLbl[1])
				.addComponent(hColLbl[2])
				.addComponent(hColLbl[3])
				.addComponent(hColLbl[4])
				.addComponent(hColLbl[5])
				.addComponent(hColLbl[6])
				.addComponent(hColLbl[7])
				.addComponent(hColLbl[8])
				.addComponent(hColLbl[9])
				.addComponent(hColLbl[10])
				.addComponent(hColLbl[11])
				.addComponent(hColLbl[12])
				.addComponent(hColLbl[13])
				.addComponent(hColLbl[14])
		).addGroup(layout.createParallelGroup()
				.addComponent(hmNameLbl)
				.addComponent(hNameTxt[0])
				.addComponent(hNameTxt[1])
				.addComponent(hNameTxt[2])
				.addComponent(hNameTxt[3])
				.addComponent(hNameTxt[4])
				.addComponent(hNameTxt[5])
				.addComponent(hNameTxt[6])
				.addComponent(hNameTxt[7])
				.addComponent(hNameTxt[8])
				.addComponent(hNameTxt[9])
				.addComponent(hNameTxt[10])
				.addComponent(hNameTxt[11])
				.addComponent(hNameTxt[12])
				.addComponent(hNameTxt[13])
				.addComponent(hNameTxt[14])
		).addGroup(layout.createParallelGroup()
				.addComponent(hmKeyLbl)
				.addComponent(hKeyTxt[0])
				.addComponent(hKeyTxt[1])
				.addComponent(hKeyTxt[2])
				.addComponent(hKeyTxt[3])
				.addComponent(hKeyTxt[4])
				.addComponent(hKeyTxt[5])
				.addComponent(hKeyTxt[6])
				.addComponent(hKeyTxt[7])
				.addComponent(hKeyTxt[8])
				.addComponent(hKeyTxt[9])
				.addComponent(hKeyTxt[10])
				.addComponent(hKeyTxt[11])
				.addComponent(hKeyTxt[12])
				.addComponent(hKeyTxt[13])
				.addComponent(hKeyTxt[14])
		).addGroup(layout.createParallelGroup()
				.addComponent(hmShowLbl)
				.addComponent(hShowCbx[0])
				.addComponent(hShowCbx[1])
				.addComponent(hShowCbx[2])
				.addComponent(hShowCbx[3])
				.addComponent(hShowCbx[4])
				.addComponent(hShowCbx[5])
				.addComponent(hShowCbx[6])
				.addComponent(hShowCbx[7])
				.addComponent(hShowCbx[8])
				.addComponent(hShowCbx[9])
				.addComponent(hShowCbx[10])
				.addComponent(hShowCbx[11])
				.addComponent(hShowCbx[12])
				.addComponent(hShowCbx[13])
				.addComponent(hShowCbx[14])
		);

		// The first vertical band holds only the three heading labels. Band i + 1 then aligns
		// hColLbl[i], hNameTxt[i], hKeyTxt[i] and hShowCbx[i]. For example, index 3 appears on the
		// fifth row, below the headings and rows 0 to 2.
		vGroup
		.addGroup(layout.createParallelGroup()
				.addComponent(hmNameLbl)
				.addComponent(hmKeyLbl)
				.addComponent(hmShowLbl))
		.addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[0])
				.addComponent(hNameTxt[0])
				.addComponent(hKeyTxt[0])
				.addComponent(hShowCbx[0])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[1])
				.addComponent(hNameTxt[1])
				.addComponent(hKeyTxt[1])
				.addComponent(hShowCbx[1])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[2])
				.addComponent(hNameTxt[2])
				.addComponent(hKeyTxt[2])
				.addComponent(hShowCbx[2])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[3])
				.addComponent(hNameTxt[3])
				.addComponent(hKeyTxt[3])
				.addComponent(hShowCbx[3])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[4])
				.addComponent(hNameTxt[4])
				.addComponent(hKeyTxt[4])
				.addComponent(hShowCbx[4])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[5])
				.addComponent(hNameTxt[5])
				.addComponent(hKeyTxt[5])
				.addComponent(hShowCbx[5])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[6])
				.addComponent(hNameTxt[6])
				.addComponent(hKeyTxt[6])
				.addComponent(hShowCbx[6])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[7])
				.addComponent(hNameTxt[7])
				.addComponent(hKeyTxt[7])
				.addComponent(hShowCbx[7])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[8])
				.addComponent(hNameTxt[8])
				.addComponent(hKeyTxt[8])
				.addComponent(hShowCbx[8])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[9])
				.addComponent(hNameTxt[9])
				.addComponent(hKeyTxt[9])
				.addComponent(hShowCbx[9])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[10])
				.addComponent(hNameTxt[10])
				.addComponent(hKeyTxt[10])
				.addComponent(hShowCbx[10])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[11])
				.addComponent(hNameTxt[11])
				.addComponent(hKeyTxt[11])
				.addComponent(hShowCbx[11])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[12])
				.addComponent(hNameTxt[12])
				.addComponent(hKeyTxt[12])
				.addComponent(hShowCbx[12])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[13])
				.addComponent(hNameTxt[13])
				.addComponent(hKeyTxt[13])
				.addComponent(hShowCbx[13])
		).addGroup(layout.createParallelGroup()
				.addComponent(hColLbl[14])
				.addComponent(hNameTxt[14])
				.addComponent(hKeyTxt[14])
				.addComponent(hShowCbx[14])
		);
	}

	/**
	 * Mirrors setHeadLayout for the detail panel, using the d-prefixed components. It writes out
	 * indices 0 to 14 in the same way, so Config.table_detailcolsize must also be at least fifteen
	 * for this method to run.
	 */
	private void setDetailLayout()
	{
		GroupLayout	layout = new GroupLayout(dPanel);
		dPanel.setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);

		GroupLayout.SequentialGroup	hGroup = layout.createSequentialGroup();
		GroupLayout.SequentialGroup	vGroup = layout.createSequentialGroup();

		layout.setHorizontalGroup(hGroup);
		layout.setVerticalGroup(vGroup);

		hGroup.addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[0])
				.addComponent(dColLbl[1])
				.addComponent(dColLbl[2])
				.addComponent(dColLbl[3])
				.addComponent(dColLbl[4])
				.addComponent(dColLbl[5])
				.addComponent(dColLbl[6])
				.addComponent(dColLbl[7])
				.addComponent(dColLbl[8])
				.addComponent(dColLbl[9])
				.addComponent(dColLbl[10])
				.addComponent(dColLbl[11])
				.addComponent(dColLbl[12])
				.addComponent(dColLbl[13])
				.addComponent(dColLbl[14])
		).addGroup(layout.createParallelGroup()
				.addComponent(dmNameLbl)
				.addComponent(dNameTxt[0])
				.addComponent(dNameTxt[1])
				.addComponent(dNameTxt[2])
				.addComponent(dNameTxt[3])
				.addComponent(dNameTxt[4])
				.addComponent(dNameTxt[5])
				.addComponent(dNameTxt[6])
				.addComponent(dNameTxt[7])
				.addComponent(dNameTxt[8])
				.addComponent(dNameTxt[9])
				.addComponent(dNameTxt[10])
				.addComponent(dNameTxt[11])
				.addComponent(dNameTxt[12])
				.addComponent(dNameTxt[13])
				.addComponent(dNameTxt[14])
		).addGroup(layout.createParallelGroup()
				.addComponent(dmKeyLbl)
				.addComponent(dKeyTxt[0])
				.addComponent(dKeyTxt[1])
				.addComponent(dKeyTxt[2])
				.addComponent(dKeyTxt[3])
				.addComponent(dKeyTxt[4])
				.addComponent(dKeyTxt[5])
				.addComponent(dKeyTxt[6])
				.addComponent(dKeyTxt[7])
				.addComponent(dKeyTxt[8])
				.addComponent(dKeyTxt[9])
				.addComponent(dKeyTxt[10])
				.addComponent(dKeyTxt[11])
				.addComponent(dKeyTxt[12])
				.addComponent(dKeyTxt[13])
				.addComponent(dKeyTxt[14])
		).addGroup(layout.createParallelGroup()
				.addComponent(dmShowLbl)
				.addComponent(dShowCbx[0])
				.addComponent(dShowCbx[1])
				.addComponent(dShowCbx[2])
				.addComponent(dShowCbx[3])
				.addComponent(dShowCbx[4])
				.addComponent(dShowCbx[5])
				.addComponent(dShowCbx[6])
				.addComponent(dShowCbx[7])
				.addComponent(dShowCbx[8])
				.addComponent(dShowCbx[9])
				.addComponent(dShowCbx[10])
				.addComponent(dShowCbx[11])
				.addComponent(dShowCbx[12])
				.addComponent(dShowCbx[13])
				.addComponent(dShowCbx[14])
		);

		// Row i + 1 aligns the four detail components of index i beneath the heading band. Any row
		// added or removed here must also be added to or removed from the four horizontal column
		// groups above.
		vGroup
		.addGroup(layout.createParallelGroup()
				.addComponent(dmNameLbl)
				.addComponent(dmKeyLbl)
				.addComponent(dmShowLbl))
		.addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[0])
				.addComponent(dNameTxt[0])
				.addComponent(dKeyTxt[0])
				.addComponent(dShowCbx[0])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[1])
				.addComponent(dNameTxt[1])
				.addComponent(dKeyTxt[1])
				.addComponent(dShowCbx[1])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[2])
				.addComponent(dNameTxt[2])
				.addComponent(dKeyTxt[2])
				.addComponent(dShowCbx[2])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[3])
				.addComponent(dNameTxt[3])
				.addComponent(dKeyTxt[3])
				.addComponent(dShowCbx[3])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[4])
				.addComponent(dNameTxt[4])
				.addComponent(dKeyTxt[4])
				.addComponent(dShowCbx[4])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[5])
				.addComponent(dNameTxt[5])
				.addComponent(dKeyTxt[5])
				.addComponent(dShowCbx[5])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[6])
				.addComponent(dNameTxt[6])
				.addComponent(dKeyTxt[6])
				.addComponent(dShowCbx[6])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[7])
				.addComponent(dNameTxt[7])
				.addComponent(dKeyTxt[7])
				.addComponent(dShowCbx[7])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[8])
				.addComponent(dNameTxt[8])
				.addComponent(dKeyTxt[8])
				.addComponent(dShowCbx[8])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[9])
				.addComponent(dNameTxt[9])
				.addComponent(dKeyTxt[9])
				.addComponent(dShowCbx[9])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[10])
				.addComponent(dNameTxt[10])
				.addComponent(dKeyTxt[10])
				.addComponent(dShowCbx[10])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[11])
				.addComponent(dNameTxt[11])
				.addComponent(dKeyTxt[11])
				.addComponent(dShowCbx[11])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[12])
				.addComponent(dNameTxt[12])
				.addComponent(dKeyTxt[12])
				.addComponent(dShowCbx[12])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[13])
				.addComponent(dNameTxt[13])
				.addComponent(dKeyTxt[13])
				.addComponent(dShowCbx[13])
		).addGroup(layout.createParallelGroup()
				.addComponent(dColLbl[14])
				.addComponent(dNameTxt[14])
				.addComponent(dKeyTxt[14])
				.addComponent(dShowCbx[14])
		);
	}

	/**
	 * Names the dialog, the ten form components, and the heading and numbered labels of both
	 * grids. The name fields, key fields and checkboxes of the grids get no name here.
	 */
	private void setBindSetting() {
		setName("dataSettingDialog");
		hStartLbl.setName("dataSettingDialog.hStartLbl");
		dStartLbl.setName("dataSettingDialog.dStartLbl");
		lineSeparatorLbl.setName("dataSettingDialog.lineSeparatorLbl");
		colSeparatorLbl.setName("dataSettingDialog.colSeparatorLbl");
		dataSeparatorLbl.setName("dataSettingDialog.dataSeparatorLbl");
		hStartTxt.setName("dataSettingDialog.hStartTxt");
		dStartTxt.setName("dataSettingDialog.dStartTxt");
		lineSeparatorTxt.setName("dataSettingDialog.lineSeparatorTxt");
		colSeparatorTxt.setName("dataSettingDialog.colSeparatorTxt");
		dataSeparatorTxt.setName("dataSettingDialog.dataSeparatorTxt");

		// The header and detail headings share the same three names, so anything looking up
		// components by name sees both panels' headings alike.
		hmNameLbl.setName("dataSettingDialog.mNameLbl");
		hmKeyLbl.setName("dataSettingDialog.mKeyLbl");
		hmShowLbl.setName("dataSettingDialog.mShowLbl");
		// Names are 1-based. For example, hColLbl[0] gets dataSettingDialog.colLbl1 and
		// hColLbl[14] gets dataSettingDialog.colLbl15. The loop runs over the array length, so it
		// names every slot the first loop in initComponents filled.
		for(int i = 0; i < hColLbl.length; i++) {
			hColLbl[i].setName("dataSettingDialog.colLbl" + (i + 1));
		}

		dmNameLbl.setName("dataSettingDialog.mNameLbl");
		dmKeyLbl.setName("dataSettingDialog.mKeyLbl");
		dmShowLbl.setName("dataSettingDialog.mShowLbl");
		// Detail labels reuse the colLbl1, colLbl2 and following names of the header labels, so
		// row i in both grids carries one identical name.
		for(int i = 0; i < dColLbl.length; i++) {
			dColLbl[i].setName("dataSettingDialog.colLbl" + (i + 1));
		}
	}

	/**
	 * Each getter returns the component or array held by this dialog, not a copy, so callers read
	 * and change the on-screen fields directly. Replacing an array slot would not change what the
	 * layout shows, because the layout keeps the original components.
	 */
	public JTextField getHStartTxt() { return hStartTxt; }
	public JTextField getDStartTxt() { return dStartTxt; }
	public JTextField getLineSeparatorTxt() { return lineSeparatorTxt; }
	public JTextField getColSeparatorTxt() { return colSeparatorTxt; }
	public JTextField getDataSeparatorTxt() { return dataSeparatorTxt; }
	/**
	 * Index i of the name, key and show arrays belongs to row i of its grid. That row is labelled
	 * by the colLbl name numbered i + 1.
	 */
	public JTextField[] getHNameTxt() { return hNameTxt; }
	public JTextField[] getHKeyTxt() { return hKeyTxt; }
	public JCheckBox[] getHShowCbx() { return hShowCbx; }
	public JTextField[] getDNameTxt() { return dNameTxt; }
	public JTextField[] getDKeyTxt() { return dKeyTxt; }
	public JCheckBox[] getDShowCbx() { return dShowCbx; }
}
