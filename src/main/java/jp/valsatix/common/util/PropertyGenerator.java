package jp.valsatix.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Properties;

/**
 * 
 * 
 * プロパティーファイルの名前と紐づくクラスをゲネレートするクラスです。<br>
 * <br>
 * 　フィールド名　⇔　プロパティー名 のフォーマットで対応する。<br>
 * <br>
 * ・フィールドはpublicかつ、public staticに宣言してください。<br>
 * ・フィールドの型は　String,Int,booleanのみ対応<br>
 * ・フィールド名　「＿」　⇔ プロパティー名　「．」に相当します。<br>
 * ・booleanはフィールド名に　is_ で始まる。 ⇔　プロパティー名 が　is.
 * で始まることで対応します。 
 * フィールド定義値は元のプロパティーから"true|1|yes|on|ok"の場合にTrueそれ以外false<br>
 * その他の比較値は定数　BOOLEAN_TRUEで一覧をすべて確認することができます。<br>
 * <br>
 * スタティックフィールドのみです。
 * 使う時は各クラスを継承して「this」とかはないです。<br>
 * <br>
 * 例1.) フィールド定義クラス<br>
 * <br>
 * このクラスのスタティックフィールドstr_aaaに<br>
 * "bbb"の値が入ります。<br>
 * プロパティー<br>
 * ・str.aaa = bbb<br>
 * <br>
 * 例2.) フィールド定義クラス<br>
 * このクラスのスタティックフィールドis_debugに<br>
 * true の値が入ります<br>
 * プロパティー<br>
 * ・is.debug<br>
 * 
 *　設定値は"true|1|yes|on|ok"の場合にTrueになる。それ以外はfalse<br>
 *
 *
 * 　例3.) フィールド定義クラス<br>
 * 　このクラスのスタティックフィールドstr_error_mailStyleに<br>
 * 　プロパティー str.error.mailStyle の値が入ります。<br>
 * 　型はフィールドの型で決まります。<br>
 * 
 * 
 */
public class PropertyGenerator {
	
	/**
	 * プロパティーの比較値
	 */
	public static final String BOOLEAN_TRUE = "TRUE|1|YES|ON|OK";

	/**
	 * プロパティーファイルを読み取り、PropertiesClassで引数指定のクラスをゲネレートする。
	 * 
	 * @param targetPropertiesClass プロパティーファイルをセットするクラス（PropertiesClass）
	 * @param prop プロパティーファイル(*.properties)
	 * @param isCheckPropertyValue 未使用（対応するプロパティーがない場合は常にエラー）
	 * @throws FileNotFoundException プロパティーファイルが存在しない場合
	 * @throws IOException 入出力エラーの場合
	 * @throws IllegalAccessException アクセス権がない場合、または対応するプロパティーがない場合
	 */
	public static void load(Class<? extends PropertiesClass> targetPropertiesClass,File prop,boolean isCheckPropertyValue) throws FileNotFoundException, IOException, IllegalAccessException{
		
		Properties pro = new Properties();
		// 読み込んだら入力ストリームを閉じる
		try(FileInputStream in = new FileInputStream(prop)){
			pro.load(in);
		}
		PropertyGenerator.valueToField(targetPropertiesClass,pro,isCheckPropertyValue);
		
	}
	
	/**
	 * プロパティーのキーをフィールド名にPropertiesClassで引数指定のクラスをゲネレートする。
	 * @param targetPropertiesClass プロパティーファイルをセットするクラス（PropertiesClass）
	 * @param hash プロパティー情報の詰まったハッシュ
	 * @param isCheckPropertyValue 未使用
	 * @throws IllegalAccessException アクセス権がない場合、または対応するプロパティーがない場合
	 */
	@SuppressWarnings("unused")
	private static void valueToField(Class<? extends PropertiesClass> targetPropertiesClass,Hashtable<Object,Object> hash,boolean isCheckPropertyValue) throws IllegalAccessException{
		
		// getFields returns only public fields, including inherited ones; static fields are set by
		// passing the class as the target, which reflection ignores for statics.
		for(Field fld : targetPropertiesClass.getFields()){
			
			// Every underscore becomes a dot, so str_error_mailStyle looks up str.error.mailStyle;
			// a field with no matching key always throws, whatever isCheckPropertyValue says.
			String value = (String)hash.get(fld.getName().replace('_', '.'));
			
			if(value == null){
				throw new IllegalAccessException("フィールド定義に対応したプロパティが設定されていません。 フィールド定義値:" + fld.getName());
			}
						
			if(fld.getType().getName().equals(String.class.getName())){
				fld.set(targetPropertiesClass, value);
			}else if(fld.getType().getName().equals("int")){
				// A value that is not an integer throws NumberFormatException, which is not among
				// the declared exceptions.
				fld.setInt(targetPropertiesClass,new Integer(value));
			}else if(fld.getType().getName().equals("boolean")){
				// The whole upper-cased value must match one of the alternatives, so "yes" and
				// "Ok" give true, while "yes " with a trailing space or "true1" give false.
				fld.setBoolean(targetPropertiesClass,value.toUpperCase().matches(BOOLEAN_TRUE));
			}
		}		
	}

}
