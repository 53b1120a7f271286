/*
 * Names a concrete ArrayList of WashCarTicket, so the element type stays readable through
 * reflection.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.ArrayList;

public class MyListWashCarTicket extends ArrayList<WashCarTicket>{
	
	public MyListWashCarTicket(){
	}
}
