package jp.valsatix.common.net.ssl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 
 * 自己認証局証明書が必要な場合使用する。
 * <br>
 * 	例） 
 * <br>
 * //JREがＷｉｎｄｏｗｓときかＬｉｎｕＸかによって変更 <br>
 * String sep = (File.separator.equals("\\"))? "\\" : "/"; <br>
 * <br>
 * //キーストアーパスを変更 <br>
 * String jreKeyStorePath = <br>
 * System.getProperty("java.home") +　sep +"lib" + sep +
 * "security"+ sep + "cacerts"; <br>
 * <br>
 * //自己認証局証明書をインポートした <br>
 * new Keystore().importKeystore(jreKeyStorePath,requreImportFilePath);// <br>
 * <br>
 * Keystore.setSystemProperties(jreKeyStorePath); <br>
 *
 */
public class Keystore {
	
	/**
	 * JavaDefaultKeystoreのパスワード
	 */
	public final String password = "changeit";
	
	/**
	 * keytoolがあるフォルダパス
	 */
	private String keytoolPathDir = "";

	/**
	 * 証明書をインポートする
	 * @param storeFilePath　キーストアーのファイルパス
	 * @param certFilePath	 ＣＥＲＴファイルパス
	 * @throws IOException　自己認証局証明書ののインポートで失敗した場合
	 */
	public void importKeystore(String storeFilePath,String certFilePath) throws IOException {
				
		Runtime runtime = Runtime.getRuntime();
		// The keytool prefix is joined directly before "keytool", so a non-empty directory must
		// end with a separator. 引数は配列で渡す(パスを引用符で囲むとLinuxではそのまま渡る)。
		// JKS形式にする(PKCS12はパスワードなしのトラストストアとして使えない)。
		Process exec = runtime.exec(new String[] {this.keytoolPathDir + "keytool", "-import", "-file", certFilePath,
				"-keystore", storeFilePath, "-storepass", this.password, "-noprompt", "-storetype", "JKS"});
		BufferedReader br = new BufferedReader(new InputStreamReader(exec.getInputStream()));
		
		String readLine = "";
		StringBuilder message = new StringBuilder();
		// Only standard output is read; keytool messages on the error stream are not collected
		// into the exception text.
		while((readLine = br.readLine()) != null){
			message.append(readLine);
		}
		
		int ret = 0;
		try {
			ret = exec.waitFor();
		} catch (InterruptedException e) {
			throw new IOException(e + "\n" + message.toString());
		}
		
		// A non-zero exit from keytool is reported as an IOException holding the collected output.
		if(ret != 0){
			throw new IOException(message.toString());
		}

	}

	/**
	 * JVMでキーストアーを使用するようにシステムプロパティーを設定する（System.getProperties）
	 * @param storeFilePath
	 */
	public static void setSystemProperties(String storeFilePath){
	    	    
		File keystoreFile = new File(storeFilePath);
		
		// Nothing is set when the file is missing or is a folder, and no error is raised.
		if(keystoreFile.isFile()){
			System.getProperties().put("javax.net.ssl.trustStore",storeFilePath);
			System.getProperties().put("javax.net.ssl.keyStore",storeFilePath);
		}
		
	}

	/**
	 * keytoolPathDirをキーストアーのパスとして使い、システムプロパティーを設定する
	 */
	public void setSystemProperties(){
		// This uses the keytool directory as the keystore path, so it only works when that field
		// holds a keystore file path.
		Keystore.setSystemProperties(this.keytoolPathDir);
	}

	/**
	 * keytoolがあるフォルダパスを返す
	 * 
	 * @return keytoolがあるフォルダパス
	 */
	public String getKeytoolPathDir() {
		return keytoolPathDir;
	}

	/**
	 * keytoolがあるフォルダパスを設定する
	 * 
	 * @param keytoolPathDir
	 */
	public void setKeytoolPathDir(String keytoolPathDir) {
		this.keytoolPathDir = keytoolPathDir;
	}
	
}
