package jp.valsatix.common.util;

import java.io.UnsupportedEncodingException;

/**
 *
 * 文字列操作とそのの回りの関数群
 *  
 */
public class StringUtl {
	
	/**
	 * 書式指定により文字列の書き方を変更する.
	 * 全角文字も使えるようコーディングに寄っては文字化けするのでWindows-31J限定
	 * @param fmt 書式文字列
	 * @param args 書式指定子にて展開される引数 
	 * @return 書式展開された文字列. エラー発生時null.
	 */
	public static String sprintf(String fmt, String... args){
		String tmpCharCode = "Windows-31J"; 	// 元文字コード
		String afterCharCode  = "ISO-8859-1";	// 変換後文字コード(Unicode独自変換文字コード)
		String retStr = null;					// 戻り値
		try{
			String[] tmp = new String[args.length];
			for (int i = 0; i < args.length; ++i) {
				// Each Windows-31J byte is mapped to one ISO-8859-1 char, so a full-width
				// character takes two chars while formatting and width specifiers count bytes; for
				// example %-4s pads a two-byte character with two spaces.
				tmp[i] = new String(args[i].getBytes(tmpCharCode), afterCharCode);				
			}
			String afterFmt = new String(fmt.getBytes(tmpCharCode), afterCharCode);
			String convTmp =  String.format(afterFmt, tmp);
			// Mapping back through ISO-8859-1 restores the original bytes, which are then read
			// again as Windows-31J.
			retStr = new String(convTmp.getBytes(afterCharCode), tmpCharCode);			
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// nullを返す
		}
		return retStr;
	}
	
	/**
	 * NVLと呼ばれる、Null-Value処理.
	 * 渡された文字列が null の場合 空文字"" を返す
	 * nullでない場合はそのままの文字列を返す
	 * @param str 渡す文字列
	 * @return 文字列もしくは ""
	 */
	public static String nvl(String str){
		// Returns "" for null and the same instance otherwise.
		return (str == null) ? "" : str;
	}
}
