/*
 * Response holder for brand car-series requests: a status code and a list of CarModule entries.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.List;

/**
 * 品牌车系返回结果
 */
public class CarModuleResult {
	private int code; // 0表示成功
	private List<CarModule> data;

	public int getCode() {
		return code;
	}

	public List<CarModule> getData() {
		return data;
	}
}
