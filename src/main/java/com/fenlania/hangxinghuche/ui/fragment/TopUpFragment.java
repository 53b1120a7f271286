package com.fenlania.hangxinghuche.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager.LoadResult;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.dornemex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包充值
 *
 */
public class TopUpFragment extends BaseFragment implements View.OnClickListener {

	private EditText et_money;// 充值金额
	private TextView tv_submit;// 充值
	private RelativeLayout rl_submit_prompt;
	private TextView tv_content;
	private boolean isClick = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseApplication.getApplication(),
				R.layout.fragment_top_up, null);
		et_money = (EditText) view.findViewById(R.id.topup_et_money);
		tv_submit = (TextView) view.findViewById(R.id.topup_tv_submit);
		rl_submit_prompt = (RelativeLayout) view.findViewById(R.id.rl_submit_prompt);
		tv_content = (TextView) view.findViewById(R.id.pager_tv_content);
		tv_content.setText("正在支付,请稍后...");
		rl_submit_prompt.setVisibility(View.GONE);
		tv_submit.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topup_tv_submit:
			String money = et_money.getText().toString();
			if (StringUtils.isEmpty(money)) {
				ToastUtil.show(getActivity(), "充值金额不能为空", Toast.LENGTH_SHORT);
			} else if (isClick) {
				isClick = false;
				rl_submit_prompt.setVisibility(View.VISIBLE);
				pay(money);
			}
			break;
		}
	}

	/**
	 * 支付，支付完成后才充值到钱包
	 */
	private void pay(String money) {
		String token = AppUtils.getUserInfo("token");
		if (StringUtils.isEmpty(token)) {
			isClick = true;
			rl_submit_prompt.setVisibility(View.GONE);
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}
		String url = UrlConstant.BASE_URL + UrlConstant.GET_MY_ORDER_PRE_PAY_ID;
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("money", money);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("AA", "HttpException" + arg0.toString()
								+ ",String" + arg1);
						isClick = true;
						rl_submit_prompt.setVisibility(View.GONE);
						ToastUtil.show(BaseApplication.getApplication(),
								"充值失败，请检查网络连接", Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("AA", "充值支付信息" + arg0.result);
						isClick = true;
						rl_submit_prompt.setVisibility(View.GONE);
						int code = -1;
						try {
							code = new JSONObject(arg0.result).getInt("code");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (code == 0) {
							ToastUtil.show(BaseApplication.getApplication(),
									"充值成功", Toast.LENGTH_SHORT);
							getActivity().finish();
						} else {
							ToastUtil.show(BaseApplication.getApplication(),
									"支付未完成", Toast.LENGTH_SHORT);
						}
					}
				});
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
