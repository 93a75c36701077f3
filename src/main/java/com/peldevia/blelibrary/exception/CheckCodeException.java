/*
 * Checked exception whose message carries the given check string and reports its check code as
 * invalid.
 */
package com.peldevia.blelibrary.exception;

public class CheckCodeException extends Exception {
	private static final long serialVersionUID = 1520478043833542289L;

	public CheckCodeException(String checkStr) {
		super("checkStr=" + checkStr + ", invalid checkCode !");
	}
}
