/*
 * Keeps the chosen printer by name, together with a set of print request attributes, persisted
 * through MaObjectDao. The printer is matched against the current services that can print
 * Printable content on each use. isExist checks that the name is still present, getPrintService
 * returns the match or else the first service, and getAset returns the stored attributes only
 * while the printer exists. getPaperSize and getPrintableArea convert the stored media and
 * printable area to pixels at the screen dpi, falling back to A4 and a fixed area.
 */
package jp.valsatix.app.faxsender.data;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import jp.valsatix.app.faxsender.data.dao.MaObjectDao;
import jp.valsatix.app.faxsender.parts.ViewUtility;

/**
 * 印刷情報設定
 */
public class PrintSetting extends MaObjectDao implements Serializable {

	private static final long serialVersionUID = 20080216001L;
	
	/** プリンタ名 */
	private String name;
	/** 印刷設定情報 */
	private PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

	/**
	 * 初期化
	 */
	public static PrintSetting createInstance() throws SQLException
	, InstantiationException, IllegalAccessException, IOException, ClassNotFoundException {
		return (PrintSetting)MaObjectDao.createInstance(PrintSetting.class);
	}

	/**
	 * 印刷設定の一覧を返します。
	 * @return 印刷設定の一覧
	 */
	public PrintService[] getPrintServices() {
		// No attribute filter is given, so every service that accepts SERVICE_FORMATTED.PRINTABLE
		// is listed; the array is empty when there are none.
		PrintService[] services = PrintServiceLookup
			.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
		return services;
	}
	
	/**
	 * 値の変更を永続化します
	 */
	public void writeObject()
		throws IOException, SQLException, ClassNotFoundException{
		super.writeObject(this);
	}

	/**
	 * 保持しているプリンタが有効かどうか
	 * @return 有効なら true
	 */
	public boolean isExist() {
		// True only when name is set and equals the name of a current service; a null name or an
		// empty service list gives false.
		boolean ret = false;
		PrintService[] services = this.getPrintServices();
		if (this.name != null) {
			for (PrintService ps : services) {
				if (this.name.equals(ps.getName())) {
					ret = true;
					break;
				} else {
					ret = false;
				}
			}
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * 保持しているプリンタを取得します。
	 * 有効でないなら一覧の０番目を返します。
	 * @return 印刷設定
	 */
	public PrintService getPrintService() {
		PrintService[] services = this.getPrintServices();
		// Stays null when no name is set or no service has that name, and then the first listed
		// service is returned.
		PrintService retPs = null;
		if (this.name != null) {
			for (PrintService ps : services) {
				if (this.name.equals(ps.getName())) {
					retPs = ps;
					break;
				}
			}
		}
		return (retPs == null) ? services[0] : retPs;
	}

	/**
	 * プリンタを保持します。
	 * @param printService 印刷設定
	 */
	public void setPrintService(PrintService printService) {
		// Only the printer name is stored; later calls find the service again by comparing this
		// name with the current services.
		this.name = printService.getName();		
	}

	/**
	 * 設定情報を取得します
	 * @return 設定情報（有効でない場合は空の設定情報）
	 */
	public PrintRequestAttributeSet getAset() {
		// Returns a new empty set while the printer is missing, so attributes chosen for it are
		// not applied. The stored set is kept for when the printer returns.
		return (this.isExist()) ? this.aset : new HashPrintRequestAttributeSet();
	}

	/**
	 * 設定情報を設定します。
	 * @param aset 設定情報
	 */
	public void setAset(PrintRequestAttributeSet aset) {
		this.aset = aset;
	}
	
	/**
	 * 紙のサイズを画面のdpiに基づいて取得します
	 * @return 紙サイズ
	 */
	public Dimension getPaperSize() {
		float dpi = ViewUtility.getSystemDpi();
		// The stored Media is cast to MediaSizeName; when no MediaSize is known for it, A4 is used
		// instead.
		MediaSize mediaSize = MediaSize.getMediaSizeForName((MediaSizeName)this.aset.get(Media.class));
		if (mediaSize == null) mediaSize = MediaSize.ISO.A4;
		// Pixels are inches times dpi, truncated by intValue. For example, A4 at 96 dpi is about
		// 8.27 by 11.69 in, which gives 793 by 1122 px.
		int paperX = new Float(mediaSize.getX(MediaSize.INCH) * dpi).intValue();
		int paperY = new Float(mediaSize.getY(MediaSize.INCH) * dpi).intValue();
		
		Dimension ret = new Dimension(paperX, paperY);
		return ret;
	}
	
	/**
	 * 紙の印刷可能サイズを画面のdpiに基づいて取得します
	 * @return 紙サイズ
	 */
	public Rectangle getPrintableArea() {
		float dpi = ViewUtility.getSystemDpi();
		MediaPrintableArea printableArea = (MediaPrintableArea)this.aset.get(MediaPrintableArea.class);
		// The default area is 170 by 255 mm, starting 20 mm from the left and top edges.
		if (printableArea == null) printableArea = new MediaPrintableArea(20, 20, 170, 255, MediaPrintableArea.MM);
		// Each edge is converted like the paper size. For example, the default 20 mm at 96 dpi is
		// about 0.787 in, which gives 75 px.
		int printX = new Float(printableArea.getX(MediaPrintableArea.INCH) * dpi).intValue();
		int printY = new Float(printableArea.getY(MediaPrintableArea.INCH) * dpi).intValue();
		int printW = new Float(printableArea.getWidth(MediaPrintableArea.INCH) * dpi).intValue();
		int printH = new Float(printableArea.getHeight(MediaPrintableArea.INCH) * dpi).intValue();
		
		Rectangle ret = new Rectangle(printX, printY, printW, printH);
		return ret;
	}
}
