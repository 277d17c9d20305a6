/*
 * Saves the orders on display as CSV, and writes or reads a whole object as a Java-serialized dump
 * file, with the user choosing the file in Swing dialogs. A single file chooser is shared as a
 * static field: isWrite or isRead sets it up and shows it, and the caller then reads the chosen
 * file from it, so the dialog step has to come first. On save, setFileExt adds the expected
 * extension, and csvExcng quotes single CSV fields.
 */
package jp.valsatix.app.faxsender.parts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import jp.valsatix.app.faxsender.data.DataSetting;
import jp.valsatix.app.faxsender.data.TrOrder;
import jp.valsatix.app.faxsender.window.view.MainView;
import jp.valsatix.app.faxsender.window.view.Messages;

/**
 * データのエクスポート/インポート
 *
 */
public class DataExportImport {

	/** エクスポート用ファイルチューザー */
	private final static JFileChooser chooser = new JFileChooser();

	/** CSV区切り文字 */
    public static final String CSV_SEPARATOR = ",";
    /** CSV改行文字 */
    public static final String CSV_LINE_END = "\r\n";

	/** CSV拡張子 */
	private final String CSV_EXT = "csv";
	/** アプリダンプ拡張子 */
	private final String DUMP_EXT = "dat";
	/** 拡張子区切り文字 */
	private final String EXT_SEPARATOR =  ".";

	/**
	 * CSVエクスポート
	 * @param orders 現在表示中の発注データ
	 * @throws IOException
	 */
	public void writeCsv(TrOrder[] orders) throws IOException{
		String separator = CSV_SEPARATOR;
		String crlf = CSV_LINE_END;
		if(!isWrite(CSV_EXT)){ return; }
		DataSetting data = (DataSetting) MainView.getDataMap().get(DataSetting.class);

		StringBuilder sb = new StringBuilder();
		// The header row is made of the fixed column titles from the resource map, followed by the
		// head and detail custom column titles from the data settings, joined by commas.
		sb.append(csvExcng(MainView.getResourceMap().getString("mainFrame.dataTbl.name1")));			sb.append(separator);
		sb.append(csvExcng(MainView.getResourceMap().getString("mainFrame.filterLbl1.text")));			sb.append(separator);
		sb.append(csvExcng(MainView.getResourceMap().getString("mainFrame.filterLbl2.text")));			sb.append(separator);
		sb.append(csvExcng(MainView.getResourceMap().getString("mainFrame.filterLbl0.text")));			sb.append(separator);
		sb.append(csvExcng(MainView.getResourceMap().getString("mainFrame.filterLbl3.text")));			sb.append(separator);
		sb.append(csvExcng(MainView.getResourceMap().getString("mainFrame.dataTbl.name2")));				sb.append(separator);
		sb.append(data.getMaHeadColList().getCsvTitle());sb.append(separator);
		sb.append(csvExcng(MainView.getResourceMap().getString("mainFrame.dataTbl.name3")));				sb.append(separator);
		sb.append(data.getMaDetailColList().getCsvTitle());
		// The chosen file gets the .csv extension added if it lacks one, which is the same path
		// that isWrite checked before overwriting.
		FileWriter writer = new FileWriter(setFileExt(chooser.getSelectedFile(),CSV_EXT));
		try{
			writer.write(sb.toString()+crlf);
			for(TrOrder order:orders){
				// Each order supplies its own record text; no separator or line end is added here.
				writer.write(order.getCsvRecord());
			}
			writer.flush();
		}finally{
			writer.close();
		}
	}

	/**
	 * アプリダンプ出力
	 * @param dump 出力するオブジェクト
	 * @throws IOException
	 */
	public void writeAppDump(Object dump) throws IOException{
		if(!isWrite(DUMP_EXT)){ return; }
		FileOutputStream out = new FileOutputStream(setFileExt(chooser.getSelectedFile(),DUMP_EXT));
		try{
			// oos is flushed because only the underlying file stream is closed in the finally
			// block.
			ObjectOutputStream oos =  new ObjectOutputStream(out);
			oos.writeObject(dump);
			oos.flush();
		}finally{
			out.close();
		}
	}

	/**
	 * アプリダンプ読み込み
	 * @return インスタンス
	 * @throws IOException アプリダンプ読み込みエラー
	 */
	public Object readAppDump() throws IOException, ClassNotFoundException{
		// Returns null when the user cancels. Unlike saving, the selected file is used exactly as
		// chosen, with no extension added.
		if(!isRead(DUMP_EXT)){ return null; }
		FileInputStream in = new FileInputStream(chooser.getSelectedFile());
		try{
			ObjectInputStream ois = new ObjectInputStream(in);
			return ois.readObject();
		}finally{
			in.close();
		}
	}

	/**
	 * ファイル出力フォーム
	 * @param targetExt 指定拡張子
	 * @return 保存先が選択された場合はtrue
	 */
	private boolean isWrite(String targetExt){
		chooser.setFileFilter(getFileFilter(targetExt));
		chooser.setDialogTitle(Messages.getString("DataExportImport.expFileChooser.title"));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		int ans;
		while(true){
			// The save dialog is shown again whenever the user declines to overwrite; only cancel
			// or a dialog error ends the loop, with false.
			ans =chooser.showSaveDialog(MainView.getAppMainView().getMainFrameView().getComponent());
			if(ans==JFileChooser.CANCEL_OPTION ||ans==JFileChooser.ERROR_OPTION){
				return false;
			}
			//拡張子を付けた出力先で確かめる
			if(!setFileExt(chooser.getSelectedFile(),targetExt).exists()){ break; }

			ans = JOptionPane.showConfirmDialog(
					MainView.getAppMainView().getMainFrameView().getComponent(),
					Messages.getString("DataExportImport.writeUpdate.msg"),
					Messages.getString("DataExportImport.writeUpdate.title"),
					JOptionPane.OK_CANCEL_OPTION);
			//OK のときだけ上書きする (閉じたときは選び直す)
			if(ans== JOptionPane.OK_OPTION){ break; }
		}
		return true;
	}

	/**
	 * ファイル読み込みフォーム
	 * @param targetExt 指定拡張子
	 * @return 既存ファイルが選択された場合はtrue
	 */
	private boolean isRead(String targetExt){
		chooser.setFileFilter(getFileFilter(targetExt));
		chooser.setDialogTitle(Messages.getString("DataExportImport.impFileChooser.title"));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		int ans;
		while(true){
			ans = chooser.showOpenDialog(MainView.getAppMainView().getMainFrameView().getComponent());
			if(ans==JFileChooser.CANCEL_OPTION || ans==JFileChooser.ERROR_OPTION){
				return false;
			}
			// A typed name that does not exist shows an error and reopens the dialog instead of
			// returning.
			if(chooser.getSelectedFile().exists()){
				break;
			}else{
				JOptionPane.showMessageDialog(
						MainView.getAppMainView().getMainFrameView().getComponent(),
						Messages.getString("DataExportImport.fileNotFind.msg"),
						Messages.getString("DataExportImport.fileNotFind.title"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
		return true;
	}


	/**
	 * ファイルフィルタ
	 * @param targetExt 指定拡張子
	 * @return 指定拡張子のファイルとディレクトリのみ表示するフィルタ
	 */
	private FileFilter getFileFilter(final String targetExt){
		FileFilter ff = new FileFilter(){
			@Override
			public boolean accept(File f){
				if(f.isDirectory()) return true;
				String name = f.getName();
				// Only the text after the last dot counts, compared without regard to case:
				// "a.b.CSV" passes, while ".csv" (dot at index 0) and "csv" (no dot) are rejected.
				int n = name.lastIndexOf('.');
				if(n>0){
					String ext = name.substring(n+1);
					return ext.equalsIgnoreCase(targetExt);
				}else{
					return false;
				}
			}
			@Override
			public String getDescription() {
				return targetExt +" file(*." +targetExt +")";
			}
		};
		return ff;
	}

	/**
	 * CSV文字列一変換
	 * @param str CSV文字
	 * @return CSV文字
	 */
	public static String csvExcng(Object str){
		// Wraps the value in double quotes and doubles any quotes inside it; for example, a"b
		// becomes "a""b". A null argument becomes the text null through String.valueOf.
		final String CH = "\"";
		//値の中の「"」は二重にする
		return CH+String.valueOf(str).replace(CH, CH+CH)+CH;
	}

	/**
	 * 出力用ファイルの拡張子をセットする
	 * @param file 出力用ファイル
	 * @param ext セットする拡張子
	 * @return 拡張子をセットした出力用ファイル
	 */
	private File setFileExt(File file,String ext){
		File ret = null;
		// The check ignores case, so "out.CSV" is kept as it is, "out" becomes "out.csv", and
		// "out.txt" becomes "out.txt.csv".
		if(!file.getName().toLowerCase().endsWith(EXT_SEPARATOR+ext)){
			ret = new File(file.getPath()+EXT_SEPARATOR+ext);
		}else{
			ret = file;
		}
		return ret;
	}

}
