/*
 * Shows the user's cars with a picture, colour, plate number and brand plus model text. Each row's
 * views are cached in a Holder tag, and the picture is loaded through the inherited bitmapUtils
 * from the car's picture value.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.MyCarShow;

import java.util.List;

/**
 * 我的车辆界面 适配器
 */
public class MyCarAdapter extends BaseListAdapter<MyCarShow> {

	

	public MyCarAdapter(List<MyCarShow> mList) {
		super(mList);
	}

	private MyCarShow mcar;
	/**
	 * Shared by all binds and overwritten on each call, so it refers only to the row currently
	 * being bound.
	 */
	Holder holder;
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(BaseApplication.getApplication(),
					R.layout.item_my_car, null);
			holder = new Holder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_my_car);
			holder.tvColor = (TextView) convertView.findViewById(R.id.tv_item_my_car_color);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_item_my_car_number);
			holder.tvModule = (TextView) convertView.findViewById(R.id.tv_item_my_car_module);

			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}
		mcar = mList.get(position);
		bitmapUtils.display(holder.ivPic, mcar.getPic());
		holder.tvColor.setText(mcar.getColor());
		holder.tvNumber.setText(mcar.getCarNo());
		// Joins the brand and model names with no separator; a car without a brand or model throws
		// NullPointerException here.
		holder.tvModule.setText(mcar.getBrand().getBrand()+mcar.getModel().getModel());
		return convertView;
	}
	
	
	
}
