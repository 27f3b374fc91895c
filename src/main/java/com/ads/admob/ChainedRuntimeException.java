/*
 * Unchecked exception that carries a message together with its underlying cause.
 */
package com.ads.admob;

public class ChainedRuntimeException extends RuntimeException
{
	public ChainedRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
