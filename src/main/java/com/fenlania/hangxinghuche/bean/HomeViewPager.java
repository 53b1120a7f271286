/*
 * Response holder for home-page ads, pairing the status code with a list of ViewPagerData items.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.List;

/**
 * 首页广告返回结果
 */
public class HomeViewPager {
	private int code; // 0表示成功
	private List<ViewPagerData> data;

	public int getCode() {
		return code;
	}

	public List<ViewPagerData> getData() {
		return data;
	}
}
