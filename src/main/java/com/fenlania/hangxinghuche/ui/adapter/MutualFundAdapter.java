/*
 * Renders fund transaction records grouped by day: a date label appears only on a record whose day
 * differs from the record above it, and every row shows its type, amount rounded to cents and its
 * time of day. Rows come from the inherited mList and reuse a HuzhujinInfo tag. The day is taken
 * as the first ten characters of the trading time and the hour and minute as characters 11 to 15,
 * so every trading time must be at least sixteen characters long.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.MutualFundData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 基金明细数据适配器
 */
public class MutualFundAdapter extends BaseListAdapter<MutualFundData> {
	
	private MutualFundData mutualFundData;
	private HuzhujinInfo info;
	private MutualFundData previousData;
	
	public MutualFundAdapter(List<MutualFundData> mList) {
		super(mList);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			info = new HuzhujinInfo();
			
			convertView = View.inflate(BaseApplication.getApplication(), R.layout.item_huzhujin, null);
			info.tv_date = (TextView) convertView.findViewById(R.id.huzhujin_tv_date);
			info.tv_type = (TextView) convertView.findViewById(R.id.huzhujin_tv_type);
			info.tv_money = (TextView) convertView.findViewById(R.id.huzhujin_tv_money);
			info.tv_time = (TextView) convertView.findViewById(R.id.huzhujin_tv_time);
			
			convertView.setTag(info);
		}else{
			info = (HuzhujinInfo) convertView.getTag();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		// Today's date in yyyy-MM-dd, compared only against the first row to decide whether it
		// reads "今天".
		String date = formatter.format(curDate).substring(0, 10);
		
		mutualFundData = mList.get(position);
		if(mutualFundData != null){
			// Rounds to two decimals, e.g. 3.456 becomes 3.46; it is printed by double
			// concatenation, so 3.5 shows "3.5", not "3.50".
			double money = Math.round(mutualFundData.getMutualFund()*100.0)/100.0;
			info.tv_type.setText(mutualFundData.getTradingMatter());
			info.tv_money.setText(money + "");

			if(position != 0){
				previousData = mList.get(position - 1);
				if(mutualFundData.getTradingTime().subSequence(0, 10).
						equals(previousData.getTradingTime().subSequence(0, 10))){//判断账户交易记录日期是否与上条数据日期相同
					info.tv_date.setVisibility(View.GONE);
					info.tv_time.setText(mutualFundData.getTradingTime().subSequence(11, 16));
				}else{
					info.tv_date.setVisibility(View.VISIBLE);
					info.tv_date.setText(mutualFundData.getTradingTime().subSequence(0, 10));
					info.tv_time.setText(mutualFundData.getTradingTime().subSequence(11, 16));
					
				}
			}else{
				// The first row always shows its date, since there is no previous record to
				// compare with.
				info.tv_date.setVisibility(View.VISIBLE);
				if(date.equals(mutualFundData.getTradingTime().subSequence(0, 10))){
					info.tv_date.setText("今天");
				}else{
					info.tv_date.setText(mutualFundData.getTradingTime().subSequence(0, 10));
				}
				info.tv_time.setText(mutualFundData.getTradingTime().subSequence(11, 16));
			}
		}
		return convertView;
	}

}
