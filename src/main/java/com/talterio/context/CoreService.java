package com.talterio.context;

/**
 * 客户端接口
 *
 */
public interface CoreService {

	
	/**
	 * 获取我的电站列表
	 * @param userName 用户名，手机号
	 * @param password 密码
	 * @return String
	 */
	String getMyStationList(String userName,String password);
	
	/**
	 * 电站功率图（逆变器总功率）
	 * @param stationId  电站ID
	 * @param date 参数，年以yyyy 月是yyyy-MM 日是yyyy-MM-dd
	 * @return String
	 */
	String GetEDayForMobile(String stationId,String date);
	
	/**
	 * 收益图（电站发电量）
	 * @param stationId 电站ID
	 * @param date 参数，年以yyyy 月是yyyy-MM 日是yyyy-MM-dd
	 * @return String
	 */
	String getKwLineChart(String stationId,String date);
	
	
	/**
	 * 电站详情，以及逆变器列表
	 * @param stationId  string 电站ID
	 * @return String
	 */
    String getMyStationDetail(String stationId);
    
    /**
     * 逆变器详情
     * @param inverterSN 逆变器序列号 SERIALNUMBER
     * @return String
     */
    String getInverterDetail(String inverterSN);
    
    /**
     * 逆变器异常信息统计
     * @param statonid  String  电站ID
     * @param starttime String  开始时间
     * @param endtime   String  结束时间
     * @return String
     */
    String getInverterExceptionInfo(String statonid,String starttime,String endtime);
    
    
	
	/**
	 * 登录
	 * @param username  string 用户名(手机号)
	 * @param password  string 密码
	 * @return String
	 */
    String login(String username,String password);
    
    /**
     * 电站发电量图表
     * @param stationId String 电站id
     * @param date String 参数，年以yyyy 月是yyyy-MM 日是yyyy-MM-dd
     * @param choose String 0-年 1-月
     * @return String
     */
    String getPowerBarChart(String stationId,String date,String choose);
}
