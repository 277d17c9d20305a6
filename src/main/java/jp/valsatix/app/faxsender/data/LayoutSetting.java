package jp.valsatix.app.faxsender.data;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

import jp.valsatix.app.faxsender.data.dao.MaObjectDao;
import jp.valsatix.app.faxsender.manager.Config;
import jp.valsatix.app.faxsender.window.view.LayoutSettingDialog;
import jp.valsatix.app.faxsender.window.view.MainView;

/**
 * レイアウト設定クラス.
 * 
 */
public class LayoutSetting extends MaObjectDao implements Serializable {
	
	/**
	 * データのシリアルバージョン.
	 */
	private static final long serialVersionUID = 20080407001L;
	
	/**
	 * ヘッダパネルのドキュメント.
	 */
	private DefaultStyledDocument[] hDoc;
	/**
	 * ボディパネルのドキュメント.
	 */
	private DefaultStyledDocument[] bDoc;
	/**
	 * フッタパネルのドキュメント.
	 */
	private DefaultStyledDocument[] fDoc;
	/**
	 * 詳細列数.
	 */
	private int[] detailLine;
	/**
	 * 空行補完要否フラグ
	 */
	private boolean[] isNeedSpace;
	
	/**
	 * インスタンスを生成.
	 */
	public LayoutSetting() {
	    
	    hDoc = new DefaultStyledDocument[Config.print_layout_count];
	    bDoc = new DefaultStyledDocument[Config.print_layout_count];
	    fDoc = new DefaultStyledDocument[Config.print_layout_count];
	    // Fixed at three, while the document arrays follow Config.print_layout_count; the loops in
	    // setView and getView index all of them by that count.
	    detailLine = new int[3];
	    isNeedSpace = new boolean[3];
	    
	    // ドキュメントの初期化
	    for(int i=0;i<Config.print_layout_count;i++){
	        // Each document gets its own StyleContext, so styles added in one layout do not appear
	        // in the others.
	        hDoc[i] = new DefaultStyledDocument(new StyleContext());
	        bDoc[i] = new DefaultStyledDocument(new StyleContext());
	        fDoc[i] = new DefaultStyledDocument(new StyleContext());
	    }
	}
	
	/**
	 * レイアウト設定オブジェクトを生成する.
	 * 
	 * @return レイアウト設定オブジェクト
	 * @throws SQLException  データベースアクセスでエラーが発生した場合
	 * @throws InstantiationException クラスの初期化に失敗した場合
	 * @throws IllegalAccessException 不正なアクセス
	 * @throws IOException ファイルの入出力に失敗した場合
	 * @throws ClassNotFoundException オブジェクトのデシリアライズに失敗した場合  
	 */
	public static LayoutSetting createInstance() throws SQLException,
			InstantiationException, IllegalAccessException, IOException,
			ClassNotFoundException {
		
		return (LayoutSetting) MaObjectDao.createInstance(LayoutSetting.class);
	}
	
	/**
	 * データをViewにセットする.
	 * 
	 */
	public void setView() {
		
		LayoutSettingDialog view = MainView.getAppMainView().getLayoutSettingDialog();
		// 各ドキュメントとコンボボックスをセット
		for(int i=0;i<Config.print_layout_count;i++){
		    view.getHEditPane(i).setDocument(hDoc[i]);
		    view.getBEditPane(i).setDocument(bDoc[i]);
		    view.getFEditPane(i).setDocument(fDoc[i]);
		    
		    // The combo box is matched against an autoboxed Integer, so its items must be Integers
		    // for a selection to take effect.
		    view.getDetailLineCbx(i).setSelectedItem(detailLine[i]);
		    
		    view.getNeedSpaceCbx(i).setSelected(isNeedSpace[i]);
		}
	}
	
	/**
	 * Viewからデータを取得する.
	 * 
	 */
	public void getView() {
		
		LayoutSettingDialog view = MainView.getAppMainView().getLayoutSettingDialog();
		// 各ドキュメントとコンボボックスを取得
		for(int i=0;i<Config.print_layout_count;i++){
	        // The documents are taken from the editors rather than copied, so later edits in the
	        // dialog change this object directly.
	        hDoc[i] = (DefaultStyledDocument)view.getHEditPane(i).getDocument();
	        bDoc[i] = (DefaultStyledDocument)view.getBEditPane(i).getDocument();
	        fDoc[i] = (DefaultStyledDocument)view.getFEditPane(i).getDocument();
	        
	        // The selected item is unboxed; an empty selection or a non-Integer item throws here.
	        detailLine[i] = (Integer)view.getDetailLineCbx(i).getSelectedItem();
	        
	        isNeedSpace[i] = view.getNeedSpaceCbx(i).isSelected();
		}
	}
	
	/**
	 * レイアウト設定情報を保存する.
	 * 
	 * @throws IOException ファイルの入出力に失敗した場合
	 * @throws SQLException データベースアクセスでエラーが発生した場合
	 * @throws ClassNotFoundException オブジェクトのデシリアライズに失敗した場合
	 */
	public void writeObject() throws IOException, SQLException, ClassNotFoundException {
		
		super.writeObject(this);
	}
	
	/* ---------- アクセサメソッド ---------- */
	
	/**
	 * 
	 * @param index 取得対象レイアウトの番号
	 * return ヘッダパネルのドキュメント
	 */
	public DefaultStyledDocument getHDoc(int index) {
		
		return hDoc[index];
	}
	
	/**
	 * 
	 * @param index セット対象レイアウトの番号
	 * @param doc ヘッダパネルのドキュメント
	 */
	public void setHDoc(int index, DefaultStyledDocument doc) {
		
		this.hDoc[index] = doc;
	}
	
	/**
	 * 
	 * @param index 取得対象レイアウトの番号
	 * return ボディパネルのドキュメント
	 */
	public DefaultStyledDocument getBDoc(int index) {
		
		return bDoc[index];
	}
	
	/**
	 * 
	 * @param index セット対象レイアウトの番号
	 * @param doc ボディパネルのドキュメント
	 */
	public void setBDoc(int index, DefaultStyledDocument doc) {
		
		this.bDoc[index] = doc;
	}
	
	/**
	 * 
	 * @param index 取得対象レイアウトの番号
	 * return フッタパネルのドキュメント
	 */
	public DefaultStyledDocument getFDoc(int index) {
		
		return fDoc[index];
	}
	
	/**
	 * 
	 * @param index セット対象レイアウトの番号
	 * @param doc フッタパネルのドキュメント
	 */
	public void setFDoc(int index, DefaultStyledDocument doc) {
		
		this.fDoc[index] = doc;
	}
	
	/**
	 * 
	 * @param index 取得対象レイアウトの番号
	 * return 詳細列数
	 */
	public int getDetailLine(int index) {
		
		return detailLine[index];
	}
	
	/**
	 * 
	 * @param index セット対象レイアウトの番号
	 * @param detailLine 詳細列数
	 */
	public void setDetailLine(int index,int detailLine) {
		
		this.detailLine[index] = detailLine;
	}
	
	/**
	 * 
	 * @param index 取得対象レイアウトの番号
	 * return 空行補完要否フラグ
	 */
	public boolean getIsNeedSpace(int index) {
		
		return isNeedSpace[index];
	}
	
	/**
	 * 
	 * @param index セット対象レイアウトの番号
	 * @param isNeedSpace 空行補完要否フラグ
	 */
	public void setIsNeedSpace(int index,boolean isNeedSpace) {
		
		this.isNeedSpace[index] = isNeedSpace;
	}

	/**
	 * @return detailLine
	 */
	public int[] getDetailLine() {
		return detailLine;
	}

	/**
	 * @param detailLine セットする detailLine
	 */
	public void setDetailLine(int[] detailLine) {
		this.detailLine = detailLine;
	}

	/**
	 * @return isNeedSpace
	 */
	public boolean[] getIsNeedSpace() {
		return isNeedSpace;
	}

	/**
	 * @param isNeedSpace セットする isNeedSpace
	 */
	public void setIsNeedSpace(boolean[] isNeedSpace) {
		this.isNeedSpace = isNeedSpace;
	}
}
