/*
 * Response holder for the wash-coupon price list: a status code plus a list of WashListData
 * entries.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.List;

/**
 * 洗车券价格列表返回结果
 */
public class WashList {
	private int code; // 0表示成功
	private List<WashListData> data;

	public int getCode() {
		return code;
	}

	public List<WashListData> getData() {
		return data;
	}
}
