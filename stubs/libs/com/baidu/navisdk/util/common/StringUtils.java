// Stand-in for the Baidu navigation StringUtils: only isEmpty is used.
package com.baidu.navisdk.util.common;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
