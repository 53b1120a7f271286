package com.fenlania.hangxinghuche.bean;

import java.util.List;

/**
 * 洗车券价格列表返回结果
 */
public class WashList {
	private int code; // 0表示成功
	private String msg;
	private List<WashListData> data;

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

	public List<WashListData> getData() {
		return data;
	}

	public void setData(List<WashListData> data) {
		this.data = data;
	}
}
