/*
 * Checked exception whose message carries the given order string and states that its length must
 * exceed eight.
 */
package com.peldevia.blelibrary.exception;

public class InvalidLengthException extends Exception {
	private static final long serialVersionUID = -8403243429192483000L;

	public InvalidLengthException(String orderStr) {
		super("orderStr=" + orderStr + ", the length of orderString must more than 8!");
	}
}
