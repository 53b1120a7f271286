/*
 * Wraps a code, a msg and a list of MyCarData. The constructor and setDatas keep the caller's list
 * reference rather than a copy, so later changes to that list show through getDatas.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.List;

public class MyCar {
	private int code;
	private String msg;
	private List<MyCarData> data;
	public MyCar(int code, String msg, List<MyCarData> datas) {
		super();
		this.code = code;
		this.msg = msg;
		this.data = datas;
	}
	/**
	 * Leaves code at 0 and msg and the list null until the setters run.
	 */
	public MyCar() {}
	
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
	public List<MyCarData> getDatas() {
		return data;
	}
	public void setDatas(List<MyCarData> datas) {
		this.data = datas;
	}
	@Override
	public String toString() {
		return "MyCar [code=" + code + ", msg=" + msg
				+ ", datas=" + data + "]";
	}
	
	
}
