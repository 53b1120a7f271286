/*
 * Shows wash-ticket price options in a list, each row with a check box, ticket count, price and
 * area. The row at bwt_position is drawn checked. Each time that row is bound, its price and
 * ticket count are passed to the WashTicketDataCallback, so the callback fires again whenever the
 * row is redrawn. Rows reuse a WashListInfo holder stored in the view tag.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.WashListData;
import com.fenlania.hangxinghuche.callback.WashTicketDataCallback;

import java.util.List;

public class WashListAdapter extends BaseAdapter {
	List<WashListData> arrayList;
	private LayoutInflater inflater;
	private Context context;
	private WashListInfo info;
	private WashListData listData;
	private WashTicketDataCallback washTicketData;
	/**
	 * Index of the chosen row; a value that matches no position, such as -1, leaves every check
	 * box cleared.
	 */
	private int bwt_position;


	public WashListAdapter(Context context, List<WashListData> washListDatas,
			WashTicketDataCallback washTicketData, int bwt_position) {
		super();
		System.out.println("获取适配器###############################");
		
		this.context = context;
		this.washTicketData = washTicketData;
		this.bwt_position=bwt_position;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Keeps the caller's list itself rather than a copy, so getCount reads its current size.
		arrayList = washListDatas;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		try {
			
			System.out.println("填充View对象");
			if (convertView == null) {
				info = new WashListInfo();// 设置缓存
				convertView = inflater.inflate(R.layout.item_buywashticket,null);
				info.checkBox = (CheckBox) convertView.findViewById(R.id.buywash_cb);
				info.tv_num = (TextView) convertView.findViewById(R.id.buywash_tv_num);
				info.tv_area = (TextView) convertView.findViewById(R.id.buywash_tv_area);
				info.tv_price = (TextView) convertView.findViewById(R.id.buywash_tv_paric);
				convertView.setTag(info);
			} else {
				info = (WashListInfo) convertView.getTag();

			}

			listData = arrayList.get(position);
			Log.i("AA", "洗车劵适配器数据\n"+arrayList);
			if (listData != null) {
				info.tv_num.setText(listData.getPricePo().getNumber() + "张");
				info.tv_price.setText(listData.getPrice() + "元");
				// A missing area object throws here and is caught, which leaves the area text
				// blank instead of failing the whole row.
				try {
					info.tv_area
					.setText("("+ listData.getAreaPo().getAreaName()+ ")");
				} catch (Exception e) {
					e.printStackTrace();
					info.tv_area.setText("");
				}
			}
			if (bwt_position == position) {
				washTicketData.priceAndNumber(listData.getPrice(), listData
						.getPricePo().getNumber());
				info.checkBox.setChecked(true);
			} else {

				// Unchecking is needed because a recycled row may still show the check from the
				// position it last held.
				info.checkBox.setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
