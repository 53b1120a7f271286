/*
 * Caches the date, source, amount and time views of one trade row.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.widget.TextView;

/**
 * 基金临时数据储存类
 */
class TradeDetailInfo {
	TextView tv_riqi;
	TextView tv_laiyuan;
	TextView tv_jine;
	TextView tv_shijian;
}
