/*
 * Adapter base that serves items from a caller-supplied list and leaves row creation to subclasses
 * through getItemView. It also gives each subclass a BitmapUtils for loading images.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlania.hangxinghuche.BaseApplication;
import com.lidroid.xutils.BitmapUtils;

/**
 * 列表适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> mList;
	protected BitmapUtils bitmapUtils;

	public BaseListAdapter(List<T> mList) {
		// The list reference is kept, not copied, so changes the caller makes show up after
		// notifyDataSetChanged.
		this.mList = mList;
		bitmapUtils = new BitmapUtils(BaseApplication.getApplication());
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	protected abstract View getItemView(int position, View convertView,
			ViewGroup parent);
}
