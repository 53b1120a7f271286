/*
 * Holds the check box and three text views of one WashListAdapter row.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class WashListInfo {
	CheckBox checkBox;// 选择框
	TextView tv_num;// 显示张数
	TextView tv_area;// 显示区域名称,带()
	TextView tv_price;// 显示价格有元
}
