/*
 * Checked exception whose message carries the given order string and states that its length must
 * be even.
 */
package com.peldevia.blelibrary.exception;

public class EvenLengthException extends Exception {
	private static final long serialVersionUID = -2825702193232980542L;

	public EvenLengthException(String orderStr) {
		super("orderStr=" + orderStr + ", the length of orderString must in even number!");
	}
}
