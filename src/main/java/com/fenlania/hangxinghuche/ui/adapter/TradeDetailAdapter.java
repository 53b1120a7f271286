/*
 * Renders account transaction details grouped by day, the same way as the fund list: each row
 * shows source, amount and time of day, and the date label is shown only when a record's day
 * differs from the one above it. Views are cached in a TradeDetailInfo tag, and rows come from the
 * inherited mList. Trading times must be at least sixteen characters, with the day in the first
 * ten and the hour and minute in characters 11 to 15.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.TradeDetail;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 交易明细数据适配器
 */
public class TradeDetailAdapter extends BaseListAdapter<TradeDetail> {

	private TradeDetail tradeDetail;
	private TradeDetailInfo info;
	private TradeDetail previousDetail;
	String label;
	
	public TradeDetailAdapter(List<TradeDetail> mList) {
		super(mList);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			info = new TradeDetailInfo();
			
			convertView = View.inflate(BaseApplication.getApplication(), R.layout.item_trade_detail, null);
			info.tv_laiyuan = (TextView) convertView.findViewById(R.id.trade_detail_tv_laiyuan);
			info.tv_jine = (TextView) convertView.findViewById(R.id.trade_detail_tv_jine);
			info.tv_shijian = (TextView) convertView.findViewById(R.id.trade_detail_tv_shijian);
			info.tv_riqi = (TextView) convertView.findViewById(R.id.trade_detail_tv_riqi);
			
			convertView.setTag(info);
		}else{
			info = (TradeDetailInfo) convertView.getTag();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		// Today's date, used only to label the first row "今天" when it falls on today.
		String date = formatter.format(curDate).substring(0, 10);
		
		tradeDetail = mList.get(position);
		if(tradeDetail != null){
			double jine = tradeDetail.getTradingPrice();
			// Always two decimals, so 5 shows "5.00" and 0.5 shows "0.50".
			DecimalFormat df = new DecimalFormat( "0.00" );
			String amount = df.format(jine); 
			info.tv_laiyuan.setText(tradeDetail.getTradingMatter());
			info.tv_jine.setText(amount + "");

			if(position != 0){
				// Only the previous record's day is compared, so the grouping relies on records of
				// one day being adjacent in the list.
				previousDetail = mList.get(position - 1);
				if(tradeDetail.getTradingTime().subSequence(0, 10).
						equals(previousDetail.getTradingTime().subSequence(0, 10))){//判断账户交易记录日期是否与上条数据日期相同
					info.tv_riqi.setVisibility(View.GONE);
					info.tv_shijian.setText(tradeDetail.getTradingTime().subSequence(11, 16));
				}else{
					info.tv_riqi.setVisibility(View.VISIBLE);
					info.tv_riqi.setText(tradeDetail.getTradingTime().subSequence(0, 10));
					info.tv_shijian.setText(tradeDetail.getTradingTime().subSequence(11, 16));
					
				}
			}else{
				info.tv_riqi.setVisibility(View.VISIBLE);
				if(date.equals(tradeDetail.getTradingTime().subSequence(0, 10))){
					info.tv_riqi.setText("今天");
				}else{
					info.tv_riqi.setText(tradeDetail.getTradingTime().subSequence(0, 10));
				}
				info.tv_shijian.setText(tradeDetail.getTradingTime().subSequence(11, 16));
			}
		}
		return convertView;
	}

	
	
	
}
