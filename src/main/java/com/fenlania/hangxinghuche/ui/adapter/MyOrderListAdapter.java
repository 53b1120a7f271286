/*
 * Lists the user's orders, delegating each row's binding to a MyOrderHolder that is created once
 * per inflated row and kept as its tag.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.UserOrder;
import com.fenlania.hangxinghuche.ui.holder.MyOrderHolder;

import java.util.List;

/*
 * 全部listView的适配器
 */
public class MyOrderListAdapter extends BaseListAdapter<UserOrder> {


	public MyOrderListAdapter(List<UserOrder> mList) {
		super(mList);
	}

	MyOrderHolder holder;

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(BaseApplication.getApplication(),
					R.layout.item_my_order_list, null);
			holder = new MyOrderHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyOrderHolder) convertView.getTag();
		}
		// initView takes no argument, so the row's order is placed on the holder before it is
		// called.
		holder.order = mList.get(position);
		holder.initView();
		return convertView;
	}
	
	
}
