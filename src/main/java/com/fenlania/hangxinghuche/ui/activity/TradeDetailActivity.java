/*
 * Shows the wallet's total amount and a list of trade records. onCreate reads the "money" extra,
 * rounds it to two decimals for the header and starts getTradeDetail. That method posts the stored
 * token with tag "2" and, on success, flattens a nested JSON array into TradeDetail rows for the
 * list adapter. The loading prompt rl_submit_prompt is hidden on every outcome: missing token,
 * network failure, non-zero code, parse error or success.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.TradeDetail;
import com.fenlania.hangxinghuche.ui.adapter.TradeDetailAdapter;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeDetailActivity extends Activity {

	private RelativeLayout rl_left;
	private RelativeLayout rl_right;
	private TextView tv_title;
	private ListView listView;
	private TextView tv_money;
	private TextView tv_content;
	private TradeDetailAdapter adapter;
	/**
	 * Collects rows across responses; a successful load appends to it and then builds a new
	 * adapter over the whole list.
	 */
	private ArrayList<TradeDetail> arrayList = new ArrayList<TradeDetail>();
	private TradeDetail tradeDetail;
	private RelativeLayout rl_submit_prompt;

	@Override
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_detail);

		this.rl_left = (RelativeLayout) findViewById(R.id.rl_title_left);
		this.tv_title = (TextView) findViewById(R.id.tv_title);
		this.rl_right = (RelativeLayout) findViewById(R.id.rl_title_right);

		this.listView = (ListView) findViewById(R.id.tradedetail_listview);

		this.tv_money = (TextView) findViewById(R.id.tradedetail_tv_money);
		this.rl_submit_prompt = (RelativeLayout) findViewById(R.id.rl_submit_prompt);
		this.tv_content = (TextView) findViewById(R.id.pager_tv_content);
		// Placeholder text shown while the request is pending.
		this.tv_content.setText("正在加载数据,请稍后...");
		this.tv_title.setText("钱包详情");
		this.rl_right.setVisibility(View.INVISIBLE);
		this.rl_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TradeDetailActivity.this.finish();
			}
		});
		
		/**
		 * 获取总的金额
		 */
		Intent intent = getIntent();
		// A missing extra yields 0.0, which displays as "0.0元".
		double money = intent.getDoubleExtra("money", 0.00);
		// Rounds to two decimals: 3.14159 * 100 = 314.159, Math.round gives 314, and 314 / 100.0 =
		// 3.14. Trailing zeros are not kept, so 2.5 displays as "2.5元".
		double f_inter = Math.round(money * 100) / 100.0;
		
		this.tv_money.setText(f_inter+"元");
		this.getTradeDetail();
	}

	private void getTradeDetail() {
		String token = AppUtils.getUserInfo("token");
		// Without a token the login screen is opened and no request is sent; this activity stays
		// beneath it.
		if (StringUtils.isEmpty(token)) {
			// 跳转到登陆页面
			startActivity(new Intent(TradeDetailActivity.this,
					LoginActivity.class));
			rl_submit_prompt.setVisibility(View.GONE);
			return;
		}

		String url = UrlConstant.BASE_URL + "app/wallet/getTradeDetail.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addBodyParameter("token", token);
		params.addBodyParameter("tag", "2");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("AA", "HttpException" + arg0.toString()
								+ ",String" + arg1.toString());
						ToastUtil.show(TradeDetailActivity.this,
								"网络连接失败,获取信息失败", Toast.LENGTH_SHORT);
						rl_submit_prompt.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Log.i("AA", "交易详细信息" + responseInfo.result);

						ArrayList<TradeDetail> arrays = new ArrayList<TradeDetail>();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							int code = jsonObject.getInt("code");

							// Only code 0 counts as success; any other code hides the prompt and
							// shows 获取信息失败.
							if (code == 0) {
								// 获取返回的后台数据data
								String data = jsonObject.getString("data");
								Log.i("AA", "交易记录data数据\n" + data);

								JSONArray jsonArray = jsonObject
										.getJSONArray("data");

								// Declared outside the loops and overwritten for each record, so
								// every TradeDetail is built from the values just read.
								int walletId = 0;
								int memberId = 0;
								String tradingTime = null;
								String tradingMatter = null;
								double tradingPrice = 0;
								double mutualFund = 0;
								int platformFee = 0;
								// data is an array of arrays and each inner object becomes one
								// row, so [[a,b],[c]] yields three rows in that order.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONArray jsonarray2 = jsonArray
											.getJSONArray(i);
									Log.i("AA", "jsonarray2的数据\n" + jsonarray2);
									for (int j = 0; j < jsonarray2.length(); j++) {
										Log.i("AA", "jsonarray2的大小\n"
												+ jsonarray2.length());
										JSONObject jsonobject2 = jsonarray2
												.getJSONObject(j);

										// A missing key or non-numeric value throws JSONException
										// and jumps to the catch; rows already added to arrayList
										// stay in it.
										walletId = jsonobject2
												.getInt("walletId");
										memberId = jsonobject2
												.getInt("memberId");
										tradingTime = jsonobject2
												.getString("tradingTime");
										tradingMatter = jsonobject2
												.getString("tradingMatter");
										tradingPrice = jsonobject2
												.getDouble("tradingPrice");
										mutualFund = jsonobject2
												.getDouble("mutualFund");
										platformFee = jsonobject2
												.getInt("platformFee");

										tradeDetail = new TradeDetail(walletId,
												memberId, tradingTime,
												tradingMatter, tradingPrice,
												mutualFund, platformFee);
										arrayList.add(tradeDetail);
										Log.i("AA", "获取到互助金一天的信息"
												+ String.valueOf(arrayList));
									}
								}
								// Hidden before the adapter is attached so the list is not covered
								// by the loading prompt.
								rl_submit_prompt.setVisibility(View.GONE);
								adapter = new TradeDetailAdapter(arrayList);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								rl_submit_prompt.setVisibility(View.GONE);
								ToastUtil.show(TradeDetailActivity.this,
										"获取信息失败", Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							// A parse failure is handled like a failed request: the prompt is
							// hidden and the same toast appears.
							e.printStackTrace();
							rl_submit_prompt.setVisibility(View.GONE);
							ToastUtil.show(TradeDetailActivity.this,
									"获取信息失败", Toast.LENGTH_SHORT);
						}
					}
				});
	}
}
