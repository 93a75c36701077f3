/*
 * Checked exception with a fixed message reporting an invalid order type.
 */
package com.peldevia.blelibrary.exception;

public class InvalidTypeException extends Exception {
	private static final long serialVersionUID = 603148989338852825L;

	public InvalidTypeException() {
		super("Invalid Order Type!");
	}
}
