package com.talvotor.yxt.pe.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * Account profile as the server sends it. UID 0 is the anonymous user; BOD is the birthday.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1235947795101011791L;
	public Date BOD;
	public String Email;
	public String FullName;
	public String Gender;
	public String ImageUrl;
	public String LoginName;
	public String MobilePhoneNumber;
	public String NickName;
	public String QQ;
	/**
	 * 0 marks the anonymous user. Check it before treating the profile as a logged-in account.
	 */
	public int UID;
}
