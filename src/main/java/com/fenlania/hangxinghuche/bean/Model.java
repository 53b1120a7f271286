package com.fenlania.hangxinghuche.bean;

/**
 * 车系（字段同ModelOrder）
 */
public class Model extends ModelOrder {
}
