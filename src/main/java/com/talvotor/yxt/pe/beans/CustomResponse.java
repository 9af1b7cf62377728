/*
 * Service reply holding a State flag, the JsonData payload text and a Message string.
 */
package com.talvotor.yxt.pe.beans;

public class CustomResponse {
	public String JsonData;
	public String Message;
	public boolean State;
}
