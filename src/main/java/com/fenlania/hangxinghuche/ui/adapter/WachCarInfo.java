/*
 * Holds the two text views of one WachCarAdapter row.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.widget.TextView;

class WachCarInfo {
	TextView tv_areaname;// 分区域名称
	TextView tv_num;// 区域数量
}
