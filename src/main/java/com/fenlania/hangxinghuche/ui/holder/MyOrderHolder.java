/*
 * Binds one order record to five text views in a list row. The constructor looks up the views once
 * from the row. Callers then assign the public order field and call initView, which fills in the
 * time, service type, plate, address and state, showing empty text for missing values. A null
 * order leaves every view untouched.
 */
package com.fenlania.hangxinghuche.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.UserOrder;

public class MyOrderHolder {
	public UserOrder order;
	public TextView tvOrderTime;
	public TextView tvOrderCategory;
	public TextView tvOrderCarNumber;
	public TextView tvOrderAddress;
	public TextView tvOrderStatus;
	private String carNumber;
	
	public MyOrderHolder(View contentView){
        tvOrderTime = getTextView(contentView, R.id.tv_order_time);
        tvOrderCategory = getTextView(contentView, R.id.tv_order_category);
        tvOrderCarNumber = getTextView(contentView, R.id.tv_order_car_number);
        tvOrderAddress = getTextView(contentView, R.id.tv_order_address);
        tvOrderStatus = getTextView(contentView, R.id.tv_order_status);
	}
	

		
	
	/**
	 * Call this only after order is assigned; with a null order it does nothing, and the row keeps
	 * whatever texts it showed before.
	 */
	public void initView(){
		if(order != null){
			//设置时间
			tvOrderTime.setText(order.getSentOrderTime() == null ? "" : order.getSentOrderTime());
			
			
			//服务类别
			if(order.getOrderType() == 1){
				tvOrderCategory.setText("洗车服务");
			}else if(order.getOrderType() == 2){
				// Types 2 and 3 show the same label; any other type leaves the category text unchanged.
				tvOrderCategory.setText("修车服务");
			}else if(order.getOrderType() == 3){
				tvOrderCategory.setText("修车服务");
			}
			
			
			//设置车牌号
			try{
				carNumber = order.getCar().getCarNo();
			}catch(Exception e){
				carNumber = "";
			}
			tvOrderCarNumber.setText(carNumber == null ? "" : carNumber);
			
			//设置地址
			tvOrderAddress.setText(order.getPosition() == null ? "" : order.getPosition());
			
			
			//设置订单状态 
			switch((int)order.getOrderState()){
			case 1:
				tvOrderStatus.setText("已下单");
				break;
			case 2:
				tvOrderStatus.setText("已接单");
				break;
			case 3:
				tvOrderStatus.setText("已出发");
				break;
			case 4:
				tvOrderStatus.setText("待评价");
				break;
			case 5:
				tvOrderStatus.setText("已评价");
				break;
			case 6:
				tvOrderStatus.setText("已取消");
				break;
			default:
				tvOrderStatus.setText("未知状态");
				break;
			}
		}

		
		
	}
	

	
	protected TextView getTextView(View view,int resId){
		return (TextView) view.findViewById(resId);
	}
	protected ImageView getImageView(View view,int resId){
		return (ImageView) view.findViewById(resId);
	}
}
