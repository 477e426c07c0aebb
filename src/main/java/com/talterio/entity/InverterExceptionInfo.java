/*
 * Holds one exception record for an inverter as five strings: serial number, date, state, error
 * code and message text. The fields are filled and read only through the paired getters and
 * setters, which neither check nor convert values. Every field starts as null until its setter is
 * called, so readers should expect null for any value the source did not supply.
 */
package com.talterio.entity;

public class InverterExceptionInfo {
	/*InverterSN:序列号*/
	private String exceptioninfo_inverterSN;
	/*Date:日期*/
	private String exceptioninfo_inverterDate;
	/*State:状态*/
	private String exceptioninfo_inverterState;
	/*Code:错误码*/
	private String exceptioninfo_inverterCode;
	/*Sgatext:异常信息*/
	private String exceptioninfo_inverterInfo;
	
	/**
	 * Each accessor stores or returns its value unchanged, with null allowed.
	 */
	public String getExceptioninfo_inverterSN() {
		return exceptioninfo_inverterSN;
	}
	public void setExceptioninfo_inverterSN(String exceptioninfo_inverterSN) {
		this.exceptioninfo_inverterSN = exceptioninfo_inverterSN;
	}
	public String getExceptioninfo_inverterDate() {
		return exceptioninfo_inverterDate;
	}
	public void setExceptioninfo_inverterDate(String exceptioninfo_inverterDate) {
		this.exceptioninfo_inverterDate = exceptioninfo_inverterDate;
	}
	public String getExceptioninfo_inverterState() {
		return exceptioninfo_inverterState;
	}
	public void setExceptioninfo_inverterState(String exceptioninfo_inverterState) {
		this.exceptioninfo_inverterState = exceptioninfo_inverterState;
	}
	public String getExceptioninfo_inverterCode() {
		return exceptioninfo_inverterCode;
	}
	public void setExceptioninfo_inverterCode(String exceptioninfo_inverterCode) {
		this.exceptioninfo_inverterCode = exceptioninfo_inverterCode;
	}
	public String getExceptioninfo_inverterInfo() {
		return exceptioninfo_inverterInfo;
	}
	public void setExceptioninfo_inverterInfo(String exceptioninfo_inverterInfo) {
		this.exceptioninfo_inverterInfo = exceptioninfo_inverterInfo;
	}
}
