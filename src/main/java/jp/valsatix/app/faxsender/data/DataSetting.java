/*
 * Holds the settings used to split input data: the header and detail line prefixes, the line,
 * column and item-data separators, and the header and detail column definitions kept in two master
 * tables. createInstance attaches freshly built column lists after the stored object is created.
 * setView and getView copy between these fields and DataSettingDialog. writeObject updates both
 * tables, then saves the remaining fields with the column data detached.
 */
package jp.valsatix.app.faxsender.data;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;

import jp.valsatix.app.faxsender.data.dao.MaObjectDao;
import jp.valsatix.app.faxsender.parts.ComboValue;
import jp.valsatix.app.faxsender.parts.ViewUtility;
import jp.valsatix.app.faxsender.window.view.DataSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;

/**
 * データ設定クラス.
 * 
 */
public class DataSetting extends MaObjectDao implements Serializable {
	
	/**
	 * データのシリアルバージョン.
	 */
	private static final long serialVersionUID = 20080216001L;
	
	/**
	 * ヘッダ行の頭の文字列.
	 */
	private String hStart;
	/**
	 * 詳細行の頭の文字列.
	 */
	private String dStart;
	/**
	 * 行セパレータ.
	 */
	private String lineSeparator;
	/**
	 * 列セパレータ.
	 */
	private String colSeparator;
	/**
	 * 項目とデータのセパレータ.
	 */
	private String dataSeparator;
	/**
	 * マスターヘッダ列リスト.
	 */
	private MaHeadColList maHeadColList;
	/**
	 * マスターヘッダ用配列.
	 */
	private MaHeadCol hList[];
	/**
	 * マスター詳細列リスト.
	 */
	private MaDetailColList maDetailColList;
	/**
	 * マスター詳細用配列.
	 */
	private MaDetailCol dList[];
	
	/**
	 * インスタンスを生成.
	 */
	public DataSetting() {
		
		hStart = "#HEAD";
		dStart = "#DETAIL";
		// The default line separator is written as a regular-expression alternation of CR, LF,
		// CRLF and LFCR, not as a literal string.
		lineSeparator = "(\\r|\\n|\\r\\n|\\n\\r)";
		colSeparator = ",";
		dataSeparator = "=";
	}
	
	/**
	 * データ設定オブジェクトをを生成する.
	 * 
	 * @return データ設定オブジェクト
	 * @throws SQLException  データベースアクセスでエラーが発生した場合
	 * @throws InstantiationException クラスの初期化に失敗した場合
	 * @throws IllegalAccessException 不正なアクセス
	 * @throws IOException ファイルの入出力に失敗した場合
	 * @throws ClassNotFoundException オブジェクトのデシリアライズに失敗した場合  
	 */
	public static DataSetting createInstance() throws SQLException,
			InstantiationException, IllegalAccessException, IOException,
			ClassNotFoundException {
		
		// The column lists are rebuilt here on every creation. writeObject sets them to null
		// before saving, so the stored object carries none.
		DataSetting data = (DataSetting) MaObjectDao
				.createInstance(DataSetting.class);
		
		// マスターヘッダ列データ取得
		data.maHeadColList = new MaHeadColList();
		
		// マスター詳細列データ取得
		data.maDetailColList = new MaDetailColList();
		
		// These arrays are the ones that setView, getView and getComboValue walk.
		data.hList = data.maHeadColList.getList();
		data.dList = data.maDetailColList.getList();
		
		return data;
	}
	
	/**
	 * データをViewにセットする.
	 * 
	 */
	public void setView() {
		
		DataSettingDialog view = MainView.getAppMainView().getDataSettingDialog();
		
		// 各セパレータセット
		view.getHStartTxt().setText(hStart);
		view.getDStartTxt().setText(dStart);
		view.getLineSeparatorTxt().setText(lineSeparator);
		view.getColSeparatorTxt().setText(colSeparator);
		view.getDataSeparatorTxt().setText(dataSeparator);
		// 各列情報セット
		for (int i = 0; i < hList.length; i++) {
			// The loop runs to hList.length, so the dialog's header field arrays must be at least
			// that long. The same holds for dList below.
			view.getHNameTxt()[i].setText(hList[i].getName());
			view.getHKeyTxt()[i].setText(hList[i].getRegex());
			// The flag is kept as a database string. ViewUtility.dbBoolean turns it into a boolean
			// here and back into a string in getView.
			view.getHShowCbx()[i].setSelected(ViewUtility.dbBoolean(hList[i].getVisibleFlg()));
		}
		
		for (int i = 0; i < dList.length; i++) {
			view.getDNameTxt()[i].setText(dList[i].getName());
			view.getDKeyTxt()[i].setText(dList[i].getRegex());
			view.getDShowCbx()[i].setSelected(ViewUtility.dbBoolean(dList[i].getVisibleFlg()));
		}
	}
	
	/**
	 * Viewからデータを取得する.
	 * 
	 */
	public void getView() {
		
		DataSettingDialog view = MainView.getAppMainView().getDataSettingDialog();
		
		// 各セパレータ取得
		hStart = view.getHStartTxt().getText();
		dStart = view.getDStartTxt().getText();
		// The text is stored exactly as typed, so an edited line separator keeps whatever pattern
		// the user entered.
		lineSeparator = view.getLineSeparatorTxt().getText();
		colSeparator = view.getColSeparatorTxt().getText();
		dataSeparator = view.getDataSeparatorTxt().getText();
		// 列情報取得
		for (int i = 0; i < hList.length; i++) {
			// Edits are written straight into the column objects held in hList.
			hList[i].setName(view.getHNameTxt()[i].getText());
			hList[i].setRegex(view.getHKeyTxt()[i].getText());
			hList[i].setVisibleFlg(ViewUtility.dbBoolean(view.getHShowCbx()[i].
					isSelected()));
		}
		
		for (int i = 0; i < dList.length; i++) {
			dList[i].setName(view.getDNameTxt()[i].getText());
			dList[i].setRegex(view.getDKeyTxt()[i].getText());
			dList[i].setVisibleFlg(ViewUtility.dbBoolean(view.getDShowCbx()[i].
					isSelected()));
		}
	}
	
	/**
	 * データ設定情報を保存する.
	 * 
	 * @throws IOException ファイルの入出力に失敗した場合
	 * @throws SQLException データベースアクセスでエラーが発生した場合
	 * @throws ClassNotFoundException オブジェクトのデシリアライズに失敗した場合
	 */
	public void writeObject() throws IOException, SQLException, ClassNotFoundException {
		
		// マスターデータDB更新
		maHeadColList.update();
		maDetailColList.update();
		
		// 配列をDB用にnullへ
		MaHeadColList hBack = maHeadColList;
		// References are kept so the lists can be restored after the save.
		MaDetailColList dBack = maDetailColList;
		
		// Nulling these leaves no column data in the object passed to super.writeObject. The
		// columns were already written by the update calls above.
		maHeadColList = null;
		maDetailColList = null;
		hList = null;
		dList = null;
		
		// If this throws, the restore below is skipped and the four column fields stay null.
		super.writeObject(this);
		
		// Restoring the lists and fetching the arrays again keeps this instance usable after a
		// save.
		maHeadColList = hBack;
		maDetailColList = dBack;
		hList = maHeadColList.getList();
		dList = maDetailColList.getList();
	}
	
	/**
	 * 
	 * @return マスターヘッダの項目情報コンボボックス用データ
	 * @see ComboValue
	 */
	public ComboValue[] getComboValue() {
		
		// コンボボックス用データを作成
		int count = 0;
		// The first pass counts visible columns so the array can be sized exactly, and the second
		// fills it. For example, five columns with two visible give a two-element array, keyed by
		// each column's colNo string and labeled with its name.
		for (MaHeadCol col : hList) {
			if (ViewUtility.dbBoolean(col.getVisibleFlg())) {
				count++;
			}
		}
		
		ComboValue values[] = new ComboValue[count];
		int index = 0;
		
		for (MaHeadCol col : hList) {
			if (ViewUtility.dbBoolean(col.getVisibleFlg())) {
				values[index++] = new ComboValue(col.getColNo().toString(), col.getName());
			}
		}
		
		return values;
	}
	
	/* ---------- アクセサメソッド ---------- */
	
	/**
	 * return ヘッダ行の頭の文字列
	 */
	public String getHStart() {
		
		return hStart;
	}
	
	/**
	 * return 詳細行の頭の文字列
	 */
	public String getDStart() {
		
		return dStart;
	}
	
	/**
	 * return 行セパレータ
	 */
	public String getLineSeparator() {
		
		return lineSeparator;
	}
	
	/**
	 * return 列セパレータ
	 */
	public String getColSeparator() {
		
		return colSeparator;
	}
	
	/**
	 * return 項目とデータのセパレータ
	 */
	public String getDataSeparator() {
		
		return dataSeparator;
	}
	
	/**
	 * return マスターヘッダ用配列
	 */
	public MaHeadCol[] getHList() {
		
		return hList;
	}
	
	/**
	 * return マスター詳細列用配列
	 */
	public MaDetailCol[] getDList() {
		
		return dList;
	}
	
	/**
	 * return マスターヘッダ用情報リスト
	 */
	public MaHeadColList getMaHeadColList() {
		
		return maHeadColList;
	}
	
	/**
	 * return マスター詳細用情報リスト
	 */
	public MaDetailColList getMaDetailColList() {
		
		return maDetailColList;
	}
}
