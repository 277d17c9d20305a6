/*
 * Static helpers for the views: "1"/"0" flags for database values, null to empty text, a SQL date
 * and time joined into one Date, window sizes read from the resource map, and a DPI chosen from
 * the OS name.
 */
package jp.valsatix.app.faxsender.parts;

import java.awt.Dimension;
import java.sql.Time;
import java.util.Calendar;
import java.util.Date;

import jp.valsatix.app.faxsender.window.view.MainView;

public class ViewUtility {
	/**
	 * DBの値をbooleanに
	 * @param dbBoolean DBの値 "1" or "0"
	 * @return "1"であればtrue
	 */
	public static boolean dbBoolean(String dbBoolean) {
		// Anything other than exactly "1", null included, gives false.
		return TRUE.equals(dbBoolean);
	}
	/**
	 * DB用の値をbooleanから取得
	 * @param bool
	 * @return "1"true or "0"false の文字列
	 */
	public static String dbBoolean(boolean bool) {
		return (bool ? TRUE : FALSE);
	}
	public static String nvl(String str) {
		return str == null ? "" : str;
	}

	public static Date dbDate(java.sql.Date date,Time time) {
		if (date == null || time ==null ) return null;
		// Adds the default zone's offset at the epoch instant, 32,400,000 ms for a UTC+9 zone, to
		// the sum of the two millisecond values.
		long offset = Calendar.getInstance().getTimeZone().getOffset(0);
		return new Date(date.getTime() + time.getTime() + offset);
	}
	
	public static final String TRUE = "1";
	public static final String FALSE = "0";
	public static Dimension getSize(String resourceKey) {
		// Reads the "<key>.width" and "<key>.height" entries.
		int width = MainView.getResourceMap().getInteger(resourceKey + ".width");
		int height = MainView.getResourceMap().getInteger(resourceKey + ".height");
		return new Dimension(width,height);
	}
	public static float getSystemDpi() {
		final float WINDOWS_DPI = 96.0f;
		final float OTHER_DPI = 72.0f;
		String osName = System.getProperty("os.name");
		return (osName.matches("[Ww][Ii][Nn][Do][Ww][Ss].*")) ? WINDOWS_DPI : OTHER_DPI;
	}
	
}
