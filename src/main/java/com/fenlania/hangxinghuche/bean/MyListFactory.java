/*
 * Names a concrete ArrayList of Factory, so the element type stays readable through reflection.
 */
package com.fenlania.hangxinghuche.bean;

import java.util.ArrayList;

public class MyListFactory extends ArrayList<Factory> {
	public MyListFactory() {
	}
}
