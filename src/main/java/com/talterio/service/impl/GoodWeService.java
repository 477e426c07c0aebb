package com.talterio.service.impl;

import java.net.URLEncoder;

import com.talterio.common.Constant;
import com.talterio.common.HttpUtil;
import com.talterio.context.CoreService;

/**
 * 客户端接口实现：在 Constant.webUrl 上拼出请求地址，取回服务器的 JSON 文本。
 * 服务器无法访问时返回 Constant.NetWorkError（同一个字符串对象）。
 *
 */
public class GoodWeService implements CoreService {

	/**
	 * 登录
	 * @param username 用户名
	 * @param password 密码的 MD5（32 位小写十六进制）
	 * @return {"loginFlag","roleType"}
	 */
	@Override
	public String login(String username, String password) {
		return request("/Login", "username", username, "password", password);
	}

	/**
	 * 获取我的电站列表（按用户过滤）
	 * @param userName 用户名
	 * @param roleType 登录时返回的角色
	 * @return 电站数组
	 */
	@Override
	public String getMyStationList(String userName, String roleType) {
		return request("/StationList", "userName", userName, "roleType", roleType);
	}

	/**
	 * 某日发电量
	 * @param stationId 电站ID
	 * @param date yyyy-MM-dd
	 * @return {"EDay"} 单位 kWh
	 */
	@Override
	public String GetEDayForMobile(String stationId, String date) {
		return request("/EDay", "stationId", stationId, "date", date);
	}

	/**
	 * 某日功率曲线
	 * @param stationId 电站ID
	 * @param date yyyy-MM-dd
	 * @return [{"HourNum":"HH:mm","HourPower":瓦}]
	 */
	@Override
	public String getKwLineChart(String stationId, String date) {
		return request("/KwLineChart", "stationId", stationId, "date", date);
	}

	/**
	 * 电站详情，以及逆变器列表
	 * @param stationId 电站ID
	 * @return String
	 */
	@Override
	public String getMyStationDetail(String stationId) {
		return request("/StationDetail", "stationId", stationId);
	}

	/**
	 * 逆变器详情
	 * @param inverterSN 逆变器序列号
	 * @return String
	 */
	@Override
	public String getInverterDetail(String inverterSN) {
		return request("/InverterDetail", "inverterSN", inverterSN);
	}

	/**
	 * 逆变器异常信息（分页，最新的在前）
	 * @param inverterSN 逆变器序列号
	 * @param pageSize 每页条数
	 * @param pageIndex 页码，从1开始
	 * @return String
	 */
	@Override
	public String getInverterExceptionInfo(String inverterSN, String pageSize, String pageIndex) {
		return request("/InverterFaults", "inverterSN", inverterSN, "pageSize", pageSize,
				"pageIndex", pageIndex);
	}

	/**
	 * 电站发电量柱状图
	 * @param stationId 电站ID
	 * @param type 0-历史各年 1-该年各月 2-该月各日
	 * @param date yyyy-MM-dd
	 * @return String
	 */
	@Override
	public String getPowerBarChart(String stationId, String type, String date) {
		return request("/PowerBarChart", "stationId", stationId, "type", type, "date", date);
	}

	/**
	 * 电站下的设备（逆变器）列表
	 * @param stationId 电站ID
	 * @return [{desc,inventersn,power,status,eday,etotal,errormsg}]
	 */
	public String GetMyDeviceListById(String stationId) {
		return request("/DeviceList", "stationId", stationId);
	}

	/**
	 * 质保信息
	 * @param sn 逆变器序列号
	 * @return {OutputDate,WarrantyYears,EndDate,ErrorMessage}
	 */
	public static String getWarrantyMessage(String sn) {
		// Static, unlike the other calls, so it needs no service instance.
		return request("/Warranty", "sn", sn);
	}

	/**
	 * 拼出 webUrl + path?name=value&... 并请求；任何异常都返回 Constant.NetWorkError
	 * @param path 接口路径
	 * @param nameValues 参数名与参数值交替排列
	 * @return String
	 */
	private static String request(String path, String... nameValues) {
		try {
			StringBuilder url = new StringBuilder(Constant.webUrl).append(path);
			// Reads name/value pairs. An odd trailing name is ignored. Example: ("/PowerBarChart",
			// "stationId", "7", "type", "1") gives webUrl/PowerBarChart?stationId=7&type=1.
			for (int i = 0; i + 1 < nameValues.length; i += 2) {
				// A null value is sent as an empty parameter, for example "userName=".
				String value = nameValues[i + 1] == null ? "" : nameValues[i + 1];
				url.append(i == 0 ? '?' : '&').append(nameValues[i]).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			return HttpUtil.getJsonStringByHttp(url.toString());
		} catch (Exception e) {
			// Every failure, including a bad URL or a bad reply, yields this same marker, so
			// callers cannot tell causes apart.
			return Constant.NetWorkError;
		}
	}
}
