/*
 * Gives the account tests AccountPaths' static account state: it creates masters, issues tokens,
 * publishes versions and reads sent SMS codes.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.wxapi.Md5Util;

/** For the account tests: masters, sessions, SMS codes and published versions of the stand-in. */
public final class AccountStubAccess {
	private AccountStubAccess() {
	}

	public static JSONObject newMaster(ApiStub stub, String phone, String password) {
		// The nickname is "店主" plus the phone's last four digits, so "13800001234" gives "店主1234".
		// A phone shorter than four characters throws.
		JSONObject user = AccountPaths.newUser(stub, phone, "店主" + phone.substring(phone.length() - 4));
		user.put("roleflag", AccountPaths.ROLE_MASTER);
		user.put("imgurl", stub.baseUrl() + "img/none.png");
		// The password is stored as Md5Util.md5(password, null), so logins must send the same
		// hash.
		AccountPaths.passwords.put(user.getLongValue("userid"), Md5Util.md5(password, null));
		return user;
	}

	public static JSONObject token(ApiStub stub, long userid) {
		return AccountPaths.token(stub, userid);
	}

	public static String smsCode(String phone) {
		return AccountPaths.smsCodes.get(phone);
	}

	public static void publish(ApiStub stub, int versioncode, int forceversioncode, byte[] file) {
		// The version name is the code plus ".0"; for example, 3 gives "3.0".
		AccountPaths.publish(stub, versioncode, forceversioncode, versioncode + ".0", "新功能", file);
	}
}
