/*
 * Lets a user reset the account password with an SMS code. Tapping the code button reads the phone
 * number, starts a 60-second MyCount countdown and posts the number to the server, whose success
 * reply carries the code that is kept in data. Submitting checks the stored phone, the typed code
 * against data and a minimum password length, then shows the progress overlay and posts phone,
 * password and code. The countdown disables the code button while it runs and, once finished,
 * swaps in its own click listener that restarts the countdown and calls getcode instead of going
 * back through onClick.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BackPwdActivity extends BaseActivity {

	private TextView tv_left;
	private EditText et_phone;
	private TextView tv_empty;
	private EditText et_yanzhengma;
	private TextView tv_getyanzhengma;
	private EditText et_pwd;
	private LinearLayout ll_getyanzhengma;
	private TextView tv_submit;
	/**
	 * Countdown created on the first code request; the listener installed by onFinish restarts
	 * this same instance.
	 */
	private MyCount count;
	/**
	 * Set only when a code is requested, not as the field is edited, so submit checks the number
	 * captured at that moment.
	 */
	private String phone;
	String data;// 服务器传过来的验证码
	private String password;// 密码
	private RelativeLayout rl_submit_prompt;
	private TextView tv_content;
	private int i;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_pwd);
		tv_left = (TextView) findViewById(R.id.bankpwd_tv_left);
		et_phone = (EditText) findViewById(R.id.bankpwd_et_phone);
		tv_empty = (TextView) findViewById(R.id.bankpwd_tv_empty);
		et_yanzhengma = (EditText) findViewById(R.id.bankpwd_et_yanzhengma);
		tv_getyanzhengma = (TextView) findViewById(R.id.bankpwd_tv_yanzhengma);
		ll_getyanzhengma = (LinearLayout) findViewById(R.id.bankpwd_ly_getyanzhengma);
		et_pwd = (EditText) findViewById(R.id.bankpwd_et_pwd);
		tv_submit = (TextView) findViewById(R.id.bankpwd_tv_submit);

		tv_left.setOnClickListener(this);
		tv_empty.setOnClickListener(this);
		ll_getyanzhengma.setOnClickListener(this);
		tv_submit.setOnClickListener(this);

		rl_submit_prompt = (RelativeLayout) findViewById(R.id.rl_submit_prompt);
		tv_content = (TextView) findViewById(R.id.pager_tv_content);
		tv_content.setText("正在提交信息到服务器,请稍后...");
		// Hidden at start; every callback in upDatePwd hides it again after a submit.
		rl_submit_prompt.setVisibility(View.GONE);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bankpwd_tv_left:
			finish();
			break;
		case R.id.bankpwd_tv_empty:
			et_phone.setText("");
			break;
		case R.id.bankpwd_ly_getyanzhengma:
			Log.i("AA", "获取验证码");
			phone = et_phone.getText().toString();
			// An empty field stops here with a toast; no timer is started and no request is sent.
			if (StringUtils.isEmpty(phone)) {
				ToastUtil.show(BackPwdActivity.this, "手机号码不能为空",
						Toast.LENGTH_SHORT);
			} else {
				getValiPhone();
			}
			break;
		case R.id.bankpwd_tv_submit:
			Log.i("AA", "修改密码");
			password = et_pwd.getText().toString();
			String yanzhengma = et_yanzhengma.getText().toString();
			// Checks run in order and stop at the first failure; phone is null until a code has
			// been requested, so submitting before that shows the empty-number toast.
			if (StringUtils.isEmpty(phone)) {
				ToastUtil.show(BackPwdActivity.this, "手机号码不能为空",
						Toast.LENGTH_SHORT);
			} else if (StringUtils.isEmpty(yanzhengma)) {
				ToastUtil.show(BackPwdActivity.this, "验证码不能为空",
						Toast.LENGTH_SHORT);
			} else if (!yanzhengma.equals(data)) {
				ToastUtil.show(BackPwdActivity.this, "验证码输入不正确",
						Toast.LENGTH_SHORT);
			} else if (password.length() < 8) {
				ToastUtil.show(this, "密码输入不能少于8位",
						Toast.LENGTH_SHORT);
			} else {
				// The overlay stays up until one of upDatePwd's callbacks hides it.
				rl_submit_prompt.setVisibility(View.VISIBLE);
				upDatePwd();
			}
			break;
		}
	}

	/**
	 * Posts telephone, password and the typed code; a reply with code 0 closes the screen, while
	 * any other code, unparsable JSON or a network failure hides the overlay and shows a failure
	 * toast.
	 */
	private void upDatePwd() {
		String url = UrlConstant.BASE_URL + "app/register/updatePassword.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addBodyParameter("telephone", phone);
		params.addBodyParameter("password", password);
		params.addBodyParameter("code", et_yanzhengma.getText().toString());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("AA", "HttpException" + arg0.toString()
								+ ",String" + arg1.toString());
						ToastUtil.show(BackPwdActivity.this, "网络请求失败,请检查网络连接", Toast.LENGTH_SHORT);
						rl_submit_prompt.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i("AA", "修改密码信息:" + arg0.result);
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							// getInt throws JSONException when the key is missing or not a number,
							// which lands in the same failure branch below.
							int code = jsonObject.getInt("code");
							if (code == 0) {
								ToastUtil.show(BackPwdActivity.this, "密码修改成功",
										Toast.LENGTH_SHORT);
								rl_submit_prompt.setVisibility(View.GONE);
								finish();
							}else{
								rl_submit_prompt.setVisibility(View.GONE);
								ToastUtil.show(BackPwdActivity.this, "密码修改失败",
										Toast.LENGTH_SHORT);
							}

						} catch (JSONException e) {

							e.printStackTrace();
							rl_submit_prompt.setVisibility(View.GONE);
							ToastUtil.show(BackPwdActivity.this, "密码修改失败",
									Toast.LENGTH_SHORT);
						}

					}
				});

	}

	/**
	 * The timer starts before the request is sent, so the button stays disabled for the full 60 s
	 * even when the request fails.
	 */
	private void getValiPhone() {
		count = new MyCount(60000, 1000);
		count.start();
		phone = et_phone.getText().toString();
		String url = UrlConstant.BASE_URL + "app/register/updatePassword.json";
		Log.i("AA", "找回密码时获取短信验证码接口:\n" + url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("telephone", phone);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("AA", "HttpException" + arg0.toString()
								+ ",String" + arg1.toString());
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// 响应中含有验证码，不写入日志
						Log.i("AA", "获取验证码成功");
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							int code = jsonObject.getInt("code");
							// Only code 0 stores the server code for the submit check; -1 shows
							// the already-registered toast and other codes show nothing.
							if (code == 0) {
								data = jsonObject.getString("data");
								ToastUtil.show(BackPwdActivity.this, "验证码发送成功",
										Toast.LENGTH_SHORT);
							} else if (code == -1) {
								ToastUtil.show(BackPwdActivity.this, "电话号码已经注册,发送验证码失败",
										Toast.LENGTH_SHORT);
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Countdown for the code button: each tick disables the button layout and shows the remaining
	 * seconds, and onFinish enables it again.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			ll_getyanzhengma.setEnabled(true);
			tv_getyanzhengma.setText("重新发送");
			// Replaces the listener set in onCreate, so later taps skip the empty-phone check in
			// onClick and go straight to restarting the count and getcode.
			ll_getyanzhengma.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					count.start();
					getcode();
				}
			});
		}

		/**
		 * Sends only when StringUtils.isMobileNO accepts the number; its success callback does
		 * nothing, so data is only ever set by getValiPhone.
		 */
		protected void getcode() {
			HttpUtils httpUtils = new HttpUtils();
			phone = et_phone.getText().toString();
			if (StringUtils.isMobileNO(phone)) {
				RequestParams requestParams = new RequestParams();
				String url = UrlConstant.BASE_URL + "app/register/valiPhone.json?telephone=";
				requestParams.addBodyParameter("telephone", phone);
				httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								LogUtils.e("网络请求错误！");
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {

							}
						});
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			ll_getyanzhengma.setEnabled(false);
			// The label becomes 重新发送 followed by the whole seconds left in brackets, e.g. 45300 ms
			// left gives 重新发送(45).
			String result = String.format("重新发送", millisUntilFinished / 1000);
			tv_getyanzhengma.setText(result + "(" + millisUntilFinished / 1000
					+ ")");
		}
	}
}
