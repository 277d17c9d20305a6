package jp.valsatix.common.db;

public class MultiResultExeption extends IllegalStateException {

	public MultiResultExeption(String msg){
		super(msg);
	}

}
