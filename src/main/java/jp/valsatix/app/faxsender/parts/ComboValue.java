/*
 * Key/value pair used as a combo box item: lists of these are searched by key or by value, ordered
 * by key, and displayed by value.
 */
package jp.valsatix.app.faxsender.parts;

import java.io.Serializable;
import java.util.HashMap;

/**
 * コンボボックス用定数クラス
 * 
 */
public class ComboValue implements Serializable,Comparable<ComboValue> {

	//KEY
	private String key;
	//Value
	private String value;

	public ComboValue() {	}
	public ComboValue(String key,String value){
		this.key = key;
		this.value = value;
	}

	/**
	 * ValueからComboValueを取得
	 * @param value Value
	 * @param list コンボボックスリスト
	 * @return ComboValue
	 */
	public static ComboValue getFromValue(String value,ComboValue[] list){
		// A new map is built on every call. If several items share a value, the last one in the
		// array wins, and a value that is not found returns null.
		HashMap<String,ComboValue> map = new HashMap<>();
		for(ComboValue cValue:list){
			map.put(cValue.getValue(),cValue);
		}
		return map.get(value);
	}

	/**
	 * KeyからComboValueを取得
	 * @param key Key
	 * @param list コンボボックスリスト
	 * @return ComboValue
	 */
	public static ComboValue getFromKey(String key,ComboValue[] list){
		HashMap<String,ComboValue> map = new HashMap<>();
		for(ComboValue cValue:list){
			map.put(cValue.getKey(),cValue);
		}
		return map.get(key);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString(){
		// Combo boxes render items through toString, so the text shown is the value, not the key.
		return value;
	}

	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(ComboValue o) {
		key = (key ==null) ? "": key;
		String c = (o==null) ? "":o.getKey();
		return key.compareTo(c);
	}

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
