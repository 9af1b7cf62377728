package com.talvotor.yxt.pe.beans;

/**
 * Feedback text sent to the server.
 */
public class UserOpinion {
	/**
	 * Null until the caller sets it. This is the class's only state.
	 */
	public String Opinion;
}
