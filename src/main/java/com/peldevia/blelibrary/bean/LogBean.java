/*
 * Plain holder that ties an operation and its value to a device macId. All three fields are set
 * together by the one constructor and can each be replaced later.
 */
package com.peldevia.blelibrary.bean;

public class LogBean {
	private String macId;
	private String operation;
	private String value;
	public LogBean(String macId, String operation, String value) {
		super();
		this.macId = macId;
		this.operation = operation;
		this.value = value;
	}
	public String getMacId() {
		return macId;
	}
	public String getOperation() {
		return operation;
	}
	public String getValue() {
		return value;
	}
	public void setMacId(String macId) {
		this.macId = macId;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public String toString() {
		// Each value sits in single quotes, so a null prints as the word null: new LogBean("a",
		// "b", null) gives LogBean{macId='a', operation='b', value='null'}.
		return "LogBean{macId='" + macId + "', operation='" + operation + "', value='" + value + "'}";
	}
	
	
	
	
}
