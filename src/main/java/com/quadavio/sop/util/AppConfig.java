/*
 * Holds app-wide static settings: the server base addresses, a storage directory path, and helpers
 * for the version label and for creating that directory. The static block runs when the class
 * first loads and overwrites imgBaseUrl and apiBaseUrl, so code reading those fields sees the
 * values picked for the environment.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppConfig {
	
	public static String defaultCode = "0000";
	
	private static String envName = " dev ";
	
	public static String imgBaseUrl = "https://dev-img.example/";
	public static String apiBaseUrl = "https://dev-api.example/api/";
	public static String testUploadUrl = "https://test-upload.example/";
	public static String testApiUrl = "https://test-api.example/api/";

	public static String uploadUrl = "https://upload.example/";
	public static String apiUrl = "https://api.example/api/";

	public static String preUploadUrl = "//https://pre-upload.example/";
	public static String preApiUrl = "https://pre-api.example/api/";
	
	public static String packageName = "com.quadavio.sop";
	static {
		// 按构建环境切换服务器地址
		switch ("PULISH") {
		case "DEV":
			envName = " dev ";
			break;
		case "TEST":
			envName = " test ";
			imgBaseUrl = testUploadUrl;
			apiBaseUrl = testApiUrl;
			break;
		case "PULISH":
			envName = "";
			imgBaseUrl = uploadUrl;
			apiBaseUrl = apiUrl;
			break;
		case "PRE_PULISH":
			envName = "";
			imgBaseUrl = preUploadUrl;
			apiBaseUrl = preApiUrl;
			break;
		}
	}
	
	public static final String sdcardDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()+"/stbl/";

	/**
	 * 获取应用的版本名，格式为 "V 版本号"
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			// Any failure, such as a missing package entry, is caught, and the fallback label is
			// returned instead of an exception.
			versionName = "V "
					+ context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = " V 版本号未知";
		}
		return versionName;
	}
	
	public static void createSdcardDir() {
		// The result of mkdirs is only logged, so a failed creation never throws and callers are
		// not told about it.
		if (!new File(sdcardDir).exists()) {
			LogUtil.logObject("创建文件的结果:"+new File(sdcardDir).mkdirs());
		}
	}
}
