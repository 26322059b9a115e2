package com.telrevo.money;

/**
 * The profile being edited; empty fields are left out of PersonalInfoUpdateTask's request.
 */
public class UserProfile {
	public String telephone = "";
	public String qqAccount = "";
	public String alipayAccount = "";
	public String nickname = "";
	public String gender = "";
	public String age = "";
	public String career = "";
}
