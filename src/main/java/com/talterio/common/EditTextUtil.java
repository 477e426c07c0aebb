package com.talterio.common;

import android.text.Editable;

/**
 * Null-tolerant helpers for reading EditText content.
 */
public class EditTextUtil {
	/**
	 * 获取输入框去除首尾空白后的内容
	 * 
	 * @param et
	 *            输入框
	 * @return String 输入框为null时返回空字符串""，否则返回去除首尾空白后的内容
	 */
	public static String trimToEmpty(Editable et) {

		if (et == null) {
			return "";
		}

		return et.toString().trim();

	}

	/**
	 * 检测输入框内容是否为null，或空白
	 * 
	 * @param et
	 *            输入框
	 * @return boolean 输入框为null或去除空白后为空返回true; 否则返回false
	 */
	public static boolean isBlank(Editable et) {
		// Input that is only whitespace counts as blank, because it is trimmed first.
		return trimToEmpty(et).length() == 0;
	}

}
