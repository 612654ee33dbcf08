// Stands in for xUtils 2's HttpException (no registry serves xUtils 2): callers only receive it in onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
