/*
 * Minimal reply with a success flag and a data string.
 */
package com.talvotor.yxt.pe.beans;

public class ExternFlowResponse {
	public String data;
	public boolean success;
}
