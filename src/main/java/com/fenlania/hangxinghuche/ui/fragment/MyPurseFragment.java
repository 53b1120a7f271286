/*
 * Shows the user's wallet balance and opens the withdrawal and transaction-detail screens. Each
 * onResume posts the token to the profile endpoint with xUtils HttpUtils. A reply with code 0 and
 * non-null data stores the balance in money and shows it with two decimals followed by 元. Tapping
 * the balance passes money on to TradeDetailActivity, so it carries 0.0 until a reply succeeds.
 * The token is read once in onCreateView and reused by every later request.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.UserInfo;
import com.fenlania.hangxinghuche.bean.UserInfoData;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.ui.activity.TradeDetailActivity;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;

import java.text.DecimalFormat;

public class MyPurseFragment extends BaseFragment {
	private TextView tv_money;
	private LinearLayout ly_tixian;
	private SharedPreferences preferences;
	/**
	 * The last balance from the server; it is 0.0 until the first successful reply.
	 */
	private double money;
	/**
	 * Read once when the view is created, so a token stored later is only picked up after the view
	 * is rebuilt.
	 */
	private String token;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(BaseApplication.getApplication(), R.layout.fragment_my_purse, null);
		FragmentActivity activity = getActivity();
		preferences = activity.getSharedPreferences("token",FragmentActivity.MODE_PRIVATE);
		token = AppUtils.getUserInfo("token");
		tv_money = (TextView) view.findViewById(R.id.purse_tv_money);
		ly_tixian=(LinearLayout) view.findViewById(R.id.purse_ly_tixian);
		ly_tixian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaseApplication.getApplication(),ThirdActivity.class);
				// The page extra tells ThirdActivity to show the withdrawal screen.
				intent.putExtra("page", ConstantPage.WITHTDRAW_CASH);
				startActivity(intent);
			}
		});
		tv_money.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),TradeDetailActivity.class);
				// Sends the cached balance as a double extra, which is 0.0 if no load has
				// succeeded yet.
				intent.putExtra("money", money);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the balance on every resume, so coming back from the withdrawal screen shows
		// the current amount.
		getMoney();
	}
	
	private void getMoney(){
		String url=UrlConstant.BASE_URL + "app/myself/myselfInfo.json";
		HttpUtils httpUtils=new HttpUtils();	
		RequestParams params=new RequestParams();
		params.addBodyParameter("token", token);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String message) {
				Log.i("AA", "HttpException"+exception.toString()+"String"+message.toString());
				ToastUtil.show(BaseApplication.getApplication(), "网络连接失败,请检查网络",Toast.LENGTH_SHORT);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("AA", "我的信息详情"+responseInfo.result);
				Gson gson=new Gson();
				UserInfo userInfo = gson.fromJson(responseInfo.result, UserInfo.class);
				int code = userInfo.getCode();
				// Any other code, or missing data, leaves both money and the displayed text
				// unchanged, with no message to the user.
				if(code==0){
					UserInfoData data = userInfo.getData();
					if(data!=null){
						// Qualified with MyPurseFragment.this because a local String named money
						// is declared a few lines below.
						MyPurseFragment.this.money = userInfo.getData().getMoney();
						// The "0.00" pattern always gives two decimals, for example 12.5 becomes
						// "12.50" and the label reads "12.50元".
						DecimalFormat df=new DecimalFormat("0.00");
						System.out.println(df.format(MyPurseFragment.this.money));
						String money = df.format(MyPurseFragment.this.money);
						tv_money.setText(money+"元");
					}
				}
			}
		});
		
	}

	@Override
	protected View createLoadedView() {
		return null;
	}

	@Override
	protected LoadingPager.LoadResult Load() {
		return null;
	}

	
}
