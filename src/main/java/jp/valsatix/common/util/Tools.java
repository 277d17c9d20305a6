/*
 * Deep-copies an object by serializing it into an in-memory byte buffer and reading a new instance
 * back from those bytes.
 */
package jp.valsatix.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 雑多な関数群
 * 
 *
 */
public class Tools {
	
	/**
	 * 引数のオブジェクトのディープコピーを返す
	 * 
	 * @param <T> ただしSerializableオブジェクトのみ
	 * @param src コピー元オブジェクト
	 * @param bufSize バッファーサイズ
	 * @return コピーしたオブジェクト
	 * @throws IllegalArgumentException シリアライズで入出力エラーが発生した場合
	 */
	@SuppressWarnings("unchecked")
	public static <T> T copy(T src,int bufSize){
		
		T retObj = null;
		try{
			 // bufSize only sets the starting capacity of the byte buffer, which grows as more
			 // bytes are written.
			 ByteArrayOutputStream bout = new ByteArrayOutputStream(bufSize);
			 ObjectOutputStream oout = new ObjectOutputStream(bout);
			 oout.writeObject(src);

			 ObjectInputStream oin = new ObjectInputStream(new ByteArrayInputStream(bout.toByteArray()));
			 retObj = (T) oin.readObject();


			 oout.close();
			 bout.close();
			 oin.close();
		}catch (IOException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("bufSize is small");
			
		} catch (ClassNotFoundException e) {
			// The error is printed but not thrown, so retObj stays null and the method returns
			// null.
			e.printStackTrace();
		}		
		
		return retObj;
		
	}

}
