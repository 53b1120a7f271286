/*
 * Binds a list of wash-ticket counts per area to the rows of a list view. addDataToAdapter
 * replaces the whole backing list. getView inflates item_wach once per recycled row and keeps its
 * two text views in a WachCarInfo holder stored as the row's tag. Each row shows the area name, or
 * "未知" when the area or its name is missing, and the item's count.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.WachArea;
import com.fenlania.hangxinghuche.bean.WachData;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车券适配器
 */
public class WachCarAdapter extends BaseAdapter {
	ArrayList<WachData> arrayList = new ArrayList<WachData>();
	private LayoutInflater inflater;
	private Context context;
	private WachCarInfo info;
	private WachData wachCar;

	public WachCarAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clearing first makes each call replace the rows rather than append to them. No
	 * notifyDataSetChanged is called here, so the list view shows the new rows only after it is
	 * refreshed.
	 */
	public void addDataToAdapter(List<WachData> list) {
		arrayList.clear();
		arrayList.addAll(list);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_wach, null);
			// 设置缓存
			info = new WachCarInfo();
			// 查找
			info.tv_areaname = (TextView) convertView
					.findViewById(R.id.wach_tv_areaname);
			info.tv_num = (TextView) convertView.findViewById(R.id.wach_tv_num);
			convertView.setTag(info);
		} else {
			// 读取缓存
			info = (WachCarInfo) convertView.getTag();
		}

		wachCar = arrayList.get(position);

		if (wachCar != null) {
			WachArea wachArea = wachCar.getArea();// area关联  

			if (wachArea != null) {
				String areaname= wachArea.getAreaName();
				if (StringUtils.isEmpty(areaname)) {
					info.tv_areaname.setText("未知");
					
				}else {
					info.tv_areaname.setText(wachCar.getArea().getAreaName());
				}
			} else {
				info.tv_areaname.setText("未知");
			}
			// Appending an empty string turns the count into its decimal text, so a count of 3 is
			// shown as "3".
			info.tv_num.setText(wachCar.getCount()+"");
		}

		info = null;

		return convertView;

	}

}
