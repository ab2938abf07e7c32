/*
 * Result callback pair; both receive the request flag, response text and caller tag.
 */
package com.quadavio.sop.util;

/**
 * 接口回调
 *
 */
public interface ApiCallback {
	void onSuccess(String urlFlag, String response, Object tag);

	void onError(String urlFlag, String response, Object tag);
}
