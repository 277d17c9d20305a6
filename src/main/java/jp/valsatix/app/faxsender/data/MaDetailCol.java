package jp.valsatix.app.faxsender.data;

/**
 * マスター詳細列情報.
 * 
 * @see MaCol
 */
public class MaDetailCol extends MaCol {
	
	/**
	 * インスタンスを生成する.
	 */
	public MaDetailCol() {
		
		// Adds no fields of its own; the type only separates detail columns from head columns in
		// the generic list DAO.
		super();
	}
}
