/*
 * "Mine" tab of the main screen. It builds its own view in onCreateView and refreshes the avatar,
 * nickname and masked phone from the server on every onResume. Each menu row opens MineActivity
 * with a page constant, except orders, which go to the host's callback when one was given.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.fenlania.hangxinghuche.callback.MainFragmentCallback;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager.LoadResult;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ImageUtil;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.dornemex.utils.StringUtils;

/**
 * 主界面"我的"
 *
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

	private MainFragmentCallback callback;
	private ImageView iv_icon;// 头像
	private TextView tv_nickname;// 昵称
	private TextView tv_phone;// 手机号

	/**
	 * When the framework recreates the fragment it uses this constructor, which leaves callback
	 * null, so orders fall back to MineActivity.
	 */
	public MineFragment() {
	}

	public MineFragment(MainFragmentCallback callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with the application context and no parent.
		View view = View.inflate(BaseApplication.getApplication(),
				R.layout.fragment_mine, null);
		iv_icon = (ImageView) view.findViewById(R.id.mine_iv_icon);
		tv_nickname = (TextView) view.findViewById(R.id.mine_tv_nickname);
		tv_phone = (TextView) view.findViewById(R.id.mine_tv_phone);

		view.findViewById(R.id.mine_ly_info).setOnClickListener(this);
		view.findViewById(R.id.mine_ly_purse).setOnClickListener(this);
		view.findViewById(R.id.mine_ly_order).setOnClickListener(this);
		view.findViewById(R.id.mine_ly_wash_ticket).setOnClickListener(this);
		view.findViewById(R.id.mine_ly_car).setOnClickListener(this);
		view.findViewById(R.id.mine_ly_help_cash).setOnClickListener(this);
		view.findViewById(R.id.mine_ly_help_product).setOnClickListener(this);
		view.findViewById(R.id.mine_ly_insurance).setOnClickListener(this);
		view.findViewById(R.id.mine_ly_setting).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume so that changes made in MineActivity appear on return.
		getUserInfo();
	}

	/**
	 * 获取头像、昵称和手机号
	 */
	private void getUserInfo() {
		String url = UrlConstant.BASE_URL + UrlConstant.USERINFO_URL;
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The token saved at login or registration.
		params.addBodyParameter("token", AppUtils.getUserInfo("token"));
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						Log.i("AA", "HttpException" + exception.toString()
								+ "String" + message);
						ToastUtil.show(BaseApplication.getApplication(),
								"网络连接失败,请检查网络", Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UserInfo userInfo = new Gson().fromJson(
								responseInfo.result, UserInfo.class);
						// On a failure code or missing data, the previous texts and avatar stay in
						// place.
						if (userInfo.getCode() == 0 && userInfo.getData() != null) {
							UserInfoData data = userInfo.getData();
							// Only non-empty fields overwrite the views, so the layout defaults
							// remain for blank ones.
							if (!StringUtils.isEmpty(data.getNickName())) {
								tv_nickname.setText(data.getNickName());
							}
							String phone = data.getTel();
							if (!StringUtils.isEmpty(phone)) {
								// Keeps the first three and last four digits of an 11-character
								// number: "13812345678" shows "138****5678". Both substrings need
								// at least 11 characters.
								tv_phone.setText(phone.substring(0, 3) + "****"
										+ phone.substring(7, 11));
							}
							if (!StringUtils.isEmpty(data.getHeadPic())) {
								ImageUtil.showImage(iv_icon, data.getHeadPic());
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_ly_info:// 个人信息管理
			goMine(ConstantPage.INFO_MANAGER);
			break;
		case R.id.mine_ly_purse:// 我的钱包
			goMine(ConstantPage.MY_PURSE);
			break;
		case R.id.mine_ly_order:// 我的订单
			// Lets the host switch to its own order view instead of opening a new activity.
			if (callback != null) {
				callback.showOrder();
			} else {
				goMine(ConstantPage.MY_ORDER);
			}
			break;
		case R.id.mine_ly_wash_ticket:// 我的洗车券
			goMine(ConstantPage.MY_WASH_TICKET);
			break;
		case R.id.mine_ly_car:// 我的爱车
			goMine(ConstantPage.MY_CAR);
			break;
		case R.id.mine_ly_help_cash:// 互助金
			goMine(ConstantPage.HELP_EACHOTHER_CASH);
			break;
		case R.id.mine_ly_help_product:// 互助产品
			goMine(ConstantPage.HELP_EACHOTHER_PRODUCT);
			break;
		case R.id.mine_ly_insurance:// 车险
			goMine(ConstantPage.CAR_INSURANCE);
			break;
		case R.id.mine_ly_setting:// 设置
			goMine(ConstantPage.SETTING);
			break;
		}
	}

	/**
	 * Opens MineActivity with the chosen page constant in the "page" extra; getActivity() must be
	 * non-null, so this works only while the fragment is attached.
	 */
	private void goMine(int pageID) {
		Intent intent = new Intent(getActivity(), MineActivity.class);
		intent.putExtra("page", pageID);
		startActivity(intent);
	}

	@Override
	protected View createLoadedView() {
		// The view is built in onCreateView, so this hook returns null, and Load does the same.
		return null;
	}

	@Override
	protected LoadResult Load() {
		return null;
	}
}
