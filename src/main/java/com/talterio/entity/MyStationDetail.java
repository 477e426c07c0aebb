package com.talterio.entity;

import org.json.JSONArray;

/**
 * Holds a station's name, address, capacity, registration time and running state as strings, plus
 * a JSONArray carrying further rows of the detail data.
 */
public class MyStationDetail {
	// StationName:电站名称
	private String stationDetail_stationName;
	// Address:地址
	private String stationDetail_address;
	// Capacity:装机容量（KW）
	private String stationDetail_capacity;
	// RegisterTime:注册时间
	private String stationDetail_registerTime;
	// RunningState:电站状态
	private String stationDetail_runningState;
	// JSON字符串转JSONArray
	private JSONArray jsonArray;

	public String getStationDetail_stationName() {
		return stationDetail_stationName;
	}

	public void setStationDetail_stationName(String stationDetail_stationName) {
		this.stationDetail_stationName = stationDetail_stationName;
	}

	public String getStationDetail_address() {
		return stationDetail_address;
	}

	public void setStationDetail_address(String stationDetail_address) {
		this.stationDetail_address = stationDetail_address;
	}

	/**
	 * Capacity is kept as text, so a caller must parse it before doing arithmetic with it.
	 */
	public String getStationDetail_capacity() {
		return stationDetail_capacity;
	}

	public void setStationDetail_capacity(String stationDetail_capacity) {
		this.stationDetail_capacity = stationDetail_capacity;
	}

	public String getStationDetail_registerTime() {
		return stationDetail_registerTime;
	}

	public void setStationDetail_registerTime(String stationDetail_registerTime) {
		this.stationDetail_registerTime = stationDetail_registerTime;
	}

	public String getStationDetail_runningState() {
		return stationDetail_runningState;
	}

	public void setStationDetail_runningState(String stationDetail_runningState) {
		this.stationDetail_runningState = stationDetail_runningState;
	}

	/**
	 * Returns the stored array itself, not a copy. JSONArray is mutable, so changes made through
	 * the returned reference are visible to this object, and setJsonArray likewise keeps the
	 * caller's reference.
	 */
	public JSONArray getJsonArray() {
		return jsonArray;
	}

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}
}
