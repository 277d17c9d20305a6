/*
 * Looks up screen strings in the messages bundle, which is loaded once when the class initialises;
 * callers use only the static getString, since the constructor is private.
 */
package jp.valsatix.app.faxsender.window.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 外部化文字列(messages.properties)取得クラス
 */
public class Messages {
	/** バンドル名 */
	private static final String BUNDLE_NAME = "jp.valsatix.app.faxsender.window.view.messages"; //$NON-NLS-1$

	/** リソースバンドル */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * メッセージを取得する
	 * @param key キー
	 * @return メッセージ。キーが無い場合は !key!
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key between exclamation marks, so "foo" gives "!foo!" and
			// the gap shows on screen instead of throwing.
			return '!' + key + '!';
		}
	}
}
