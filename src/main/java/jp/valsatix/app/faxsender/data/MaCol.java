package jp.valsatix.app.faxsender.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;

/**
 * マスター列情報ベースクラス.
 */
public class MaCol implements Serializable {
	
	/**
	 * テーブル名.
	 */
	public static final String TABLE = "MA_DETAIL_COL";
	
	/**
	 * 列番号.
	 */
	private BigDecimal colNo;
	/**
	 * 項目名.
	 */
	private String name;
	/**
	 * 正規表現文字列.
	 */
	private String regex;
	/**
	 * 表示フラグ.
	 */
	private String visibleFlg;
	/**
	 * 最新フラグ.
	 */
	private String latestFlg;
	/**
	 * 登録日.
	 */
	private Date instdate;
	/**
	 * 登録時刻.
	 */
	private Time insttime;
	
	/**
	 * インスタンスを生成する.
	 */
	public MaCol() {
		
	}
	
	/**
	 * インスタンスを生成する.
	 * 
	 * @param colNo 主キー(列番号)
	 * @param instdate 主キー(登録日)
	 * @param insttime 主キー(登録時刻)
	 */
	public MaCol(BigDecimal colNo, Date instdate, Time insttime) {
		
		// The three constructor arguments form the primary key.
		this.colNo = colNo;
		this.instdate = instdate;
		this.insttime = insttime;
	}
	
	/**
	 * return 列番号
	 */
	public BigDecimal getColNo() {
		
		return colNo;
	}
	
	/**
	 * param colNo セットする 列番号
	 */
	public void setColNo(BigDecimal colNo) {
		
		this.colNo = colNo;
	}
	
	/**
	 * return 項目名
	 */
	public String getName() {
		
		return name;
	}
	
	/**
	 * param name セットする 項目名
	 */
	public void setName(String name) {
		
		this.name = name;
	}
	
	/**
	 * return 正規表現文字列
	 */
	public String getRegex() {
		
		return regex;
	}
	
	/**
	 * param regex セットする 正規表現文字列
	 */
	public void setRegex(String regex) {
		
		this.regex = regex;
	}
	
	/**
	 * return 表示フラグ
	 */
	public String getVisibleFlg() {
		
		return visibleFlg;
	}
	
	/**
	 * param visibleFlg セットする 表示フラグ
	 */
	public void setVisibleFlg(String visibleFlg) {
		
		this.visibleFlg = visibleFlg;
	}
	
	/**
	 * return 最新フラグ
	 */
	public String getLatestFlg() {
		
		return latestFlg;
	}
	
	/**
	 * param latestFlg セットする 最新フラグ
	 */
	public void setLatestFlg(String latestFlg) {
		
		this.latestFlg = latestFlg;
	}
	
	/**
	 * return 登録日
	 */
	public Date getInstdate() {
		
		return instdate;
	}
	
	/**
	 * param instdate セットする 登録日
	 */
	public void setInstdate(Date instdate) {
		
		this.instdate = instdate;
	}
	
	/**
	 * return 登録時刻
	 */
	public Time getInsttime() {
		
		return insttime;
	}
	
	/**
	 * param insttime セットする 登録時刻
	 */
	public void setInsttime(Time insttime) {
		
		this.insttime = insttime;
	}
	
	/**
	 * @return インスタンスの文字列
	 */
	@Override
	public String toString() {
		
		// The label reads as a detail column even for head column instances.
		StringBuffer b = new StringBuffer();
		b.append("[Ma_detail_colVo:");
		b.append(" colNo: ");
		b.append(colNo);
		b.append(" name: ");
		b.append(name);
		b.append(" regex: ");
		b.append(regex);
		b.append(" visibleFlg: ");
		b.append(visibleFlg);
		b.append(" latestFlg: ");
		b.append(latestFlg);
		b.append(" instdate: ");
		b.append(instdate);
		b.append(" insttime: ");
		b.append(insttime);
		b.append("]");
		return b.toString();
	}
}
