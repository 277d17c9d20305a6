package jp.valsatix.common.util;

/**
 * 
 *
 * プロパティーファイルの名前と紐づくクラスの施術。<br>
 * <br>
 *　フィールド名　⇔　プロパティー名 のフォーマットで対応する。
 * <br>
 * ・フィールドはpublicかつ、public staticに宣言してください。<br>
 * ・フィールドの型は　String,Int,booleanのみ対応<br>
 * ・フィールド名　「＿」　⇔ プロパティー名　「．」に相当します。<br>
 * ・booleanはフィールド名に　is_ で始まる。 ⇔　プロパティー名 が　is.
 * で始まることで対応します。 
 * フィールド定義値は元のプロパティーから"true|1|yes|on|ok"の場合にTrueそれ以外false<br>
 * その他の比較値は定数　BOOLEAN_TRUEで一覧をすべて確認することができます。<br>
 * <br>
 * スタティックフィールドのみです。使う時は各クラスを継承して「this」とかはないです。
 *
 */
public interface PropertiesClass {

}
