/*
 * Reads AccountPaths' captcha texts and creates users directly in its static tables for the login
 * tests.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONObject;

/** For the login tests: a captcha's text, and accounts made as the register path makes them. */
public final class LoginStubAccess {
	private LoginStubAccess() {
	}

	public static String captcha(String id) {
		return AccountPaths.captchas.get(id);
	}

	public static JSONObject account(ApiStub stub, String phone, String pwdMd5, boolean master) {
		// The nickname is "用户" plus the phone from its eighth character on, so "13800001234" gives
		// "用户1234". Shorter phones throw.
		JSONObject user = AccountPaths.newUser(stub, phone, "用户" + phone.substring(7));
		// pwdMd5 is stored as given, unlike AccountStubAccess, which hashes a plain password.
		AccountPaths.passwords.put(user.getLongValue("userid"), pwdMd5);
		user.put("roleflag", master ? AccountPaths.ROLE_MASTER : AccountPaths.ROLE_USER);
		return user;
	}
}
