/*
 * Pairs a remote method name with its already serialized parameter string for one call.
 */
package com.talvotor.yxt.pe.beans;

public class CustomRequest {
	public String RequestMethod;
	public String RequestParams;

	public CustomRequest(String requestMethod, String requestParams) {
		RequestMethod = requestMethod;
		RequestParams = requestParams;
	}
}
