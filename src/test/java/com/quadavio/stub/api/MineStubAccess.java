/*
 * Reads AccountPaths' sent SMS codes and a user's gold-bean balance from WalletPaths for the mine
 * tests.
 */
package com.quadavio.stub.api;

/** For the mine tests: what the SMS stand-in sent to a phone, another user's gold beans. */
public final class MineStubAccess {
	private MineStubAccess() {
	}

	public static String smsCode(String phone) {
		return AccountPaths.smsCodes.get(phone);
	}

	public static long goldBeans(long userId) {
		// WalletPaths.GOLD indexes the gold entry of the wallet's beans array.
		return WalletPaths.wallet(userId).beans[WalletPaths.GOLD];
	}
}
