/*
 * Lists car models by name, reusing the phone_item_adapter row layout with its catalog header and
 * more-arrow hidden. No holder is kept, so each bind looks up the views again.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.CarModule;
import com.dornemex.utils.StringUtils;

import java.util.List;

/** 
 * 选择车辆型号适配器
 */
public class SelectCarModuleAdapter extends
		BaseListAdapter<CarModule> {

	public SelectCarModuleAdapter(List<CarModule> mList) {
		super(mList);
	}

	private CarModule carModule;
	private TextView tvTitle;

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(BaseApplication.getApplication(),
					R.layout.phone_item_adapter, null);
		}

		// Hidden on every bind, so recycled and newly inflated rows look the same.
		convertView.findViewById(R.id.catalog)
			.setVisibility(View.GONE);
		convertView.findViewById(R.id.iv_select_car_brand_more)
				.setVisibility(View.GONE);

		tvTitle = (TextView) convertView
				.findViewById(R.id.tv_select_title);

		// A null entry throws NullPointerException on getModel.
		carModule = mList.get(position);
		String module = carModule.getModel();
		// An empty model name clears the title, so a recycled row shows no previous one.
		if (!StringUtils.isEmpty(module)) {
			tvTitle.setText(module);
		} else {
			tvTitle.setText("");
		}
		return convertView;
	}

}
