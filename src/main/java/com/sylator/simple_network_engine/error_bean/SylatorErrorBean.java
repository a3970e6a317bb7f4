/*
 * Immutable code and message handed to listeners, built by the engine from a SylatorException or a
 * SylatorErrorCodeEnum entry.
 */
package com.sylator.simple_network_engine.error_bean;

/**
 * 错误信息: 错误码和说明
 */
public class SylatorErrorBean {
	private final int code;
	private final String msg;

	public SylatorErrorBean(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "SylatorErrorBean [code=" + code + ", msg=" + msg + "]";
	}
}
