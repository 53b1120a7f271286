/*
 * Caches the views of one bank card row, stored as the row's tag.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 银行卡列表临时类
 */
class BankCardMessageInfo{
	LinearLayout rl_bankcard;
	TextView tv_cardNo;
	TextView tv_functions;
	TextView tv_coating;
}
