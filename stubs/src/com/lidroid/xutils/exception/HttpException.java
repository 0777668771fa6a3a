/*
 * 替身（stand-in）：xUtils 2 的下载错误（说明）。
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String message) {
		super(message);
	}
}
