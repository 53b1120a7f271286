/*
 * Caches the date, type, amount and time views of one fund row.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.widget.TextView;

/**
 *  基金临时数据储存类
 */
class HuzhujinInfo{
	TextView tv_date;
	TextView tv_type;
	TextView tv_money;
	TextView tv_time;
}
