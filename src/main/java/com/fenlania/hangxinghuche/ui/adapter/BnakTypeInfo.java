/*
 * Holds the name view of one bank type row, kept as its tag.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.widget.TextView;

/**
 * 选择银行卡类型(临时信息类)
 */
class BnakTypeInfo {
	TextView tv_name;
}
