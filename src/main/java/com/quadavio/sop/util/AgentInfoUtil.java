/*
 * Both methods return the same AppInfoUtil.getDeviceInfo() string, so either name yields an
 * identical header value.
 */
package com.quadavio.sop.util;

import android.content.Context;

/**
 * The User-Agent the API clients send: the app's device line (see AppInfoUtil.getDeviceInfo).
 */
public class AgentInfoUtil {

	public static String getAgentInfo(Context context) {
		return AppInfoUtil.getDeviceInfo();
	}

	public static String getUserAgent(Context context) {
		return AppInfoUtil.getDeviceInfo();
	}
}
