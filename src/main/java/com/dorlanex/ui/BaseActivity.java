/*
 * Base activity that stores getResources() in res during onCreate, so subclasses can use res only
 * after calling super.onCreate; roleType is one static value shared by every screen.
 */
package com.dorlanex.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * 所有界面的基类
 *
 */
public class BaseActivity extends Activity {

	/* 资源 */
	protected Resources res;

	/* 登录用户权限，登录时记录，其他界面读取 */
	protected static String roleType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = getResources();
	}
}
