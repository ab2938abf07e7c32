package com.quadavio.stub.api;

/** For the mine tests: what the SMS stand-in sent to a phone. */
public final class MineStubAccess {
	private MineStubAccess() {
	}

	public static String smsCode(String phone) {
		return AccountPaths.smsCodes.get(phone);
	}
}
