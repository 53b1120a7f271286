/*
 * Hosts the three bottom tabs (home, orders, mine) and swaps their fragments into rl_home_content.
 * The selected ImageView marks the current tab, and every switch clears all three selections
 * before setting one. onResume picks the tab in a fixed order: first the static isOrder, a flag
 * extra of 1 or an already selected order tab; then isMine; then flag 0 or -1 for home and flag 2
 * for mine. The order and mine tabs open LoginActivity when BaseApplication.isLogin is false. That
 * login state is set in initView from the stored username and token.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.callback.MainFragmentCallback;
import com.fenlania.hangxinghuche.ui.fragment.HomeFragment;
import com.fenlania.hangxinghuche.ui.fragment.MineFragment;
import com.fenlania.hangxinghuche.ui.fragment.MyOrderFragment;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

public class MainActivity extends BaseActivity {

	private ImageView ivHome;
	private ImageView ivChat;
	private ImageView ivMine;
	private int flag;
	/**
	 * Static so another screen can ask for the order tab on the next resume; showFragment and
	 * onClick clear it, so each request is used only once.
	 */
	public static boolean isOrder = false ;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			// Example: with the last press at 10000 ms, a press at 11500 ms gives a gap of 1500,
			// which is not above 2000, so the app exits; a press at 12500 ms shows the toast again
			// and becomes the new reference time.
			if (secondTime - firstTiem > 2000) {
				Toast.makeText(MainActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				firstTiem = secondTime;
				return true;
			} else {
				exitApp();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Starts at 0, so the first back press always shows the toast because the current time is far
	 * above 2000.
	 */
	long firstTiem = 0;
	/**
	 * Set when the mine tab is chosen and cleared when home is chosen, so onResume can restore the
	 * mine tab.
	 */
	boolean isMine = false;
	
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_main);
		findViewById(R.id.ll_bottom_home).setOnClickListener(this);
		findViewById(R.id.ll_chat_home_bottom).setOnClickListener(this);
		findViewById(R.id.ll_bottom_mine).setOnClickListener(this);
		ivHome = (ImageView) findViewById(R.id.iv_home_bottom);
		ivChat = (ImageView) findViewById(R.id.iv_chat_home_bottom);
		ivMine = (ImageView) findViewById(R.id.iv_mine_home_bottom);
		
		// Must run before any tab click, because the order and mine branches read
		// BaseApplication.isLogin.
		getLoginState();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//从订单界面过来的，或下单成功（flag 1），或停在订单标签
		if(isOrder || getIntent().getIntExtra("flag", -1) == 1 || ivChat.isSelected()){
			initState();
			ivChat.setSelected(true);
			showFragment(R.id.rl_home_content,
					new MyOrderFragment());
		}else{
			if(isMine){
				System.out.println("\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\u663e\u793a\u6211\u7684\u754c\u9762");
				initState();
				ivMine.setSelected(true);
				showFragment(R.id.rl_home_content,
						new MineFragment());
			}else{
				flag = getIntent().getIntExtra("flag", -1);
				LogUtils.d("@@@@@@@@@@@@@@@@@@@@@@@@@\u4e3b\u9875\u663e\u793a\u754c\u9762@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\uff1a "+flag);
				// Flag 0 or an absent flag (-1) shows home; 2 shows mine; any other value leaves
				// the current fragment in place.
				if(flag==0||flag==-1){
					initState();
					initData();
				}else{
					if(flag==2){
						System.out.println("\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\uff03\u663e\u793a\u6211\u7684\u754c\u9762");
						initState();
						ivMine.setSelected(true);
						showFragment(R.id.rl_home_content,
								new MineFragment());
					}
				}
			}
		}
	}
	
	
	/**
	 * Clears all three so that only the tab selected next is shown as active.
	 */
	private void initState() {
		ivChat.setSelected(false);
		ivHome.setSelected(false);
		ivMine.setSelected(false);
	}
	
	@Override
	protected void initData() {
		super.initData();
		showFragment(R.id.rl_home_content,
				new HomeFragment());
		ivHome.setSelected(true);
	}

	private void showFragment(int layoutId, Fragment fragment) {
		// Each replace removes whatever fragment the container held before.
		isOrder = false;
		FragmentManager manager = getSupportFragmentManager();
		manager.beginTransaction().replace(layoutId, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		isOrder = false;
		// Removing the launch flag stops a later onResume from applying it again after the user
		// has picked a tab.
		getIntent().removeExtra("flag");
		switch (v.getId()) {
		case R.id.ll_bottom_home:
			// Clicking an already selected home tab does nothing, so the fragment is not rebuilt.
			if (!ivHome.isSelected()) {
				isMine = false;
				initState();
				ivHome.setSelected(true);
				showFragment(R.id.rl_home_content, new HomeFragment(this));
			}
			break;
		case R.id.ll_chat_home_bottom:
			// While logged out the tab stays unchanged and only the login screen opens.
			if(!BaseApplication.isLogin){
				startActivity(new Intent(this, LoginActivity.class));
			}else{
				initState();
				ivChat.setSelected(true);
				showFragment(R.id.rl_home_content,
						new MyOrderFragment());
			}
			break;
		case R.id.ll_bottom_mine:
			if(!BaseApplication.isLogin){
				startActivity(new Intent(this, LoginActivity.class));
			}else{
				if(!ivMine.isSelected()){
					isMine = true;
					initState();
					ivMine.setSelected(true);
					showFragment(R.id.rl_home_content,
							new MineFragment(new MainFragmentCallback() {
								
								@Override
								public void showOrder() {
									initState();
									ivChat.setSelected(true);
									showFragment(R.id.rl_home_content,
											new MyOrderFragment());
								}
							}));
				}
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	private void goMine(int pageID) {
		Intent intent = new Intent(this, MineActivity.class);
		intent.putExtra("page", pageID);
		startActivity(intent);
	}


	private void getLoginState() {
		// Both a stored login username and a stored token are needed; if either is empty the user
		// is treated as logged out.
		if (StringUtils.isEmpty(AppUtils.getLoginUsername()) ||  StringUtils.isEmpty(AppUtils.getUserInfo("token"))) {
			System.out.println("当前用户未登陆");
			BaseApplication.isLogin = false;
		} else {
			System.out.println("当前处于登陆状态！");
			BaseApplication.isLogin = true;
		}
	}


}
