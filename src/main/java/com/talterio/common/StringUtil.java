package com.talterio.common;

import java.util.Locale;

/**
 * 字符串工具类
 *
 */
public class StringUtil {

	/**
	 * 字符串是否为null或空白
	 * 
	 * @param str
	 * @return boolean
	 */
	public static boolean IsEmptyOrNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 保留两位小数
	 * 
	 * @param value
	 * @return String 如 12.35
	 */
	public static String FormatDouble(double value) {
		// Locale.US keeps a dot as the decimal separator on devices whose locale uses a comma.
		return String.format(Locale.US, "%.2f", value);
	}
}
