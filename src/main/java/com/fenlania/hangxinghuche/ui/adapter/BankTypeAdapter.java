/*
 * Lists bank types by name for selection, one TextView per row. addDataToAdapter replaces the
 * adapter's own list, and getView inflates item_bank_type only when no view is recycled, reusing
 * the BnakTypeInfo tag otherwise.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.BankTypeData;

import java.util.ArrayList;
import java.util.List;

/** 
 * 银行类型适配器
 */
public class BankTypeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	ArrayList<BankTypeData> arrayList = new ArrayList<BankTypeData>();

	private BankTypeData data;
	private BnakTypeInfo info;

	public BankTypeAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Copies the entries, so later changes to the caller's list don't affect the rows; a null list
	 * throws from addAll, and the caller must call notifyDataSetChanged afterwards.
	 */
	public void addDataToAdapter(List<BankTypeData> datas) {
		arrayList.clear();
		arrayList.addAll(datas);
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
			info = new BnakTypeInfo();
			convertView = inflater.inflate(R.layout.item_bank_type,
					null);
			info.tv_name = (TextView) convertView
					.findViewById(R.id.banktype_tv_name);
			convertView.setTag(info);
		} else {
			info = (BnakTypeInfo) convertView.getTag();
		}
		data = arrayList.get(position);
		// A null entry leaves a recycled row showing the earlier name.
		if (data != null) {
			info.tv_name.setText(data.getBankName());

		}
		return convertView;
	}

}
