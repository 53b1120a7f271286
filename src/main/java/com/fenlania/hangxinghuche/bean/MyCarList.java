/*
 * A named ArrayList of MyCarShow entries, usable wherever a concrete list type is needed instead
 * of a generic one.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.ArrayList;

/**
 * 我的车辆列表
 */
public class MyCarList extends ArrayList<MyCarShow> {
	public MyCarList(){
	}
}
