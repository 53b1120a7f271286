/*
 * Drives the login screen and stores the credentials it gets back. onCreate binds the views and
 * pre-fills the phone number and password saved in the "token" preferences. It also starts
 * MapUtils, whose getCity callback keeps the located city in myCity. A tap on the login button
 * checks that both fields are non-empty, shows the loading overlay and calls Login(). Login()
 * posts the phone number and password and parses the reply into a Login bean; on code 0 with a
 * token it saves the user info through AppUtils and the preferences, then finishes. The isClick
 * flag blocks a second request while one is pending.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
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
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.fenlania.hangxinghuche.callback.MapCallback;
import com.fenlania.hangxinghuche.manager.HttpManager;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.MapUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.StringUtils;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_name;
	private EditText et_pwd;
	private TextView tv_login;
	private TextView tv_regise;
	private TextView tv_backpwd;
	private TextView tv_del;
	/**
	 * Cleared when a login attempt starts and set back to true on each validation failure, network
	 * failure and parsed reply, so a repeated tap cannot send a second request.
	 */
	private boolean isClick = true;
	private SharedPreferences preferences;
	private CheckBox cb_namepwd;
	String myCity;
	private MapUtils utils;
	private LinearLayout ly_loading;
	private RelativeLayout rl_loading;
	int code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login1);
		et_name = (EditText) findViewById(R.id.login_et_name);
		et_pwd = (EditText) findViewById(R.id.login_et_pwd);
		tv_login = (TextView) findViewById(R.id.login_tv_login);
		tv_regise = (TextView) findViewById(R.id.login_tv_regise);
		tv_backpwd = (TextView) findViewById(R.id.login_tv_backpwd);
		tv_del = (TextView) findViewById(R.id.login_tv_del);
		cb_namepwd = (CheckBox) findViewById(R.id.login_cb_namepwd);
		ly_loading = (LinearLayout) findViewById(R.id.ly_loading);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		tv_login.setOnClickListener(this);
		tv_regise.setOnClickListener(this);
		tv_backpwd.setOnClickListener(this);
		tv_del.setOnClickListener(this);
		
		//回显用户名和密码
		preferences = getSharedPreferences("token", Context.MODE_PRIVATE);
		// Both values must be non-empty for the fields to be pre-filled and the box checked; they
		// are written only by a successful login while the remember box is checked.
		String name = preferences.getString("name", "");
		String pwd = preferences.getString("pwd", "");
		if(!(StringUtils.isEmpty(name) || StringUtils.isEmpty(pwd))) {
			et_name.setText(name);
			et_pwd.setText(pwd);
			cb_namepwd.setChecked(true);
		}
		
		//当前定位城市
		utils = new MapUtils(new MapCallback() {
			
			@Override
			public void getMyLatLng(LatLng latLng) {
			}
			
			@Override
			public void getCity(String city) {
				System.out.println("Login 接收到城市： "+city);
				// myCity changes only when a non-empty city differs from the current one, and
				// location stops after that first change; a null or empty city leaves myCity and
				// location running as they are.
				if(!StringUtils.isEmpty(city) && (StringUtils.isEmpty(myCity) || !myCity.equals(city))){
					myCity = city;
					utils.stopLoc();
				}
			}
		});
	}

	public void initHuanXin() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_tv_del:
			et_name.setText("");
			break;
		case R.id.login_tv_backpwd:
			Log.i("AA", "忘记密码");
			startActivity(new Intent(this, BackPwdActivity.class));
			break;
		case R.id.login_tv_login:
			if (isClick) {
				isClick = false;
				Log.i("AA", "登陆");
				// Read here only for the empty checks; Login() reads the fields again before
				// building the request.
				telephone = et_name.getText().toString();
				password = et_pwd.getText().toString();
				// 判断密码和用户名是否为空
				if (StringUtils.isEmpty(telephone)) {
					isClick = true;
					ToastUtil.show(this, "手机号码不能为空,请输入", Toast.LENGTH_SHORT);
					
					return;
				}
				if (StringUtils.isEmpty(password)) {
					isClick = true;
					ToastUtil.show(this, "密码不能为空,请输入", Toast.LENGTH_SHORT);
					
					return;
				}
				// The overlay stays visible until the request fails or the server returns a
				// non-zero code.
				rl_loading.setVisibility(View.VISIBLE);
				// 联网,判断是否登陆成功
				try {
					Login();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.login_tv_regise:
			Log.i("AA", "注册");
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		}
	}

	// 联网,判断是否登陆成功
	String telephone;
	String password;
	String token;

	private void Login() {
		String url = UrlConstant.BASE_URL + "app/login/login.json";
		Log.i("AA", "登陆接口" + url);
		telephone = et_name.getText().toString();
		password = et_pwd.getText().toString();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params=new RequestParams();
		// Both values go as form body fields of the POST to app/login/login.json under BASE_URL.
		params.addBodyParameter("telephone", telephone);
		params.addBodyParameter("password", password);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params , new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String str) {
				// Re-enables the button and hides the overlay so the user can retry after a
				// transport failure.
				isClick = true;
                rl_loading.setVisibility(View.GONE);
				Log.i("AA", "HttpException:"+arg0.toString()+",Strng:"+str.toString());
				ToastUtil.show(LoginActivity.this,"网络连接失败,请检查网络连接", Toast.LENGTH_SHORT);
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("AA", "登陆信息" + arg0.result);
				Gson gson = new Gson();
				Login login = gson.fromJson(arg0.result, Login.class);
				// A code of 0 means success; any other value shows the failure toast and hides the
				// overlay.
				int code = login.getCode();
				if (code == 0) {
					String token = login.getToken();
					BaseApplication.isLogin = true;
					//登录成功存储token
					if (!StringUtils.isEmpty(token)) {
                        AppUtils.user = telephone;
                        AppUtils.savaUsername(telephone);
                        AppUtils.saveUserInfo("username", telephone);
						AppUtils.saveUserInfo("token", token);
						AppUtils.saveUserInfo("pwd", password);
						preferences = getSharedPreferences("token", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("token", token);
						// Name and password go to the "token" preferences only when the box is
						// checked, which is what onCreate reads back to pre-fill the form.
						if(cb_namepwd.isChecked()){
							editor.putString("name",telephone);
							editor.putString("pwd",password);
						}
						editor.commit();
						// Closing returns to the screen underneath, which decides from the stored
						// token and username whether the user is logged in.
						LoginActivity.this.finish();
					}
				} else {
					//失败
                    rl_loading.setVisibility(View.GONE);
					ToastUtil.show(LoginActivity.this, "登陆失败", Toast.LENGTH_SHORT);
				}
				// Reset after either outcome so the button works again.
				isClick = true;
			}
		});

	}

	//获取定位到城市
	protected void loginSucess() {
		// With no located city the user is told to log in again; otherwise the city is posted with
		// the stored token, and the activity finishes on success.
		if(StringUtils.isEmpty(myCity)){
			UiManager.showToast("获取当前位置失败！请重新登陆！");
            rl_loading.setVisibility(View.GONE);
		}else{
			HttpManager.sendPost(new HttpCallback() {
				
				@Override
				public void success(String data) {
					LoginActivity.this.finish();
				}
				
				@Override
				public void init() {
					// init() fills HttpManager's static url and params, so the token must already
					// be saved through AppUtils before this runs.
					HttpManager.url = UrlConstant.BASE_URL + "app/login/getArea.json";
					HttpManager.params.addBodyParameter("token",AppUtils.getUserInfo("token"));
					HttpManager.params.addBodyParameter("areaName", myCity);
				}
				
				@Override
				public void faile(int code) {
				}
			});
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location is stopped whenever the screen leaves the foreground.
		utils.stopLoc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens MainActivity with flag 0, which MainActivity.onResume treats like an
		// absent flag and shows the home tab unless the order or mine state applies.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			System.out.println("\u8fd4\u56de\u952e\uff01\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03");
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("flag", 0);
			startActivity(intent);
			finish();
		}
		// The method returns false for every key, after any back handling.
		return false;
	}

}
