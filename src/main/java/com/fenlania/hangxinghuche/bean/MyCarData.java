package com.fenlania.hangxinghuche.bean;

/**
 * 车辆信息
 */
public class MyCarData {
}
