/*
 * Builds dialogs: a date picker that opens on today's date, and alert dialog builders with a
 * title, an optional message and an optional single button. The date comes from Calendar, whose
 * month is zero-based, the same form DatePickerDialog takes. GetDatePicker is static, while the
 * getAlertDialog overloads are instance methods, so a caller creates a DialogBuilder first. Each
 * getAlertDialog call returns a new AlertDialog.Builder that the caller may configure further and
 * must show itself.
 */
package com.talterio.common;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

public class DialogBuilder {

	/**
	 * Type codes accepted by the dialogType parameter of GetDatePicker.
	 */
	public static final int YEAR_DIALOG = 0;
	public static final int YEAR_MONTH_DIALOG = 1;
	public static final int YEAR_MONTH_DAY_DIALOG = 2;

	/**
	 * 日期选择对话框
	 */
	public static DatePickerDialog GetDatePicker(Context ctx,
			DatePickerDialog.OnDateSetListener odsl, int dialogType) {
		/* 始终使用年月日对话框，dialogType 不生效 */
		int type = YEAR_MONTH_DAY_DIALOG;
		/*
		 * 获取当前时间参数
		 */
		Calendar ca = Calendar.getInstance();
		/*
		 * 创建日期选择对话框实例 参数1 ctx：依附的上下文 参数2 odsl：点击“确定后“，开启的监听 参数3:默认选中
		 * 年:ca.get(Calendar.YEAR); 月:ca.get(Calendar.MONTH); 日:ca.get(Calendar.DATE);
		 */
		DatePickerDialog ad = new DatePickerDialog(ctx, odsl,
				ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),
				ca.get(Calendar.DATE));

		// The full year-month-day picker needs no change to its views, so it is returned exactly
		// as the constructor built it.
		if (type == YEAR_MONTH_DAY_DIALOG) {
			return ad;
		}
		DatePicker picker = ad.getDatePicker();
		View year = null;
		View month = null;
		View day = null;
		if (picker != null) {
			/** 获取系统当前使用的语言 **/
			String language = Locale.getDefault().getDisplayLanguage();
			if ("English".equalsIgnoreCase(language)) {
				year = ((ViewGroup) ((ViewGroup) picker.getChildAt(0))
						.getChildAt(0)).getChildAt(3);
				month = ((ViewGroup) ((ViewGroup) picker.getChildAt(0))
						.getChildAt(0)).getChildAt(0);
				day = ((ViewGroup) ((ViewGroup) picker.getChildAt(0))
						.getChildAt(0)).getChildAt(1);
			} else {
				year = ((ViewGroup) ((ViewGroup) picker.getChildAt(0))
						.getChildAt(0)).getChildAt(0);
				month = ((ViewGroup) ((ViewGroup) picker.getChildAt(0))
						.getChildAt(0)).getChildAt(1);
				day = ((ViewGroup) ((ViewGroup) picker.getChildAt(0))
						.getChildAt(0)).getChildAt(2);
			}

			switch (type) {
			case YEAR_DIALOG:
				month.setVisibility(View.GONE);
				day.setVisibility(View.GONE);
				break;
			case YEAR_MONTH_DIALOG:
				day.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

		return ad;
	}

	/**
	 * 创建带有标题和信息的对话框
	 * 
	 * @param activity
	 *            弹出对话框的activity
	 * @param title
	 *            对话框标题
	 * @param msg
	 *            对话框信息
	 * @return 配置好的AlertDialog.Builder实例
	 */
	public AlertDialog.Builder getAlertDialog(Context activity, String title,
			String msg) {

		// Returns the builder without creating or showing the dialog; calling create() or show()
		// is left to the caller.
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg);

	}

	/**
	 * 与方法getAlertDialog(Context activity, String title, String msg)不同的地方在于：
	 * 
	 * 不设置对话框信息。
	 * 
	 * @param activity
	 *            弹出对话框的activity
	 * @param title
	 *            对话框标题
	 * @return 配置好的AlertDialog.Builder实例
	 */
	public AlertDialog.Builder getAlertDialog(Context activity, String title) {

		// Without a message, the caller can still add items, a custom view or buttons to the
		// returned builder before showing it.
		return new AlertDialog.Builder(activity).setTitle(title);

	}

	/**
	 * 创建带有一个按钮的对话框--【确定】
	 * 
	 * 点击按钮后仅关闭对话框。
	 * 
	 * @param activity
	 *            弹出对话框的activity
	 * 
	 * @param title
	 *            对话框标题
	 * 
	 * @param msg
	 *            对话框信息
	 * 
	 * @param btnOk
	 *            [确定] 按钮文字
	 * 
	 * @return 配置好的AlertDialog.Builder实例
	 */
	public AlertDialog.Builder getAlertDialog(Context activity, String title,
			String msg, String btnOk) {
		// The OK text is put on the negative button. Its listener does nothing, and an AlertDialog
		// closes after a button click by default, so pressing it only dismisses the dialog.
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
				.setNegativeButton(btnOk, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
	}

}
