/*
 * Stand-in for the payment services (WeChat pay and Alipay), which can't be had here: billing
 * services are not rebuilt. Every payment answers unpaid (the user left the payment) unless a
 * test's own call sets the answer. A paid order is remembered by its pay number, so the API
 * stand-in can check it the way the real server asks the payment service.
 */
package com.quadavio.stub.pay;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PayStandIn {

	/** The payment services' code for a payment the user left without paying. */
	public static final int UNPAID = -2;

	private static volatile int answer = UNPAID;
	private static final Set<String> paid = ConcurrentHashMap.newKeySet();

	private PayStandIn() {
	}

	/** For tests only: the answer of the payments that follow (0 paid, other codes unpaid). */
	public static void setAnswer(int code) {
		answer = code;
	}

	/** One payment of the order: returns the code the payment service answers. */
	public static int pay(String orderNo) {
		int code = answer;
		if (code == 0 && orderNo != null) {
			paid.add(orderNo);
		}
		return code;
	}

	public static boolean isPaid(String orderNo) {
		return paid.contains(orderNo);
	}
}
