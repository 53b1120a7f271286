/*
 * Wraps a response made of a status code, a message and a list of WachData card records.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.List;

public class WachCar {
	private int code;
	private String msg;
	private List<WachData> data;

	public WachCar() {
		super();
	}

	public WachCar(int code, String msg, List<WachData> datas) {
		super();
		this.code = code;
		this.msg = msg;
		this.data = datas;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * The accessors are named datas while the field is data, so mapping by field and mapping by
	 * getter see different names; the list is returned as stored, not copied.
	 */
	public List<WachData> getDatas() {
		return data;
	}

	public void setDatas(List<WachData> datas) {
		this.data = datas;
	}

	@Override
	public String toString() {
		return "WachCar [code=" + code + ", msg=" + msg + ", datas=" + data
				+ "]";
	}
}
