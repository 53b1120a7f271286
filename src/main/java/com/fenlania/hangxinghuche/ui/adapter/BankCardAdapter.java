/*
 * Shows a list of bank cards with each card number masked down to its last four digits. Rows are
 * inflated from item_within once and their views cached in a BankCardMessageInfo tag, so getView
 * only rebinds text on recycled rows. The cards shown are whatever list the caller last passed to
 * addDataToAdapter.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.BankCardMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡表类
 */
public class BankCardAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;

	
	private ArrayList<BankCardMessage> arrayList = new ArrayList<BankCardMessage>();
	private BankCardMessageInfo info;
	private BankCardMessage bankCard;

	public BankCardAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addDataToAdapter(List<BankCardMessage> list) {
		// The list is cast, not copied, so it must be an ArrayList or this throws
		// ClassCastException; later changes to it show through, and the caller still has to call
		// notifyDataSetChanged.
		arrayList = (ArrayList<BankCardMessage>) list;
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
		if(convertView == null){
			info = new BankCardMessageInfo();
			convertView = inflater.inflate(R.layout.item_within, null);
			info.rl_bankcard = (LinearLayout) convertView.
					findViewById(R.id.witnin_rl_bankcard);
			info.tv_cardNo = (TextView) convertView.
					findViewById(R.id.witnin_tv_bankcard);
			
			info.tv_functions = (TextView) convertView.findViewById(R.id.tv_functions);
			info.tv_coating = (TextView) convertView.findViewById(R.id.tv_coating);

			convertView.setTag(info);
		}else{
			info = (BankCardMessageInfo) convertView.getTag();
		}
		
		info.tv_coating.setVisibility(View.VISIBLE);
		info.tv_functions.setClickable(false);
		
		bankCard = arrayList.get(position);
		try {
			if(bankCard != null){
				String bankcard = bankCard.getCardNo();
				// For "1234567812345678" this yields "5678" and the text "***** ***** ***** 5678";
				// a null or shorter-than-four number throws, the exception is swallowed, and the
				// row keeps whatever text it had before.
				String lastFour = bankcard.substring(bankcard.length() - 4,bankcard.length());
				info.tv_cardNo.setText("***** ***** ***** " + lastFour);
			}
		} catch (Exception e) { 
		}
		
		return convertView;
	}

}
