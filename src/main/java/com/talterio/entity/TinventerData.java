/*
 * Describes one row of inverter readings in two ways. String constants name a table and its
 * columns, and a bean carries one field per column: ids, serial number, mode and date as strings,
 * and power and energy readings as boxed Double. Using Double rather than double lets null stand
 * for a reading that is absent, and every field starts as null. Code that maps a database row to
 * this object pairs each COLNAME constant with the matching setter.
 */
package com.talterio.entity;

public class TinventerData {

	/**
	 * Table name shared by any SQL built from these constants, so renaming it changes the table
	 * that code addresses.
	 */
	public static final String TABLE_NAME = "TinventerData";

	/**
	 * "_id" is the column name Android's CursorAdapter expects as a row's unique key.
	 */
	public static final String COLNAME_ID = "_id";
	public static final String COLNAME_INVENTERSN = "inventerSN";
	/**
	 * Each column constant's text must match the column actually present in the table, or lookups
	 * by that name fail.
	 */
	public static final String COLNAME_PAC = "pac";
	public static final String COLNAME_LOADPOWER = "loadPower";
	public static final String COLNAME_EDAY = "eDay";
	public static final String COLNAME_ELOADDAY = "eLoadDay";
	public static final String COLNAME_ERRORMESSAGE = "errorMessage";
	public static final String COLNAME_ETOTAL = "eTotal";
	public static final String COLNAME_HTOTAL = "hTotal";
	public static final String COLNAME_ETOTALLOAD = "eTotalLoad";
	public static final String COLNAME_WORKMODE = "workMode";
	public static final String COLNAME_OPERATIONMODE = "operationMode";
	public static final String COLNAME_CREATIONDATE = "creationDate";
	public static final String COLNAME_EHOUR = "eHour";


    /*逆变器id*/
    private String id = null;

    /* 逆变器编码*/
    private String inventerSN = null;

    /* 有功功率*/
    private Double pac = null;

    /* 负载功率*/
    private Double loadPower = null;

    /* 当日发电量*/
    private Double eDay = null;

    /* 当日负载用电量*/
    private Double eLoadDay = null;

    /* 错误信息*/
    private String errorMessage = null;

    /* 累计发电量*/
    private Double eTotal = null;

    /* 累计发电时间(h)*/
    private Double hTotal = null;

    /* 累计负载用电量*/
    private Double eTotalLoad = null;

    /* 工作模式*/
    private String workMode = null;

    /* 操作模式*/
    private String operationMode = null;

    /* 创建时间*/
    private String creationDate = null;




	private Double eHour=null;

	private static final String Tag = "TinventerData";

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Returns a Double that may be null. Unboxing it straight into a double, for example double t
	 * = d.geteTotal(), throws NullPointerException when no value was set.
	 */
	public Double geteTotal() {
		return eTotal;
	}

	public void seteTotal(Double eTotal) {
		this.eTotal = eTotal;
	}

	/**
	 * Total generating time, counted in hours.
	 */
	public Double gethTotal() {
		return hTotal;
	}

	public void sethTotal(Double hTotal) {
		this.hTotal = hTotal;
	}

	public Double geteTotalLoad() {
		return eTotalLoad;
	}

	public void seteTotalLoad(Double eTotalLoad) {
		this.eTotalLoad = eTotalLoad;
	}

	public String getWorkMode() {
		return workMode;
	}

	public void setWorkMode(String workMode) {
		this.workMode = workMode;
	}

	public String getOperationMode() {
		return operationMode;
	}

	public void setOperationMode(String operationMode) {
		this.operationMode = operationMode;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}



	/**
	 * 
	 * @return eHour
	 */
	public Double geteHour() {
		// Returns null unless the field has been assigned.
		return eHour;
	}
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInventerSN() {
		return inventerSN;
	}

	public void setInventerSN(String inventerSN) {
		this.inventerSN = inventerSN;
	}

	/**
	 * Active power reading; like the other readings it may be null.
	 */
	public Double getPac() {
		return pac;
	}

	public void setPac(Double pac) {
		this.pac = pac;
	}

	public Double getLoadPower() {
		return loadPower;
	}

	public void setLoadPower(Double loadPower) {
		this.loadPower = loadPower;
	}

	public Double geteDay() {
		return eDay;
	}

	/**
	 * Stores the boxed value as given, so passing null clears the day's energy reading.
	 */
	public void seteDay(Double eDay) {
		this.eDay = eDay;
	}

	public Double geteLoadDay() {
		return eLoadDay;
	}

	/**
	 * Same storage rule as seteDay: the value is kept as given, so passing null clears the day's
	 * load energy.
	 */
	public void seteLoadDay(Double eLoadDay) {
		this.eLoadDay = eLoadDay;
	}

}
