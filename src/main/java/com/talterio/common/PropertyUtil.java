/*
 * Reads and writes string values in the app's default SharedPreferences, the store obtained from
 * the given Context. Values written by SetValue are read back by GetValue under the same key, and
 * GetAllValue exposes every stored entry.
 */
package com.talterio.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * 程序配置文件操作工具类
 * 
 *
 */
public class PropertyUtil {
	
	/**
	 * 通过键key
	 * 获取值value
	 *
	 * @param ctx
	 *            activity上下文
	 * @param key
	 * 
	 * @return value
	 */
	
	public static String GetValue(Context ctx, String key) {
		String value = "";
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// A missing key yields "" rather than null.
		return spf.getString(key, value);
 	}
	public static Map<String, ?> GetAllValue(Context ctx) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Returns every stored entry, including values that were not written as strings.
		return spf.getAll();
	}

	/**
	 * 写入一对键值key-value
	 * 
	 * @param ctx
	 *            activity上下文
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @return true:写入成功
	 */
	public static boolean SetValue(Context ctx, String key, String value) {

		boolean flag = false;
		try {
			SharedPreferences spf = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor et = spf.edit();
			et = et.putString(key, value);
			// commit writes synchronously and reports whether the write succeeded. Any exception
			// on the way leaves flag false.
			flag = et.commit();
		} catch (Exception e) {
		}

		return flag;
	}

	

}
