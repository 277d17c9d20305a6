package jp.valsatix.common.net;

import javax.mail.Message;

/**
 * 
 * このインタフェースはメールを受け取る時のフィルター。
 * 	受信時にメール受け取ってもらう場合にその場（メソッド）で適切な処理を実装してください。
 * <br>
 * 
 * <br>
 * 例）<br>
 * 受信できないドメインはioで終わっているか？の場合<br>
 * <br>
 * 	public boolean isReceivable(Message msg) {
 * <br>
 * 	    // 受け取りを拒否するドメイン
 * <br>
 * 		String refuseDomain = "io";
 * <br>
 * 
 * <br>
 *    String from = ((InternetAddress)msg.getFrom()[0]).getAddress();
 * <br>
 *    return ! from.endsWith(refuseDomain);
 * 				}
 * <br>
 *				
 * <br>
 * <br>
 * 	public boolean hasReceived(Message msg) {
 * <br>
 * // 仕様通り <br>
 * 	return false;
 * <br>
 * }
 * 
 * <br>
 * <br>
 *				
 * <br>
 * public boolean isRemove(Message msg) {
 * <br>
 * // 仕様通り <br>
 * 	return false;
 * <br>
 * }
 * <br>
 * <br>
 *
 *
 */
public interface ReceiveFilter {
	
	/**
	 * 受け取り可能なメールを判定する
	 * 
	 * @param msg メールメッセージ
	 * @return メールを受け取る場合は true それ以外 false
	 */
	public boolean isReceivable(Message msg);
	
	/**
	 * すでに受け取ったメールかどうか
	 * 
	 * @param msg メールメッセージ
	 * @return 受信済みで再度受け取らない場合は true それ以外 false
	 */
	public boolean hasReceived(Message msg);
	
	/**
	 * サーバー上からメールを削除するかどうかを返す
	 * 
	 * @param msg メールメッセージ
	 * @return サーバー上から削除する場合は true それ以外 false
	 */
	public boolean isRemove(Message msg);

}
