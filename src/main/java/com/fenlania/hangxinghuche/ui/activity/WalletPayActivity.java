/*
 * Pays for car-wash tickets out of the user's wallet balance. onCreate reads the token and the
 * stored password from AppUtils, and the price and count from the launching intent. onResume
 * refreshes the balance from the profile service. On submit the input is checked locally. Then
 * either a recharge dialog opens, when the price exceeds the balance, or one buy request is posted
 * behind the isClick guard. A successful purchase returns isClose=1 to the caller and finishes.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包支付
 */
public class WalletPayActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;

	private RelativeLayout rl_submit_prompt;// 提示支付

	private RelativeLayout tv_left;
	private RelativeLayout tv_right;

	private Button btn_yes;
	private Button btn_no;
	private EditText et_pwd;
	private TextView tv_balance;
	private TextView tv_money;
	private TextView tv_submit;
	private TextView tv_content;

	/**
	 * Stored payment password read in onCreate; the typed password must equal it before any
	 * request is sent.
	 */
	private String password;
	private double price;
	private int number;
	/**
	 * Recharge dialog built in createView; its two buttons dismiss it, and they only exist after
	 * recharge has created it, so it is set whenever they are clicked.
	 */
	AlertDialog log;
	private String token;
	/**
	 * Balance from the last successful profile fetch; it stays 0 until initPersonInfo succeeds, so
	 * until then any positive price opens the recharge dialog.
	 */
	private double wallerPayBalance;
	/**
	 * Double-submit guard: cleared just before the buy request and set back on every outcome (no
	 * token, network failure, any response code, bad JSON).
	 */
	private boolean isClick=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_pay);
		token=AppUtils.getUserInfo("token");
		password=AppUtils.getUserInfo("pwd");
		tv_left = (RelativeLayout) findViewById(R.id.rl_title_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (RelativeLayout) findViewById(R.id.rl_title_right);

		et_pwd = (EditText) findViewById(R.id.walletpay_et_pwd);

		tv_balance = (TextView) findViewById(R.id.walletpay_tv_balance);
		tv_money = (TextView) findViewById(R.id.walletpay_tv_money);
		tv_submit = (TextView) findViewById(R.id.walletpay_tv_submit);
		rl_submit_prompt = (RelativeLayout) findViewById(R.id.rl_submit_prompt);
		tv_content = (TextView) findViewById(R.id.pager_tv_content);

		tv_content.setText("正在支付,请稍后...");
		rl_submit_prompt.setVisibility(View.GONE);

		tv_title.setText("钱包支付");
		tv_right.setVisibility(View.INVISIBLE);
		tv_left.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		Intent intent = getIntent();
		// A missing extra yields 0, which the submit checks report as a failure to load the price
		// or count.
		price = intent.getDoubleExtra("price", 0);// 洗车劵价格
		number = intent.getIntExtra("number", 0);// 洗车劵数量

		tv_money.setText(price + "");
		Log.i("AA", "price" + price + ",number" + number);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_title_left:// 回退
			Intent intent = new Intent();
			intent.setClass(this, ThirdActivity.class);
			intent.putExtra("page", ConstantPage.BUY_WASH_TICKET);// 返回
			startActivity(intent);
			finish();
			break;
		case R.id.walletpay_tv_submit:// 确定支付
			Log.i("AA", "确认支付");
			String pwd = et_pwd.getText().toString();
			// Checks run in order and stop at the first failure: price, count, empty password,
			// password mismatch; only then is the balance compared. Example: price 30 with balance
			// 20 opens the recharge dialog, while with balance 50 the purchase is sent.
			if (price == 0) {
				ToastUtil.show(this, "获取洗车劵价格失败", Toast.LENGTH_SHORT);
			} else if (number == 0) {
				ToastUtil.show(this, "获取洗车劵数量失败", Toast.LENGTH_SHORT);
			} else if (StringUtils.isEmpty(pwd)) {
				ToastUtil.show(this, "支付密码不能为空", Toast.LENGTH_SHORT);
			} else if (!pwd.equals(password)) {
				ToastUtil.show(this, "支付密码错误", Toast.LENGTH_SHORT);
			} else {
				if (price > wallerPayBalance) {
					recharge();
				} else {
					// While a request is in flight isClick is false, so further taps do nothing.
					if(isClick){
						isClick=false;
						rl_submit_prompt.setVisibility(View.VISIBLE);
						WalletPayMoney();
					}
					
				}
			}
			break;
		// Buttons of the recharge dialog; this activity is their listener, so this switch handles
		// them too.
		case R.id.walletpay_btn_yes:// 立即充值
			Log.i("AA", "立即充值");
			Intent intent1 = new Intent();
			intent1.setClass(this, ThirdActivity.class);
			intent1.putExtra("page", ConstantPage.TOP_UP);// 充值
			startActivity(intent1);
			log.dismiss();
			break;
		case R.id.walletpay_btn_no:// 暂不充值
			Log.i("AA", "暂不充值");
			log.dismiss();
			break;
		}
	}

	/**
	 * Inflates the recharge prompt, routes its buttons to onClick and hands the view to createView
	 * for display.
	 */
	private void recharge() {
		View v = View.inflate(this, R.layout.dialog_wallet_pay, null);

		btn_no = (Button) v.findViewById(R.id.walletpay_btn_no);
		btn_yes = (Button) v.findViewById(R.id.walletpay_btn_yes);
		btn_no.setOnClickListener(this);
		btn_yes.setOnClickListener(this);
		createView(v);
	}

	/**
	 * Shows a new AlertDialog, sizes it to five sixths of the screen width (1080 px gives 1080 -
	 * 180 = 900) and replaces its content with the given view; the content is set after show()
	 * because AlertDialog builds its own layout when first shown.
	 */
	private void createView(View view) {
		log = new AlertDialog.Builder(this).create();
		Window win = log.getWindow();
		log.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = log.getWindow().getAttributes();
		lp.width = display.getWidth() - display.getWidth() / 6; // 设置宽度
		log.getWindow().setAttributes(lp);
		if (view != null) {
			win.setContentView(view);
		}
	}

	private void WalletPayMoney() {
		// Without a token no purchase is attempted: the guard and progress prompt are reset and
		// the login screen opens.
		if (StringUtils.isEmpty(token)) {
			isClick=true;
			rl_submit_prompt.setVisibility(View.GONE);
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			String url = UrlConstant.BASE_URL + "app/carCard/buyCard.json";
			// Shadows the field and sends the typed password, which onClick has already matched
			// against the stored one.
			String password = et_pwd.getText().toString();
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token);
			params.addBodyParameter("buyNum", number + "");
			params.addBodyParameter("price", price + "");
			params.addBodyParameter("password", password);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.i("AA", "HttpException" + arg0.toString()
									+ ",String" + arg1.toString());
							isClick=true;
							ToastUtil.show(WalletPayActivity.this, "支付失败，请检查网络连接",
									Toast.LENGTH_SHORT);
							rl_submit_prompt.setVisibility(View.GONE);
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.i("AA", "购买洗车劵支付信息" + arg0.result);
							int code;
							try {
								// Only the numeric code decides the outcome, 0 meaning paid; a
								// missing code or non-JSON body throws JSONException and counts as
								// a failure.
								code = new JSONObject(arg0.result)
										.getInt("code");
								if (code == 0) {
									ToastUtil.show(WalletPayActivity.this,
											"支付成功", Toast.LENGTH_SHORT);
									// Reuses the launching intent as the result, with isClose=1
									// under result code 0, so the caller can close as well.
									Intent intent = getIntent();
									intent.putExtra("isClose", 1);
									setResult(0, intent);
									isClick=true;

									finish();
								} else {
									isClick=true;
									ToastUtil.show(WalletPayActivity.this,
											"支付失败", Toast.LENGTH_SHORT);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								isClick=true;
								ToastUtil.show(WalletPayActivity.this,
										"支付失败", Toast.LENGTH_SHORT);
							}
							// Runs after success, failure code and parse error alike.
							rl_submit_prompt.setVisibility(View.GONE);
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		 // Refreshes the balance each time the screen comes back, for example after returning from
		 // the recharge page.
		 initPersonInfo();
	}

	 /**
	  * Posts the token to the profile service and copies data.money into wallerPayBalance and the
	  * balance label; a parse error, non-zero code or missing data leaves the previous balance
	  * unchanged.
	  */
	 private void initPersonInfo() {
	 String url = UrlConstant.BASE_URL + "app/myself/myselfInfo.json";
	 HttpUtils httpUtils = new HttpUtils();
	 RequestParams params = new RequestParams();
	 params.addBodyParameter("token",
	 token);
	 httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
	 new RequestCallBack<String>() {

	 @Override
	 public void onFailure(HttpException arg0, String arg1) {
	 Log.i("AA", "HttpException" + arg0.toString()
	 + "String" + arg1.toString());
	 ToastUtil.show(BaseApplication.getApplication(), "网络连接失败,请检查网络",
	 Toast.LENGTH_SHORT);
	 }

	 @Override
	 public void onSuccess(ResponseInfo<String> arg0) {
	 Log.i("AA", "我的信息详情" + arg0.result);
	 Gson gson = new Gson();
	 UserInfo info;
	 try {
	 info = gson.fromJson(arg0.result,
	 UserInfo.class);
	 } catch (JsonSyntaxException e) {
	 return;
	 }
	 if (info != null && info.getCode() == 0) {
	 UserInfoData data = info.getData();
	 if (data != null) {
		 wallerPayBalance = info.getData().getMoney();
		 tv_balance.setText(wallerPayBalance + "");// 账号余额
	 
	 }

	 }

	 }

	 });
	 }
}
