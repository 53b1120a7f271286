/*
 * Caches the picture and three text views of one car row.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 临时信息类
 */
class Holder{
	
	ImageView ivPic;
	TextView tvModule;
	TextView tvColor;
	TextView tvNumber;

}
