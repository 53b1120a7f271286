package com.fenlania.hangxinghuche.bean;

import java.util.List;

/**
 * 品牌车系返回结果
 */
public class CarModuleResult {
	private int code; // 0表示成功
	private String msg;
	private List<CarModule> data;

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

	public List<CarModule> getData() {
		return data;
	}

	public void setData(List<CarModule> data) {
		this.data = data;
	}
}
