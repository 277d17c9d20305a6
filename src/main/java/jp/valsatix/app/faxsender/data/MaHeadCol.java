package jp.valsatix.app.faxsender.data;

/**
 * マスターヘッダ列情報.
 * 
 * @see MaCol
 */
public class MaHeadCol extends MaCol {
	
	/**
	 * インスタンスを生成する.
	 */
	public MaHeadCol() {
		
		// Adds no fields of its own; the type only separates head columns from detail columns.
		super();
	}
}
