/*
 * Shows three insurer rows, and tapping one opens a fixed mobile quote page in whatever app
 * handles ACTION_VIEW for that web address. The fragment makes no network request itself and keeps
 * no state besides the three row views, each wired to the single onClick below.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager.LoadResult;

/**
 * 车险
 * 
 * 
 */
public class CarInsuranceFragment extends BaseFragment implements
		OnClickListener {
	private LinearLayout ly_sun, ly_peace, ly_tpy;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseApplication.getApplication(),
				R.layout.fragment_car_insurance, null);
		ly_sun = (LinearLayout) view.findViewById(R.id.carinsurance_ly_sun);
		ly_peace = (LinearLayout) view.findViewById(R.id.carinsurance_ly_peace);
		ly_tpy = (LinearLayout) view.findViewById(R.id.carinsurance_ly_tpy);
		ly_sun.setOnClickListener(this);
		ly_peace.setOnClickListener(this);
		ly_tpy.setOnClickListener(this);
		return view;
		
	}

	@Override
	public void onClick(View v) {
		// Each case builds an ACTION_VIEW intent for a hard-coded web address. startActivity
		// raises ActivityNotFoundException when no installed app can handle it.
		switch (v.getId()) {
		case R.id.carinsurance_ly_sun:
			//阳光保险
			Uri uri1 = Uri.parse("http://mchanxian.sinosig.com/car/baseInformation/baseInformation.html?agentCode=W02410743");  
			Intent intent1 = new  Intent(Intent.ACTION_VIEW, uri1);  
			startActivity(intent1);
			break;
		case R.id.carinsurance_ly_peace:
			//平安保险
			Uri uri2 = Uri.parse("https://mobilesdk.pingan.com.cn/ebusiness/upingan/welcome.html?WT.mc_id=sc03-app-wanshenghui&WT.port_id=01");  
			Intent intent2 = new  Intent(Intent.ACTION_VIEW, uri2);  
			startActivity(intent2);
			break;
		case R.id.carinsurance_ly_tpy:
			//太平洋保险
			Uri uri3 = Uri.parse("http://m.ecpic.com.cn/mobilecar/sales/businessCollect/quickQuote?sourceType=FA&otherSource=4093&subotherSource=XXX&channel=01&isShow=1");  
			Intent intent3 = new  Intent(Intent.ACTION_VIEW, uri3);  
			startActivity(intent3);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns null; the view comes from onCreateView.
	 */
	@Override
	protected View createLoadedView() {
		return null;
	}

	/**
	 * Returns null; no loading result is produced.
	 */
	@Override
	protected LoadResult Load() {
		return null;
	}
}
