/*
 * Fragment base that declares the loaded-view and load hooks, which return LoadingPager results.
 * It adds small helpers to inflate layouts with the application context, find text and image
 * views, and set text. Each fragment gets its own Gson instance for subclasses to use.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager.LoadResult;
import com.google.gson.Gson;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

	protected Gson gson = new Gson();

	/**
	 * 加载成功后显示的视图
	 */
	protected abstract View createLoadedView();

	/**
	 * 加载数据
	 */
	protected abstract LoadResult Load();

	/**
	 * 加载布局
	 */
	protected View getViewById(int layoutId) {
		// Inflated without a parent, so the root's layout params are not resolved against any
		// container.
		return View.inflate(BaseApplication.getApplication(), layoutId, null);
	}

	protected TextView getTextView(View view, int id) {
		return (TextView) view.findViewById(id);
	}

	protected ImageView getImageView(View view, int id) {
		return (ImageView) view.findViewById(id);
	}

	/**
	 * 显示文字
	 */
	protected void showTextView(TextView textView, String text) {
		textView.setText(text);
	}
}
