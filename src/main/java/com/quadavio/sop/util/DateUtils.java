/*
 * Formats timestamps into display strings and parses a date back into seconds. Most methods take
 * the timestamp as a decimal string and use its length to pick the unit: exactly 10 characters
 * means seconds, which are multiplied by 1000, and any other length means milliseconds. Each call
 * builds its own SimpleDateFormat in the default time zone, so calls share no formatter state.
 * formatRelativeTime backs both "today" variants by comparing the timestamp's calendar day with
 * the current day.
 */
package com.quadavio.sop.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * 指定格式解析时间
	 * 
	 * @param timestamp
	 *            时间戳，10 位时按秒处理，否则按毫秒处理
	 * @return
	 */
	public static String formatWithPattern(String timestamp, String timePattern) {
		Calendar ca = Calendar.getInstance();
		// BigDecimal accepts exponent forms, and toPlainString expands them before the length
		// check. For example, "1.4E+9" becomes "1400000000", which has 10 digits and so is read as
		// seconds. A fractional or non-numeric value makes Long.valueOf throw
		// NumberFormatException.
		BigDecimal bs = new BigDecimal(timestamp);
		String stampStr = bs.toPlainString();
		if (stampStr.length() == 10) {
			ca.setTimeInMillis(Long.valueOf(stampStr) * 1000);
		} else {
			ca.setTimeInMillis(Long.valueOf(stampStr));
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(timePattern);
		return dateFormat.format(ca.getTime());
	}

	/**
	 * 转成消息页面显示的时间 MM-dd HH:mm
	 * 
	 * @param timestamp
	 *            时间戳，10 位时按秒处理，否则按毫秒处理
	 * @return
	 */
	public static String formatShortTime(String timestamp) {
		Calendar ca = Calendar.getInstance();
		// The raw string is measured here, so a sign or leading zeros count toward the
		// 10-character test, and non-numeric input throws.
		if (timestamp.length() == 10) {
			ca.setTimeInMillis(Long.valueOf(timestamp) * 1000);
		} else {
			ca.setTimeInMillis(Long.valueOf(timestamp));
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		return dateFormat.format(ca.getTime());
	}
	
	public static String formatDateTime(String timestamp) {
		String datetime = "";
		try {
			// This is the only formatter that catches NumberFormatException; in that case it
			// returns an empty string.
			Long timestampSeconds = Long.parseLong(timestamp);
			if (timestamp.length() == 10) {
				timestampSeconds = timestampSeconds * 1000;
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// format(Object) treats a Number as milliseconds. For example, "1700000000" has 10
			// digits and becomes 1700000000000.
			datetime = dateFormat.format(timestampSeconds);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return datetime;
	}

	/**
	 * 格式为：yyyy-MM-dd HH:mm:ss
	 * 
	 * @param timestamp
	 *            时间戳，10 位时按秒处理，否则按毫秒处理
	 * @return
	 */
	public static String formatLongTimestamp(long timestamp) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The digit count of the long picks the unit, and a minus sign counts toward that length.
		String formatTimestamp = String.valueOf(timestamp);
		if(formatTimestamp.length() == 10){
			return dateFormat.format(timestamp * 1000);
		}else{
			return dateFormat.format(timestamp);
		}
	}

	/**
	 * 格式化时间 时间格式 ： 今天15:33 ; 02-13 18:19
	 * 
	 * @param timestamp
	 *            时间戳，10 位时按秒处理，否则按毫秒处理
	 * @return
	 */
	public static String formatTodayShortTime(String timestamp) {
		return formatRelativeTime(timestamp, "今天HH:mm", "MM-dd HH:mm");
	}

	/**
	 * 格式化时间 时间格式 ： 今天15:33 ; 2014-02-13 18:19
	 * 
	 * @param timestamp
	 *            时间戳，10 位时按秒处理，否则按毫秒处理
	 * @return
	 */
	public static String formatTodayDateTime(String timestamp) {
		return formatRelativeTime(timestamp, "今天HH:mm", "yyyy-MM-dd HH:mm");
	}

	/**
	 * 当天的时间用 todayPattern 格式化，其余用 formatPattern 格式化
	 * 
	 * @param timestamp
	 *            时间戳，10 位时按秒处理，否则按毫秒处理
	 * @param todayPattern
	 *            当天使用的格式
	 * @param formatPattern
	 *            其他日期使用的格式
	 * @return
	 */
	private static String formatRelativeTime(String timestamp,
			String todayPattern, String formatPattern) {
		Calendar ca = Calendar.getInstance();
		if (timestamp.length() == 10) {
			ca.setTimeInMillis(Long.valueOf(timestamp) * 1000);
		} else {
			ca.setTimeInMillis(Long.valueOf(timestamp));
		}

		Calendar now = Calendar.getInstance();
		SimpleDateFormat dateFormat;
		// All three fields must match in the default time zone, so the same month and day in
		// another year uses formatPattern.
		if (now.get(Calendar.YEAR) == ca.get(Calendar.YEAR)
				&& now.get(Calendar.MONTH) == ca.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) == ca
						.get(Calendar.DAY_OF_MONTH)) {
			dateFormat = new SimpleDateFormat(todayPattern);
		} else {
			dateFormat = new SimpleDateFormat(formatPattern);
		}

		return dateFormat.format(ca.getTime());
	}
	
	/**
	 * 格式化为 yyyy-MM-dd
	 * 
	 * @param timestamp
	 *            时间戳，10 位时按秒处理，否则按毫秒处理
	 * @return
	 */
	public static String formatDate(String timestamp) {
		Calendar ca = Calendar.getInstance();
		if (timestamp.length() == 10) {
			ca.setTimeInMillis(Long.valueOf(timestamp) * 1000);
		} else {
			ca.setTimeInMillis(Long.valueOf(timestamp));
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(ca.getTime());
	}

	/**
	 * 指定格式解析时间
	 * 
	 * @param date
	 *            格式:yyyy-MM-dd
	 * @return 对应的秒数，解析失败时返回当前时间的秒数
	 */
	public static long parseDateToSeconds(String date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// The parsed date is local midnight, and dividing by 1000 drops the milliseconds. On a
			// parse error the current time in seconds is returned, so a caller cannot tell that
			// result apart from a real date of today.
			return dateFormat.parse(date).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
			LogUtil.logObject("解析错误");
			return new Date().getTime() / 1000;
		}
	}

	/**
	 * 转成消息页面显示的时间 MM-dd HH:mm
	 * 
	 * @param timestamp
	 *            秒
	 * @return
	 */
	public static String formatMillisShortTime(long timestamp) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		// The argument is always multiplied by 1000, whatever its length.
		return dateFormat.format(new Date(timestamp * 1000));
	}
}
