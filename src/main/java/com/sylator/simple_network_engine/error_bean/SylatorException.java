/*
 * A checked exception carrying a numeric error code with its message; the engine turns both into a
 * SylatorErrorBean.
 */
package com.sylator.simple_network_engine.error_bean;

/**
 * 带错误码的异常
 */
public class SylatorException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int code;

	public SylatorException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
