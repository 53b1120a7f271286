/*
 * Activity base that runs initView and then initData right after super.onCreate. It keeps a static
 * list of live activities so exitApp can finish them all at once, and it provides an empty click
 * handler for subclasses to override.
 */
package com.fenlania.hangxinghuche.ui.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Activity基类：onCreate中先initView()再initData()
 */
public class BaseActivity extends FragmentActivity implements
		View.OnClickListener {

	/** 当前存在的Activity，退出程序时全部关闭 */
	private static List<Activity> activities = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activities.add(this);
		// A subclass that sets its layout in initView has it in place before initData runs.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}

	/**
	 * 初始化视图
	 */
	protected void initView() {
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 退出程序，关闭所有Activity
	 */
	protected void exitApp() {
		// Iterates over a copy so that removals from onDestroy cannot disturb the loop; clear then
		// drops any entries left over.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
