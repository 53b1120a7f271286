/*
 * Registration screen with phone, SMS code and password fields. Requesting a code posts the phone
 * number; on success it keeps the code the server returned and the phone it was sent for, and a
 * 60-second countdown locks the request button. Submitting checks the fields against those stored
 * values, then posts phone, password and code. A reply with code 0 and a token marks the user as
 * logged in, saves the credentials through AppUtils and opens PerfectMessageActivity.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.fenlania.hangxinghuche.bean.Login;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.dornemex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseActivity {

	private TextView tv_left;
	private EditText et_phone;
	private EditText et_yanzhengma;
	private TextView tv_getyanzhengma;
	private LinearLayout ll_getyanzhengma;
	private EditText et_pwd;
	private TextView tv_submit;
	private RelativeLayout rl_submit_prompt;
	private TextView tv_content;
	private MyCount count;
	/**
	 * Null until a code request succeeds, so a submit made before then is reported as a wrong
	 * code.
	 */
	String data;// 服务器传过来的验证码
	/**
	 * The phone the stored code belongs to; if the phone field is changed after requesting a code,
	 * submit rejects it.
	 */
	String codePhone;// 验证码对应的手机号
	private String phone;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity.onCreate registers this activity and runs its empty initView and initData
		// before the layout below exists.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		tv_left = (TextView) findViewById(R.id.register_tv_left);
		et_phone = (EditText) findViewById(R.id.register_et_phone);
		et_yanzhengma = (EditText) findViewById(R.id.register_et_yanzhengma);
		tv_getyanzhengma = (TextView) findViewById(R.id.register_tv_yanzhengma);
		ll_getyanzhengma = (LinearLayout) findViewById(R.id.register_ly_getyanzhengma);
		et_pwd = (EditText) findViewById(R.id.register_et_pwd);
		tv_submit = (TextView) findViewById(R.id.register_tv_submit);

		tv_left.setOnClickListener(this);
		ll_getyanzhengma.setOnClickListener(this);
		tv_submit.setOnClickListener(this);

		rl_submit_prompt = (RelativeLayout) findViewById(R.id.rl_submit_prompt);
		tv_content = (TextView) findViewById(R.id.pager_tv_content);
		tv_content.setText("正在提交信息到服务器,请稍后...");
		// The overlay starts hidden and is shown only while register() is in flight.
		rl_submit_prompt.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.register_tv_left:
			finish();
			break;
		case R.id.register_ly_getyanzhengma:
			Log.i("AA", "获取验证码");
			// Read at click time; only emptiness is checked here, not the number format.
			phone = et_phone.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				ToastUtil.show(this, "手机号码不能为空", Toast.LENGTH_SHORT);
			} else {
				getValiPhone();
			}
			break;
		case R.id.register_tv_submit:
			Log.i("AA", "注册");
			phone = et_phone.getText().toString();
			password = et_pwd.getText().toString();
			String yanzhengma = et_yanzhengma.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				ToastUtil.show(this, "手机号码不能为空", Toast.LENGTH_SHORT);
			} else if (StringUtils.isEmpty(yanzhengma)) {
				ToastUtil.show(this, "验证码不能为空", Toast.LENGTH_SHORT);
			} else if (!yanzhengma.equals(data) || !phone.equals(codePhone)) {
				ToastUtil.show(this, "验证码输入不正确", Toast.LENGTH_SHORT);
			} else if (password.length() < 8) {
				ToastUtil.show(this, "密码输入不能少于8位", Toast.LENGTH_SHORT);
			} else {
				rl_submit_prompt.setVisibility(View.VISIBLE);
				register();
			}
			break;
		}
	}

	/**
	 * 验证手机号，新手机号返回验证码
	 */
	private void getValiPhone() {
		String url = UrlConstant.BASE_URL + UrlConstant.VALIPHONE_URL;
		// Held in a final local so codePhone records the number this request was made with, even
		// if a later click reassigns phone.
		final String telephone = phone;
		RequestParams params = new RequestParams();
		params.addBodyParameter("telephone", telephone);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("AA", "HttpException" + arg0.toString()
								+ ",String" + arg1);
						ToastUtil.show(RegisterActivity.this, "网络请求失败,请检查网络连接",
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// 响应中含有验证码，不写入日志
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							// getInt throws when code is missing or not numeric; that case and a
							// non-JSON body end in the catch below with no message shown.
							int code = jsonObject.getInt("code");
							if (code == 0) {
								data = jsonObject.getString("data");
								codePhone = telephone;
								// 60000 ms in total with a tick every 1000 ms; MyCount updates the
								// button.
								count = new MyCount(60000, 1000);
								count.start();
								ToastUtil.show(RegisterActivity.this, "验证码发送成功",
										Toast.LENGTH_SHORT);
							} else if (code == -1) {
								ToastUtil.show(RegisterActivity.this, "该手机号码已经注册,请直接登录",
										Toast.LENGTH_SHORT);
							} else {
								ToastUtil.show(RegisterActivity.this, "验证码发送失败",
										Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 注册，成功后像登录一样保存token
	 */
	private void register() {
		String url = UrlConstant.BASE_URL + UrlConstant.REGISTER_URL;
		RequestParams params = new RequestParams();
		params.addBodyParameter("telephone", phone);
		params.addBodyParameter("password", password);
		// Sends the stored server code, which submit has already matched against the typed one.
		params.addBodyParameter("code", data);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("AA", "HttpException" + arg0.toString()
								+ ",String" + arg1);
						rl_submit_prompt.setVisibility(View.GONE);
						ToastUtil.show(RegisterActivity.this, "网络请求失败,请检查网络连接",
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Hidden first so the overlay never stays up after a response, whatever
						// the outcome.
						rl_submit_prompt.setVisibility(View.GONE);
						Login login = new Gson().fromJson(arg0.result, Login.class);
						String token = login.getToken();
						// Both conditions are required: code 0 without a token counts as a
						// failure.
						if (login.getCode() == 0 && !StringUtils.isEmpty(token)) {
							BaseApplication.isLogin = true;
							// 注册成功存储token
							AppUtils.user = phone;
							// Stores the phone as the username and saves the token and password
							// under fixed keys; MineFragment later reads "token" back through
							// AppUtils.getUserInfo.
							AppUtils.savaUsername(phone);
							AppUtils.saveUserInfo("username", phone);
							AppUtils.saveUserInfo("token", token);
							AppUtils.saveUserInfo("pwd", password);
							ToastUtil.show(RegisterActivity.this, "注册成功",
									Toast.LENGTH_SHORT);
							// 完善个人信息
							startActivity(new Intent(RegisterActivity.this,
									PerfectMessageActivity.class));
							// Finishing means going back from PerfectMessageActivity does not
							// return to this form.
							finish();
						} else {
							ToastUtil.show(RegisterActivity.this, "注册失败",
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so no tick touches this activity's views after it is destroyed.
		if (count != null) {
			count.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Countdown for the resend button: each tick disables it and shows the whole seconds left, and
	 * onFinish re-enables it with plain resend text.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			ll_getyanzhengma.setEnabled(true);
			tv_getyanzhengma.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			ll_getyanzhengma.setEnabled(false);
			// Integer division truncates, e.g. 59400 ms shows 59.
			tv_getyanzhengma.setText("重新发送(" + millisUntilFinished / 1000 + ")");
		}
	}
}
