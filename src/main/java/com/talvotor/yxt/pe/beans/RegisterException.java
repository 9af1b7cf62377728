package com.talvotor.yxt.pe.beans;

/**
 * Registration refused by the server; message holds the server's text.
 */
public class RegisterException extends Exception {
	private static final long serialVersionUID = -4344954248853810712L;
	/**
	 * Holds the same text as getMessage().
	 */
	public String message;

	public RegisterException(String message) {
		super(message);
		this.message = message;
	}
}
