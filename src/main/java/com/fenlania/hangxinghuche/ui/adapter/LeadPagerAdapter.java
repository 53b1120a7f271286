/*
 * Pager adapter over prebuilt page views. Pages are appended to a list, shown by adding the stored
 * view to the container and hidden by removing it, so each page's key object is the view itself.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页的适配器
 */
public class LeadPagerAdapter extends PagerAdapter {

	private Context context;
	private List<View> views = new ArrayList<View>();

	public LeadPagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 添加一页
	 * @param view 页面
	 * @param notify 是否马上刷新
	 */
	public void addViewToAdApter(View view, boolean notify) {
		views.add(view);
		// Passing false lets a caller add several pages and refresh once; ViewPager expects
		// notifyDataSetChanged after the count changes.
		if (notify) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in the list, so it can be added again when the user pages back.
		container.removeView((View) object);
	}
}
