/*
 * Collects a bank card number, holder name, ID number, branch address and bank type, and posts
 * them to the server's bankCard/save endpoint. onClick drives the flow: the confirm button checks
 * that all five fields are non-empty, shows the submitting overlay and calls addBankCard. Tapping
 * the type field opens a bottom dialog and fills its ListView through getBankType; a list tap
 * stores the chosen bankID and name and closes the dialog. bankID, typeDatas and the dialog field
 * log are shared between these steps. addBankCard hides the overlay on failure, on a non-zero code
 * and after every reply, and it finishes the activity only when the server answers with code 0.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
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
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.BankType;
import com.fenlania.hangxinghuche.bean.BankTypeData;
import com.fenlania.hangxinghuche.ui.adapter.BankTypeAdapter;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 *
 */
public class AddBankCardActivity extends BaseActivity {

	private EditText et_cardno;
	private EditText et_name;
	private EditText et_idcard;
	private EditText tv_area;
	private TextView tv_type;
	private TextView tv_left;
	private TextView tv_titlt;
	private TextView tv_right;
	private TextView tv_righttext;
	private TextView tv_content;
	/**
	 * Shown while a save request is in flight; the login redirect and every request callback path
	 * hide it again.
	 */
	private RelativeLayout rl_submit_prompt;// 正在提交信息提示
	private SharedPreferences preferences;
	private String token;
	private BankTypeAdapter adapter;
	private ListView listView;// 显示银行卡类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_card);


		// Token loaded at creation; getBankType sends this value, while addBankCard reads it again
		// before each save.
		token = AppUtils.getUserInfo("token");
		adapter = new BankTypeAdapter(this);

		tv_left = (TextView) findViewById(R.id.tv_title_left);
		tv_titlt = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_title_right);
		tv_righttext = (TextView) findViewById(R.id.tv_title_right_text); // 右上角提交按钮
		rl_submit_prompt = (RelativeLayout) findViewById(R.id.rl_submit_prompt);// 正在提交信息提示
		tv_content = (TextView) findViewById(R.id.pager_tv_content);// 提交信息提示文本
		tv_content.setText("正在提交信息到服务器,请稍后...");
		rl_submit_prompt.setVisibility(View.GONE);// 提交信息提示

		tv_left.setOnClickListener(this);
		tv_titlt.setText("添加银行卡");
		tv_right.setVisibility(View.GONE);
		tv_righttext.setVisibility(View.VISIBLE);
		tv_righttext.setText("确定");
		tv_righttext.setOnClickListener(this);

		et_cardno = (EditText) findViewById(R.id.addbankcard_et_cardno);
		et_name = (EditText) findViewById(R.id.addbankcard_et_name);
		et_idcard = (EditText) findViewById(R.id.addbankcard_et_idcard);
		tv_area = (EditText) findViewById(R.id.addbankcard_tv_area);
		tv_type = (TextView) findViewById(R.id.addbankcard_tv_type);
		tv_type.setOnClickListener(this);
	}

	
	/**
	 * 请求服务器,添加银行卡 
	 */
	private void addBankCard() {
		// Reloaded before each save, so a login made after this screen opened is picked up; an
		// empty token sends the user to login instead of posting, and the overlay is hidden
		// because no request follows.
		token = AppUtils.getUserInfo("token");
		if(StringUtils.isEmpty(token)){
			startActivity(new Intent(this, LoginActivity.class));
			rl_submit_prompt.setVisibility(View.GONE);
		}else{
			String url = UrlConstant.BASE_URL + "app/bankCard/save.json";
			Log.i("AA", "添加银行卡接口" + url);
			String cardno = et_cardno.getText().toString(); // 银行卡号
			String name = et_name.getText().toString(); // 银行名称
			String idCard = et_idcard.getText().toString(); // 身份证号
			String area = tv_area.getText().toString(); // 开户行地址
			tv_type.getText().toString();

			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			params.addBodyParameter("token", token); // 登录令牌token
			params.addBodyParameter("cardNo", cardno); // 银行卡号
			params.addBodyParameter("bankName", name); // 银行卡名称
			params.addBodyParameter("identy", idCard); // 身份证号
			params.addBodyParameter("address", area); // 开户行地址
			// bankID stays 0 until a bank is picked in the type dialog, so a value of 0 means the
			// bankId parameter is left out.
			if (bankID != 0) {
				Log.i("AA", "添加银行卡银行ID " + bankID);
				params.addBodyParameter("bankId", bankID + ""); // 银行卡类型
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// A network or HTTP failure shows a toast and hides the overlay; the
							// request is not retried.
							Log.i("AA", "HttpException" + arg0.toString() + ",String" + arg1.toString());
							ToastUtil.show(AddBankCardActivity.this, "添加失败,请检查网络信息", Toast.LENGTH_SHORT);
							rl_submit_prompt.setVisibility(View.GONE);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							Log.i("AA", response.result);
							try {
								// The reply must be JSON with an integer code: 0 means success,
								// and any other value is reported as a failure. A body that does
								// not parse only prints the stack trace.
								JSONObject obj = new JSONObject(response.result);
								int code = obj.getInt("code");
								if (code == 0) {
									ToastUtil.show(AddBankCardActivity.this, "添加成功", Toast.LENGTH_SHORT);

									finish();
								} else {
									ToastUtil.show(AddBankCardActivity.this, "添加失败", Toast.LENGTH_SHORT);
									rl_submit_prompt.setVisibility(View.GONE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Reached on every onSuccess path, including the JSON error path, so
							// the overlay never stays visible after a reply.
							rl_submit_prompt.setVisibility(View.GONE);
						}


					});
			
		}
		

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_title_left: // 左上角返回
			finish();
			break;
		case R.id.tv_title_right_text: // 右上角确定
			Log.i("AA", "确定");
			String cardno = et_cardno.getText().toString(); // 银行卡号
			String name = et_name.getText().toString(); // 银行名称
			String idCard = et_idcard.getText().toString(); // 身份证号
			String area = tv_area.getText().toString(); // 开户行地址
			String type = tv_type.getText().toString(); // 银行类型
			
			// The checks run in field order and stop at the first empty field, so each tap shows
			// at most one toast and sends nothing.
			if (StringUtils.isEmpty(cardno)) {
				ToastUtil.show(this, "银行卡号不能为空", Toast.LENGTH_SHORT);
				break;
			}else if(StringUtils.isEmpty(name)){
				ToastUtil.show(this, "开户行姓名不能为空", Toast.LENGTH_SHORT);
				break;
			}else if(StringUtils.isEmpty(idCard)){
				ToastUtil.show(this, "身份证号不能为空", Toast.LENGTH_SHORT);
				break;
			}else if(StringUtils.isEmpty(area)){
				ToastUtil.show(this, "开户行地址不能为空", Toast.LENGTH_SHORT);
				break;
			}else if(StringUtils.isEmpty(type)){
				ToastUtil.show(this, "银行类型不能为空", Toast.LENGTH_SHORT);
				break;
			}
			
			// Only reached when all five fields are non-empty.
			rl_submit_prompt.setVisibility(View.VISIBLE);
			addBankCard();
			break;
		case R.id.addbankcard_tv_type:
			Log.i("AA", "选择银行卡类型");
			View bankTypeView = View.inflate(this, R.layout.dialog_banktype, null);
			// The dialog is created and shown before the list is fetched. listView is assigned
			// next, before the request goes out, because the response callback sets the adapter on
			// it.
			createView(bankTypeView, this);
			listView = (ListView) bankTypeView.findViewById(R.id.banktype_listview);
			getBankType();
			listView.setOnItemClickListener(itemClickListener);
			break;

		default:
			break;
		}

	}

	/**
	 * Id of the bank picked in the type dialog; 0 means none has been picked yet.
	 */
	private int bankID = 0;

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes typeDatas, the list last received by getBankType, which is the list
			// that was handed to the adapter.
			bankID = typeDatas.get(position).getBankId();
			tv_type.setText(typeDatas.get(position).getBankName());
			// Closes the dialog that createView stored in the shared field log.
			log.dismiss();
		}
	};
	/**
	 * Replaced by each bank-list reply; item clicks read from it by position.
	 */
	List<BankTypeData> typeDatas = new ArrayList<>();

	/**
	 * 查询银行卡类型
	 */
	private void getBankType() {
		String url = UrlConstant.BASE_URL + "app/bank/findBankAll.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		params.addBodyParameter("token", token); // token,个人信息
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("AA", "HttpException" + arg0.toString() + ",String" + arg1.toString());
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.i("AA", "银行卡类型" + response.result);

				Gson gson = new Gson();
				BankType bankType = gson.fromJson(response.result, BankType.class);

				// typeDatas is replaced before the code check. The list view is only filled when
				// the code is 0 and the list is non-null.
				typeDatas = bankType.getDatas();
				if (bankType.getCode() == 0) {
					if (typeDatas != null) {
						adapter.addDataToAdapter(typeDatas);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * 银行类型选择对话框,显示在屏幕底部
	 */
	AlertDialog log;

	/**
	 * Builds and shows the bank-type dialog at full width along the bottom of the screen, and
	 * stores it in log so a list tap can dismiss it.
	 */
	private void createView(View view, Context context) {
		log = new AlertDialog.Builder(context).create();
		Window win = log.getWindow();
		// 一定要设置Window属性
		WindowManager.LayoutParams wl = win.getAttributes();
		wl.x = 0;
		// Setting y to the screen height pushes the window down to the bottom edge, as far as the
		// window manager allows.
		wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 应用窗口属性
		log.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		log.setCanceledOnTouchOutside(true);
		// After show, the width is set again from the display width. The content view is set last,
		// so it replaces the content the AlertDialog installs while showing.
		log.show();
		// 获取屏幕宽度
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = log.getWindow().getAttributes();
		// 设置dialog的宽度为当前手机屏幕的宽度
		lp.width = display.getWidth();
		log.getWindow().setAttributes(lp);
		// With a null view, the dialog keeps its own content.
		if (view != null) {
			win.setContentView(view);
		}
	}
}
