/*
 * Derives sort keys from strings for alphabetical grouping. getFirstLetter converts the string to
 * pinyin first, while getFirstLetterOfText looks only at the raw first character after trimming.
 * Both return "#" for anything that is not A–Z.
 */
package com.quadavio.sop.util;

import com.quadavio.sop.model.mgs.SortToken;

import java.util.Locale;

public class SortKeyUtils {

	/**
	 * 取得中文和英文第一个字符串的大写
	 */
	public static String getFirstLetter(String str) {
		String letter = "#";

		if (str != null && str.length() > 0) {
			String pinyin = PinyinHelper.getInstance().toPinyin(str);
			pinyin = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
			if (pinyin.matches("[A-Z]")) {
				letter = pinyin.toUpperCase(Locale.CHINESE);
			}
		}
		return letter;
	}
	
	/**
	 * 取得文本中第一个字符串的大写
	 */
	public static String getFirstLetterOfText(String str) {
		String letter = "#";

		if (str != null && !"".equals(str.trim())) {
			String first = str.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
			if (first.matches("[A-Z]")) {
				letter = first.toUpperCase(Locale.CHINESE);
			}
		}else{
			// Unlike getFirstLetter, null or blank input returns null instead of "#".
			letter = null;
		}
		return letter;
	}

	public static SortToken toSortToken(String str) {
		SortToken token = new SortToken();
		if (str != null && str.length() > 0) {
			str = str.replace(" ", "");
			// For example, "ab 中文cd" loses its space to become "ab中文cd", which splits into "ab"
			// and "cd". That appends 'a' and 'c' to simpleSpell and "ab" and "cd" to wholeSpell;
			// the Chinese characters never reach the token.
			String[] strs = str.split("[\\u4E00-\\u9FA5]+");// 按连续的中文字符分割
			for (String s : strs) {
				if (s.length() > 0) {
					token.simpleSpell += s.charAt(0);
					token.wholeSpell += s;
				}
			}
		}
		return token;
	}

}
