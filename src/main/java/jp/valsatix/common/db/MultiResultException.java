/*
 * Unchecked IllegalStateException subtype that carries only a message and adds no fields or
 * behaviour.
 */
package jp.valsatix.common.db;

public class MultiResultException extends IllegalStateException {

	public MultiResultException(String msg){
		super(msg);
	}

}
