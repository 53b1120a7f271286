/*
 * Shows a list of car-wash tickets the signed-in user can buy, lets them pick one, and passes the
 * chosen price and quantity to the wallet payment screen. The list is fetched on every onResume
 * and bound through WashListAdapter. The adapter's callback writes the chosen price and number
 * into fields that the wallet button reads later. Pressing submit opens a bottom dialog with
 * wallet and cancel rows, then loads the account balance into that dialog. Both network calls post
 * the stored token, and an empty token opens LoginActivity instead of sending a request.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.UserInfo;
import com.fenlania.hangxinghuche.bean.UserInfoData;
import com.fenlania.hangxinghuche.bean.WashList;
import com.fenlania.hangxinghuche.bean.WashListData;
import com.fenlania.hangxinghuche.callback.WashTicketDataCallback;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.WalletPayActivity;
import com.fenlania.hangxinghuche.ui.adapter.WashListAdapter;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager.LoadResult;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.StringUtils;

import java.util.List;

/**
 * 购买洗车卷
 * 
 * 
 */
public class BuyWashTicketFragment extends BaseFragment implements
		OnClickListener {
	private ListView listView;
	private TextView tv_submit;
	WashListAdapter adapter;
	private LinearLayout ly_wallet, ly_cancel;// 钱包支付，取消支付
	/**
	 * The dialog most recently built by moneyDiallog; the wallet and cancel clicks dismiss
	 * whichever dialog was created last.
	 */
	AlertDialog log;// 组件容器
	private TextView tv_balance;// 用户账户余额
	private String token;
	private RelativeLayout rl_submit_prompt;
	private TextView tv_content;
	/**
	 * Price and quantity last reported through the adapter callback; they stay 0 until a report
	 * arrives and are sent to the wallet screen as extras.
	 */
	private double bwt_price;// 洗车劵金额
	private int bwt_number;// 洗车劵数量
	/**
	 * Index of the row last tapped, passed to every new adapter, so a list reloaded in onResume is
	 * built with the same index.
	 */
	private int bwt_position;
	/**
	 * Rows from the last successful list response; null until such a response arrives.
	 */
	List<WashListData> datas;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseApplication.getApplication(),
				R.layout.fragment_buy_washticket, null);
		// onResume reads the token again before any request is sent.
		token = AppUtils.getUserInfo("token");
		// Logs only whether a token exists; its value is masked.
		Log.i("AA", "洗车劵token" + (StringUtils.isEmpty(token) ? "" : "***"));
		tv_submit = (TextView) view.findViewById(R.id.buywashti_tv_sunmit);
		listView = (ListView) view.findViewById(R.id.buywashticket_listview);
		rl_submit_prompt = (RelativeLayout) view
				.findViewById(R.id.rl_submit_prompt);
		tv_content = (TextView) view.findViewById(R.id.pager_tv_content);
		tv_content.setText("正在加载洗车劵信息列表,请稍后...");
		// The loading prompt stays visible until the list request fails or succeeds.
		rl_submit_prompt.setVisibility(View.VISIBLE);
		tv_submit.setOnClickListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("AA", "选择购买洗车劵的位置" + position);
				bwt_position = position;
				// Builds a new adapter rather than updating the old one, passing the same rows, a
				// callback that stores price and number, and the tapped index.
				adapter = new WashListAdapter(
						BaseApplication.getApplication(), datas,
						new WashTicketDataCallback() {

							@Override
							public void priceAndNumber(double price, int number) {
								bwt_price = price;
								bwt_number = number;
								Log.i("AA", "选择购买洗车劵的价格" + bwt_price);
								Log.i("AA", "选择购买洗车劵的数量" + bwt_number);
							}
						}, bwt_position);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {
		// Handles the submit button plus the wallet and cancel rows of the payment dialog, which
		// register this same listener in moneyDiallog.
		switch (v.getId()) {
		case R.id.buywashti_tv_sunmit:
			// 购买
			Log.i("AA", "购买");
			moneyDiallog();
			break;
		case R.id.money_ly_wallet:
			// 用户钱包
			Log.i("AA", "钱包支付");
			// Sends the price as a double under "price" and the quantity as an int under "number",
			// with request code 3, then finishes the host activity and closes the dialog.
			Intent intent = new Intent(getActivity(), WalletPayActivity.class);
			intent.putExtra("price", bwt_price);
			intent.putExtra("number", bwt_number);
			startActivityForResult(intent, 3);
			getActivity().finish();
			log.dismiss();
			break;
		case R.id.money_ly_cancel:
			// 取消支付
			Log.i("AA", "取消支付");
			log.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the token on each resume, so a token stored while this fragment was paused is
		// used for the reload.
		token = AppUtils.getUserInfo("token");
		getWashList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on result code 0 with a returned intent; the host closes only when the
		// "isClose" extra is 1, and a missing extra reads as 0.
		if (resultCode == 0 && data != null) {
			Bundle bundle = data.getExtras();
			int is_buy = bundle.getInt("isClose");
			if (is_buy == 1) {
				getActivity().finish();
			}
		}
	}

	// 钱包支付
	private void moneyDiallog() {
		// Each call inflates a fresh layout, so the wallet, cancel and balance fields always refer
		// to the newest dialog.
		View v = View.inflate(getActivity(), R.layout.dialog_money, null);

		// 钱包支付
		ly_wallet = (LinearLayout) v.findViewById(R.id.money_ly_wallet);
		// 取消支付
		ly_cancel = (LinearLayout) v.findViewById(R.id.money_ly_cancel);
		// 使用账户余额
		tv_balance = (TextView) v.findViewById(R.id.money_tv_balance);
		ly_wallet.setOnClickListener(this);
		ly_cancel.setOnClickListener(this);
		createView(v, getActivity());
		// The dialog is already showing when the balance request starts, so the balance text fills
		// in when the response arrives.
		initPersonInfo();
	}

	private void createView(View view, Context context) {
		log = new AlertDialog.Builder(context).create();
		Window win = log.getWindow();
		LayoutParams wl = win.getAttributes();
		wl.x = 0;
		// x 0 with y equal to the screen height pushes the dialog to the bottom edge of the
		// screen.
		wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		log.onWindowAttributesChanged(wl);
		log.setCanceledOnTouchOutside(true);
		log.show();
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		LayoutParams lp = log.getWindow().getAttributes();
		// After show, the width is set again to the full display width.
		lp.width = display.getWidth(); // 设置宽度
		log.getWindow().setAttributes(lp);
		// The custom view is set after show, because an AlertDialog installs its own layout when
		// first shown and would replace a view set earlier.
		if (view != null)
			win.setContentView(view);
	}

	private void getWashList() {
		String urlString = UrlConstant.BASE_URL + "app/carCard/findByPriceAreaPo.json";
		Log.i("AA", "获取购买洗车劵列表接口\n" + urlString);
		// With no token, the login screen opens and no request is made, so the loading prompt
		// stays visible.
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			Log.i("AA", "------------------");
			httpUtils.send(HttpMethod.POST, urlString, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.i("AA",
									"HttpException" + arg0.toString()
											+ ",String" + arg1.toString());
							ToastUtil.show(BaseApplication.getApplication(),
									"获取洗车劵列表失败,请检查网络信息", 0);
							rl_submit_prompt.setVisibility(View.GONE);
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("AA", "=====================" + arg0.result);
							rl_submit_prompt.setVisibility(View.GONE);
							Gson gson = new Gson();
							WashList washList = gson.fromJson(arg0.result,
									WashList.class);
							// The list is rebound only for code 0 with at least one row; any other
							// code or an empty list keeps the previous rows.
							if (washList.getCode() == 0) {
								datas = washList.getData();
								if (datas.size() > 0) {
									Log.i("AA", "洗车劵信息列表" + datas);
									// The stored bwt_position is passed again, so a reload keeps
									// the last tapped index.
									adapter = new WashListAdapter(
											BaseApplication.getApplication(),
											datas, new WashTicketDataCallback() {

												@Override
												public void priceAndNumber(
														double price, int number) {
													bwt_price = price;
													bwt_number = number;
													Log.i("AA",
															"选择购买洗车劵的价格"
																	+ bwt_price);
													Log.i("AA",
															"选择购买洗车劵的数量"
																	+ bwt_number);
												}
											}, bwt_position);
									listView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							}
						}
					});
		}
	}

	private void initPersonInfo() {
		String urlString = UrlConstant.BASE_URL + "app/myself/myselfInfo.json";
		// 判断用户是否登录
		if (StringUtils.isEmpty(token)) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			HttpUtils httpUtils = new HttpUtils();
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("token", token);
			httpUtils.send(HttpMethod.POST, urlString, requestParams,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.i("AA", "HttpException" + arg0.toString()
									+ "String" + arg1.toString());
							ToastUtil.show(BaseApplication.getApplication(),
									"网络连接失败,请检查网络", 0);

						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("AA", "我的信息详情" + arg0.result);
							Gson gson = new Gson();
							UserInfo userInfo = gson.fromJson(arg0.result,
									UserInfo.class);
							// The balance appears only for code 0 and a non-null data object, as
							// the string form of getMoney wrapped in the balance label.
							if (userInfo.getCode() == 0) {
								UserInfoData userInfoData = userInfo.getData();
								if (userInfoData != null) {// 数据不为空
									tv_balance.setText("(余额: "
											+ userInfoData.getMoney() + ")元");// 用户账户余额
								}
							}
						}
					});
		}
	}

	/**
	 * Returns null; this fragment builds its view in onCreateView.
	 */
	@Override
	protected View createLoadedView() {
		return null;
	}

	/**
	 * Returns null; no loading result is produced here.
	 */
	@Override
	protected LoadResult Load() {
		return null;
	}
}
