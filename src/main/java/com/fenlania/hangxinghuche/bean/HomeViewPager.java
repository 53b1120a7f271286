package com.fenlania.hangxinghuche.bean;

import java.util.List;

/**
 * 首页广告返回结果
 */
public class HomeViewPager {
	private int code; // 0表示成功
	private String msg;
	private List<ViewPagerData> data;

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

	public List<ViewPagerData> getData() {
		return data;
	}

	public void setData(List<ViewPagerData> data) {
		this.data = data;
	}
}
