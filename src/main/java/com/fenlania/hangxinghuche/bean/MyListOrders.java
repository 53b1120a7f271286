/*
 * Names a concrete ArrayList of UserOrder, so the element type stays readable through reflection.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.ArrayList;

public class MyListOrders extends ArrayList<UserOrder> {
	public MyListOrders(){
	}
}
