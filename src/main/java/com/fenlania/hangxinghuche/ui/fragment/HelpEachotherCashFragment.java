/*
 * Fetches the signed-in user's mutual-fund trade records, shows them in a list, and shows their
 * summed mutual-fund amount. The request runs once, from onCreateView, and posts the token with
 * tag "1". The response's data field is an array of arrays of trade objects, which are flattened
 * in order into arrayList. The running total is formatted to two decimals in tv_and. A loading
 * prompt covers the screen until the request ends, whichever way it ends.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.MutualFundData;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.adapter.MutualFundAdapter;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager.LoadResult;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 互助金
 * 
 */
public class HelpEachotherCashFragment extends BaseFragment {

	private ListView listView;
	private String token;
	/**
	 * Rows for the adapter, cleared at the start of each code-0 response before new rows are
	 * added.
	 */
	private ArrayList<MutualFundData> arrayList = new ArrayList<MutualFundData>();
	private SharedPreferences preferences;
	private MutualFundData mutualFundData;
	private MutualFundAdapter adapter;
	private TextView tv_and;// 互助金总额
	private RelativeLayout rl_prompt;
	/**
	 * Today's date as "yyyy-MM-dd"; that pattern yields exactly ten characters, so substring(0,
	 * 10) keeps the whole string.
	 */
	private String time;
	private TextView tv_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseApplication.getApplication(),
				R.layout.fragment_huzhujin, null);
		token = AppUtils.getUserInfo("token");
		listView = (ListView) view.findViewById(R.id.huzhujin_listview);
		tv_and = (TextView) view.findViewById(R.id.huzhujin_tv_and);
		rl_prompt = (RelativeLayout) view.findViewById(R.id.rl_submit_prompt);
		tv_content = (TextView) view.findViewById(R.id.pager_tv_content);
		tv_content.setText("正在加载数据,请稍后...");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		time = formatter.format(curDate).substring(0, 10);
		Log.i("AA", "获取到的系统时间"+time);
		getMutualFund();

		return view;
	}

	private void getMutualFund() {
		// With no token, the login screen opens and no request is made, so the prompt stays
		// visible.
		if (StringUtils.isEmpty(token)) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			String urlString = UrlConstant.BASE_URL + "app/wallet/getTradeDetail.json";
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			params.addBodyParameter("tag", "1");
			httpUtils.send(HttpMethod.POST, urlString, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.i("AA", "获取互助金返回异常信息：HttpException" + arg0.toString()
									+ ",String" + arg1.toString());
							// On failure only the prompt is hidden; the list and the total keep
							// their previous contents.
							rl_prompt.setVisibility(View.GONE);
						}

						@SuppressLint("NewApi")
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("AA", "获取互助金数据\n" + arg0.result);
							// The total starts at zero for each response and sums across every
							// inner array.
							double money_and = 0;
							ArrayList<Double> numList = new ArrayList<Double>();
							try {
								JSONObject jsonObject = new JSONObject(
										arg0.result);
								int code = jsonObject.getInt("code");
								if (code == 0) {
									arrayList.clear();
									String string = jsonObject
											.getString("data");
									Log.i("AA", "互助金data数据\n" + string);
									JSONArray jsonarray1 = jsonObject
											.getJSONArray("data");
									// Each outer element is itself an array of trade objects, and
									// all inner objects are appended, in order, to one flat list.
									for (int i = 0; i < jsonarray1.length(); i++) {
										JSONArray jsonArray2 = jsonarray1
												.getJSONArray(i);
										Log.i("AA", "jsonarray2的数据\n"
												+ jsonArray2);
										for (int j = 0; j < jsonArray2.length(); j++) {
											Log.i("AA", "jsonarray2的大小\n"
													+ jsonArray2.length());
											JSONObject object = jsonArray2
													.getJSONObject(j);
											// All seven keys are read strictly; a missing key or
											// wrong type throws JSONException, which ends the
											// parse with the rows added so far and no adapter
											// update.
											int walletId = object
													.getInt("walletId");
											int memberId = object
													.getInt("memberId");
											String tradingTime = object
													.getString("tradingTime");
											String tradingMatter = object
													.getString("tradingMatter");
											int tradingPrice = object
													.getInt("tradingPrice");
											double mutualFund = object
													.getDouble("mutualFund");
											int platformFee = object
													.getInt("platformFee");

											mutualFundData = new MutualFundData(
													walletId, memberId,
													tradingTime, tradingMatter,
													tradingPrice, mutualFund,
													platformFee);
											arrayList.add(mutualFundData);
											// Only mutualFund is added to the total; tradingPrice
											// and platformFee are stored in the row but not
											// summed.
											money_and += mutualFund;
											Log.i("AA", "获取到互助金一天的信息"
													+ String.valueOf(arrayList));
										}
										// The total is formatted again after each outer element,
										// so the text ends showing the full sum, for example
										// amounts 1.5 and 2.25 give "3.75"; an empty outer array
										// leaves tv_and unchanged.
										DecimalFormat df = new DecimalFormat(
												"0.00");
										System.out.println(df
												.format(money_and));// 返回的是String类型的
										String s = df.format(money_and);
										tv_and.setText(s + "");
									}
									rl_prompt.setVisibility(View.GONE);
									// A new adapter wraps the same list on each successful load.
									adapter = new MutualFundAdapter(arrayList);
									listView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Hiding the prompt after the try also covers a non-zero code and a
							// JSONException.
							rl_prompt.setVisibility(View.GONE);
						}
					});
		}

	}

	@Override
	protected View createLoadedView() {
		return null;
	}

	@Override
	protected LoadResult Load() {
		return null;
	}
}
