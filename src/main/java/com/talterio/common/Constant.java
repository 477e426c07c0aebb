/*
 * Holds app-wide values. Fixed ones are the server base URLs, the network error marker, the
 * timeout, the login result codes and the chart query type codes. Mutable static fields hold
 * session and chart state that any code in the process can read or change, such as the logged-in
 * user and the selected station.
 */
package com.talterio.common;

import com.dorlanex.R;

/**
 * 存放项目中跟大家相关，但是平时不会改动的参数
 * 
 */
public final class Constant {
	/**
	 * Read once, when the class is first loaded. Setting the server.url system property after that
	 * has no effect, and the fallback is used when the property is absent.
	 */
	public static final String picUrl = System.getProperty("server.url", "http://203.0.113.10");
	/**
	 * Derived from picUrl by appending "/Mobile", so overriding server.url moves both URLs.
	 */
	public static final String webUrl = picUrl+"/Mobile";
	/* 网络异常 */
	public static final String NetWorkError = "ERROR";
	/* 请求超时 */
	public static final int TIMEOUT = 60000;
	/* 监控时间间隔(3s) */
	public static final long monitor_frequency = 3000L;

	/* 登陆返回常量值。0代表登陆成功 */
	public static final int LOGINSUCCESS = 0;
	/**
	 * These are Android string resource ids taken from R, not literal numbers; only LOGINSUCCESS
	 * is a fixed value.
	 */
	public static final int PASSWORDERROR = R.string.passwordError;
	public static final int USERNAMENOTEXIST = R.string.usernamenotExist;

	/* 点击年功率参数变量 */
	public static final String btn_stationdetail_power_QueryYear = "0";
	/* 点击月功率参数变量 */
	public static final String btn_stationdetail_power_QueryMonth = "1";
	/* 点击日功率参数变量 */
	public static final String btn_stationdetail_power_QueryDay = "2";

	/* 点击年发电量参数变量 */
	public static final String btn_stationdetail_kw_QueryYear = "0";
	/* 点击月发电量参数变量 */
	public static final String btn_stationdetail_kw_QueryMonth = "1";
	/* 点击日发电量参数变量 */
	public static final String btn_stationdetail_kw_QueryDay = "2";
	
	/*登录用户账号*/
	public static String USERNAME="";
	/*柱状图缩放比例*/
	public static double resolution_BarChart=5.0;
	/*折线图缩放比例*/
	public static double resolution_LineChart=21.0;
	/*图表标题文字大小*/
	public static float chartTitleTextSize=12.0f;
	
	/*当前选中电站ID*/
	public static String curStationId="";
	public static String curStationdName="";
	/*调试*/
	public static boolean Debug=false;
}
