package jp.valsatix.common.net;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeUtility;
import javax.net.ssl.SSLHandshakeException;

/**
 * 
 * POP（受信サーバー）からメールを受信して、メールを受け取る。
 * <p>例）MailReceiver reciver = new MailReceiver("pop.example","user","password");
 * <br>
 * try{
 * <br>
 * 	     reciver.connect();
 * <br>
 *           ArrayList<javax.mail.Message> list = reciver.receive();
 * <br>
 *           System.out.println("\t==>" + reciver.getMsgLog());
 * <br>
 * 	}catch (Exception e) {
 * <br>
 * 		e.printStackTrace();
 * <br>
 * 	}finally{
 * <br>
 *         try {
 * <br>
 * 			reciver.close();
 * <br>
 * 		} catch (MessagingException e) {
 * <br>
 * 			e.printStackTrace();
 * <br>
 * 		}
 * <br>
 * }
 *
 */
public class MailReceiver {
    
    /**
     * メールサーバーネーム
     */
	private String serverUrl;
	/**
	 * ＰＯＰユーザーＩＤ
	 */
	private String userId;
	/**
	 * ＰＯＰパスワード
	 */
	private String password;
	/**
	 * ＰＯＰポート番号
	 */
	private String port = "-1";
	/**
	 * プロトコル名
	 */
	private String protocol = "pop3";
	/**
	 * ＳＳＬ接続フラグ
	 */
	private boolean isSsl = true;
	
	/**
	 * 接続情報設定プロパティクラス
	 */
	private Properties props = new Properties();
	
	private Store store = null;
	private Folder folder = null;
	private boolean isCancel = false;
	private StringBuilder msgLog = new StringBuilder();
	private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
	/**
	 * Each call of the filter decides for one message; the default accepts everything, never
	 * reports a message as already received and never deletes.
	 */
	private ReceiveFilter filter = new DefaultFilter();
	
	/**
	 * 
	 * 
	 * デフォルトの受信フィルター実装。すべて受信し、削除しない。
	 *
	 *
	 * @see	ReceiveFilter
	 */
	private class DefaultFilter implements ReceiveFilter {

		/* (非 Javadoc)
		 * @see jp.valsatix.common.net.ReceiveFilter#isReceivable(javax.mail.Message)
		 */
		@Override
		public boolean isReceivable(Message msg) {
			 return true;
		}

		/* (非 Javadoc)
		 * @see jp.valsatix.common.net.ReceiveFilter#hasReceived(javax.mail.Message)
		 */
		@Override
		public boolean hasReceived(Message msg) {
			return false;
		}

		/* (非 Javadoc)
		 * @see jp.valsatix.common.net.ReceiveFilter#isRemove(javax.mail.Message)
		 */
		@Override
		public boolean isRemove(Message msg) {
			return false;
		}
		
	}
	
	/**
	 * The no-argument and filter-only constructors leave server, user and password null; set them
	 * with the setters before connect.
	 */
	public MailReceiver(){
		
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param serverUrl サーバーネーム
	 * @param userId ユーザーＩＤ
	 * @param passwd パスワード
	 */
	public MailReceiver(String serverUrl,String userId,String passwd){
        this.serverUrl = serverUrl;
        this.userId = userId;
        this.password = passwd;
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param serverUrl サーバーネーム
	 * @param userId ユーザーＩＤ
	 * @param passwd パスワード
	 * @param filter フィルター
	 * 
	 * @see ReceiveFilter
	 */
	public MailReceiver(String serverUrl,String userId,String passwd,ReceiveFilter filter){
		this(serverUrl,userId,passwd);
		this.filter = filter;
	}

	public MailReceiver(ReceiveFilter filter){
		this.filter = filter;
	}

	/**
	 * サーバーに接続する
	 * 
	 * @throws SSLHandshakeException SSLのエラーが発生した場合。証明書なし。
	 * @throws SocketException ネットワーク関係のエラー
	 * @throws MessagingException メール関係のエラーが発生した場合。
	 */
	public void connect() throws SSLHandshakeException,SocketException,MessagingException{
        // Properties are built again on every connect, so the port, SSL flag and credentials in
        // effect at that moment are the ones used.
        setProperties();
        // 前の受信の中止を解除する
        this.isCancel = false;

       // The authenticator reads userId and password from the fields when the session asks for
       // them, not when the object is created.
       Authenticator auth = new javax.mail.Authenticator() {
          protected PasswordAuthentication getPasswordAuthentication() {
              return new PasswordAuthentication(userId, password);
          }
      };
      Session session = Session.getInstance(this.props, auth);

      try{
          store = session.getStore(protocol);
      }catch(NoSuchProviderException e){
      	throw e;
      }
      
      // When the connect fails with an SSL handshake or socket error as its nested cause, that
      // cause is thrown instead of the wrapper so callers can catch it by type.
      try{
          store.connect();      	
      }catch(MessagingException e){
      	// 原因となった例外がSSL/ソケット関係ならそれを投げ直す
      	Exception next = e.getNextException();
      	if(next instanceof SSLHandshakeException){
      		throw (SSLHandshakeException)next;
      	}else if(next instanceof SocketException){
      		throw (SocketException)next;
      	}else{
      		throw e;
      	}
      }
      
      // INBOX is opened read-write because setting the DELETED flag in getMails needs write
      // access.
      folder = store.getFolder("INBOX");
      try{
          folder.open(Folder.READ_WRITE);
      }catch(MessagingException e){
      	// 受信ボックスを開けなかった時は接続したストアーを閉じる
      	store.close();
      	throw e;
      }
	}
	
	/**
	 * 接続情報を設定する
	 */
    private void setProperties(){
        
        // Both branches also set protocol, which connect passes to getStore; the two branches fill
        // different key sets, so turning SSL off after it was on leaves the pop3s keys in props.
        if(this.isSsl == true){
	        this.protocol = "pop3s";
           this.props.put("mail.pop3s.host", this.serverUrl);
           this.props.put("mail.pop3s.user", this.userId);
           // The default port "-1" tells JavaMail to use the protocol's standard port.
           this.props.put("mail.pop3s.port", this.port);
           this.props.put("mail.pop3s.starttls.enable","true");
           this.props.put("mail.pop3s.auth", "true");
           this.props.put("mail.pop3s.socketFactory.port",this.port);
           this.props.put("mail.pop3s.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
           this.props.put("mail.pop3s.socketFactory.fallback", "false");
        }else{
	        this.protocol = "pop3";
        	this.props.put("mail.pop3.host", this.serverUrl);
        	this.props.put("mail.pop3.user", this.userId);
        	this.props.put("mail.pop3.port", this.port);
        	this.props.put("mail.pop3.auth", "true");
        }
       
       this.props.setProperty("mail.debug","true");
    }
    
	/**
	 * 受信を終了する。削除マークを付けたメールはフォルダーを閉じる時にサーバーから削除する
	 * 
	 * @throws MessagingException メールのエラーが発生した時
	 */
	public void close() throws MessagingException{
		// Before connect is called, store is null and this throws NullPointerException.
		// 受信ボックスを開けなかった時はストアーだけを閉じる
		if(this.folder != null && this.folder.isOpen()){
			this.folder.close(true);
		}
		this.store.close();
	}
	
	/**
	 * 受信ボックス内のメールを受信し、受信したメールを返す。
	 * 
	 * @return 受信結果
	 * @throws MessagingException メールエラーが発生した場合
	 */
	public ArrayList<Message> receive() throws MessagingException{
		// The log is cleared on each receive, so getMsgLog returns only the most recent run.
		this.msgLog.delete(0,this.msgLog.length());
		ArrayList<Message> retList = null;
		int totalMessages = folder.getMessageCount();
		this.log("受信ボックス内のメールは全部で" + totalMessages + "件です");

		// An empty inbox returns an empty list, never null.
		if (totalMessages == 0) {
	    	retList = new ArrayList<Message>();
	    }else{
	    	retList = this.getMails();  
	    }
	    this.log("受信処理を終了します。");

		return retList;
	}
	
	/**
	 * フィルターに従ってメールを取り出す
	 * 
	 * @return メールリスト
	 * @throws MessagingException 
	 */
	private ArrayList<Message> getMails() throws MessagingException{
		Message[] messages = folder.getMessages();
		ArrayList<Message> retList = new ArrayList<Message>();
		for(Message msg : messages){
			
			// Once cancel has been called, receive stops before the next message until the next
			// connect clears the flag.
			if(this.isCancel) break;

			if(this.filter.isReceivable(msg) == true){
				this.log("受信許可-" + this.msgFormat(msg));
				if(this.filter.hasReceived(msg) == true){
					this.log("受信済み");
				}else{
					this.log("未受信のため配列へセット");
		            retList.add(msg);
				}
				
			}else{
				this.log("受信拒否-" + this.msgFormat(msg));
			}
			
            // The removal check runs whether or not the message was accepted, so a filter can
            // delete rejected or already received messages.
            if(this.filter.isRemove(msg) == true){
            	this.log("メッセージ削除");
	            msg.setFlag(Flags.Flag.DELETED, true);
            }
			
		}
	
		return retList;
	}
	
	/**
	 * 処理を中断する
	 */
	public void cancel(){
		this.isCancel = true;
	}
	
	/**
	 * 処理ログを返す
	 * 
	 * @return 処理ログ
	 */
    public String getMsgLog(){
    	return this.msgLog.toString();
    }
    
    /**
     * 処理ログを出力する
     * @param msg 処理ログ
     */
    private void log(String msg){
    	String nowDate = format.format(new Date());
        // Each entry ends with the platform line separator.
        this.msgLog.append(nowDate).append(" - ").append(msg).append(System.getProperty("line.separator"));
    }
    
    /**
     * 受信内容を表す文字列を返す
     * 
     * @param m 受信内容
     * @return 受信内容を表す文字列
     * @throws MessagingException メールエラー
     */
    private String msgFormat(Message m) throws MessagingException{
    	StringBuilder s = new StringBuilder();
    	// 差出人取り出し
    	Address[] a;
    	// Addresses are run through decodeText so encoded-word names show as readable text; an
    	// undecodable charset becomes a MessagingException.
    	if( (a=m.getFrom()) != null){
    		for(int j=0; j<a.length; j++){
    			try {
					s.append("差出人: "+ MimeUtility.decodeText(a[j].toString())+",");
				} catch (UnsupportedEncodingException e) {
					throw new MessagingException(e.toString());
				}
    		}
    	}
    	// 宛先取り出し
    	if( (a=m.getRecipients(javax.mail.Message.RecipientType.TO)) != null){
    		for(int j=0; j<a.length; j++){
    			try {
					s.append("宛先: "+ MimeUtility.decodeText(a[j].toString())+",");
				} catch (UnsupportedEncodingException e) {
					throw new MessagingException(e.toString());
				}
    		}
    	}
    	// 題名取り出し
    	s.append("題名: "+ m.getSubject()+",");
    	// 送信日時取り出し
    	Date d = m.getSentDate();
    	// A missing sent date is logged as 不明 rather than causing a null error.
    	s.append("日付: "+((d!=null) ? d.toString()+",":"不明,"));
    	// サイズ取り出し
    	s.append("サイズ: "+ m.getSize());
    	
    	return s.toString();
    }
    
	/**
	 * メールサーバーネームを返す
	 * @return サーバーネーム
	 */
	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * サーバーネームを設定する
	 * @param serverUrl サーバーネーム
	 */
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * ユーザーＩＤを返す
	 * @return ユーザーＩＤ
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * ユーザーＩＤを設定する
	 * @param userId ユーザーＩＤ
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * パスワードを返す
	 * @return パスワード
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * パスワードを設定する
	 * @param password パスワード
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * ポート番号を返す
	 * @return ポート番号
	 */
	public String getPort() {
		return port;
	}

	/**
	 * ポート番号を設定する
	 * @param port ポート番号
	 */
	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * 接続したプロトコル名を返す
	 * @return プロトコル名
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * フィルターを返す
	 * @return フィルター
	 */
	public ReceiveFilter getFilter() {
		return filter;
	}

	/**
	 * フィルターを設定する
	 * @param filter フィルター
	 */
	public void setFilter(ReceiveFilter filter) {
		this.filter = filter;
	}

	/**
	 * ＳＳＬ接続かどうかを返す
	 * @return ＳＳＬ接続の場合は true それ以外 false
	 */
	public boolean isSsl() {
		return isSsl;
	}

	/**
	 * ＳＳＬ接続かどうかを設定する
	 * @param isSsl ＳＳＬ接続の場合は true それ以外 false
	 */
	public void setSsl(boolean isSsl) {
		// Setting the flag rebuilds the properties right away once server and user are set;
		// connect rebuilds them again anyway.
		this.isSsl = isSsl;
		if(this.serverUrl != null && this.userId != null){
			this.setProperties();
		}
	}
	
	

}
