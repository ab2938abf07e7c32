/*
 * Validates phone numbers as exactly eleven digits starting with 1.
 */
package com.quadavio.sop.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 电话号码工具
 * 
 */
public class PhoneUtil {

	/**
	 * 验证是不是一个手机号码
	 * 
	 * @param phoneNumber
	 *            手机号码
	 * @return 是否真实的手机号码
	 */
	public static boolean isMobileNumber(String phoneNumber) {
		// "13800000000" matches; "+8613800000000" and a ten-digit string do not.
		Pattern pattern = Pattern.compile("^(1)\\d{10}$");
		Matcher matcher = pattern.matcher(phoneNumber);
		System.out.println(matcher.matches() + "---");
		return matcher.matches();
	}

}
