/*
 * Binds each UserOrder to a row of item_my_order_list and reuses recycled rows through a Holder
 * kept in the view's tag.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.UserOrder;
import com.fenlania.hangxinghuche.ui.adapter.BaseListAdapter;

import java.util.List;

public class MyOrderListAdapter extends BaseListAdapter<UserOrder> {

	public MyOrderListAdapter(List<UserOrder> mList) {
		super(mList);
	}
	/**
	 * Reassigned on each getItemView call, so it only refers to the row being bound at that
	 * moment.
	 */
	Holder holder;
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		System.out.println(mList);
		if (convertView == null) {
			convertView = View.inflate(BaseApplication.getApplication(), R.layout.item_my_order_list, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The order is set before initView, so a recycled row is redrawn with the data for the new
		// position.
		holder.order = mList.get(position);
		holder.initView();
		return convertView;	
	}
}
