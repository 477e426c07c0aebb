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
     * 逆变器异常信息（分页，最新的在前）
     * @param inverterSN String 逆变器序列号
     * @param pageSize   String 每页条数
     * @param pageIndex  String 页码，从1开始
     * @return String
     */
    String getInverterExceptionInfo(String inverterSN,String pageSize,String pageIndex);
    
    
	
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
     * @param type String 0-历史各年 [YearNum,YearEnergy] 1-该年各月 [MonthNum,MonthEnergy] 2-该月各日 [DayNum,DayEnergy]
     * @param date String 参数，yyyy-MM-dd（取其年或年月）
     * @return String
     */
    String getPowerBarChart(String stationId,String type,String date);
}
