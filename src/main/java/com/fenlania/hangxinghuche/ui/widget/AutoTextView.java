package com.fenlania.hangxinghuche.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 首页的滚动新闻：每次换文字时从下往上滚入
 */
public class AutoTextView extends TextView {

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	/** 显示一条新闻 */
	public void setText(String text) {
		super.setText(text);
		TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
		in.setDuration(300);
		startAnimation(in);
	}
}
