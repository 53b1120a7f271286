/*
 * Holds second-level "mine" pages, each shown as a fragment in rl_mine_content under a shared
 * title bar. initView reads the int "page" extra and finishes when it is absent. Otherwise
 * showPage sets the title-bar views for that ConstantPage id, shows the fragment and records the
 * id in currentPageId. A tap on the right title button uses currentPageId to open ThirdActivity
 * with a follow-up page id for the purse, mutual-aid cash, wash-ticket and car pages. The left
 * button closes the screen; on the personal-info page it first opens MainActivity with flag 2.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.fragment.CarInsuranceFragment;
import com.fenlania.hangxinghuche.ui.fragment.HelpEachotherCashFragment;
import com.fenlania.hangxinghuche.ui.fragment.HelpEachotherProductFragment;
import com.fenlania.hangxinghuche.ui.fragment.MyCarFragment;
import com.fenlania.hangxinghuche.ui.fragment.MyOrderFragment;
import com.fenlania.hangxinghuche.ui.fragment.MyPurseFragment;
import com.fenlania.hangxinghuche.ui.fragment.PersonInfoManagerFragment;
import com.fenlania.hangxinghuche.ui.fragment.SettingFragment;
import com.fenlania.hangxinghuche.ui.fragment.ViewPagerDetailFragment;
import com.fenlania.hangxinghuche.ui.fragment.WashTicketFragment;
import com.dornemex.utils.LogUtils;

public class MineActivity extends BaseActivity {
	private RelativeLayout rlLeft;
	private RelativeLayout rlRight;
	private TextView tvLeft;
	private TextView tvRight;
	private TextView tvTitle;
	private TextView tvRightText;
	private LinearLayout llTitle;
	/**
	 * Set by showPage and read by the right title button to choose the follow-up page.
	 */
	private int currentPageId;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_mine_second_page);
		llTitle = (LinearLayout) findViewById(R.id.ll_title_mine_second);
		rlLeft = (RelativeLayout) findViewById(R.id.rl_title_left);
		rlRight = (RelativeLayout) findViewById(R.id.rl_title_right);
		rlLeft.setOnClickListener(this);
		rlRight.setOnClickListener(this);
		tvLeft = (TextView) findViewById(R.id.tv_title_left);
		tvRight = (TextView) findViewById(R.id.tv_title_right);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvRightText = (TextView) findViewById(R.id.tv_title_right_text);
		// 显示页面
		intent = getIntent();
		// The intent is kept in a field because the VIEWPAGER_DETAIL case of showPage reads its
		// "data" extra, so it must be assigned before showPage runs.
		int pageId = intent.getIntExtra("page", -1);
		// -1 is the default for a missing extra, so a launch without a page id closes the screen
		// at once.
		if (pageId == -1) {
			LogUtils.e("未传递显示页面ID");
			finish();
		} else {
			showPage(pageId);
		}
	}

	/**
	 * Set only by the INFO_MANAGER page, so only that page sends the user back to MainActivity's
	 * mine tab.
	 */
	boolean isPersonInfo = false ;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_left:
			// Flag 2 makes MainActivity.onResume select the mine tab unless an order request or
			// isMine applies first.
			if(isPersonInfo){
				Intent intent = new Intent(this,MainActivity.class);
				intent.putExtra("flag", 2);
				startActivity(intent);
			}
			this.finish();
			break;
		case R.id.rl_title_right:
			goThirdActivity();
			break;
		default:
			break;
		}
	}

	// 进入第三界面
	private void goThirdActivity() {
		// Only four pages lead to a follow-up page; order, product, insurance, setting and
		// info-manager taps are ignored, as is any id not listed.
		switch (currentPageId) {
		case ConstantPage.MY_PURSE:
			LogUtils.d("充值");
			goThirdActivity(ConstantPage.TOP_UP);
			break;
		case ConstantPage.HELP_EACHOTHER_CASH:
			LogUtils.d("互助金说明");
			goThirdActivity(ConstantPage.HELP_CASH_INTRODUCTION);
			break;
		case ConstantPage.MY_ORDER:
			
			break;
		case ConstantPage.MY_WASH_TICKET:
			LogUtils.d("购买洗车券");
			goThirdActivity(ConstantPage.BUY_WASH_TICKET);
			break;
		case ConstantPage.MY_CAR:
			LogUtils.d("添加爱车");
			goThirdActivity(ConstantPage.ADD_CAR);
			break;
		case ConstantPage.HELP_EACHOTHER_PRODUCT:
			
			break;
		case ConstantPage.CAR_INSURANCE:
			
			break;
		case ConstantPage.SETTING:
			
			break;
		case ConstantPage.INFO_MANAGER:
			
			break;
		}
	}

	/**
	 * Passes the target id in the same "page" extra key this activity reads from its own launch
	 * intent.
	 */
	private void goThirdActivity(int pageID) {
		// 显示页面
		intent2 = new Intent(this,ThirdActivity.class);
		intent2.putExtra("page", pageID);
		startActivity(intent2);
	}

	private void showPage(int pageId) {
		// Recorded before the switch, so an unknown id still updates currentPageId while leaving
		// the title and content unchanged.
		currentPageId = pageId;
		switch (pageId) {
		case ConstantPage.MY_PURSE:
			setMyTitle("我的钱包");
			tvRight.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			tvRight.setVisibility(View.GONE);
			tvRightText.setText("充值");
			// 显示钱包
			showFragment(new MyPurseFragment());
			LogUtils.d("我的钱包");
			break;
		case ConstantPage.MY_ORDER:
			// 显示订单
			LogUtils.d("我的订单");
			llTitle.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.INVISIBLE);
			tvTitle.setText("我的订单");
			// 显示fragment
			showFragment(new MyOrderFragment());
			break;
		case ConstantPage.MY_WASH_TICKET:
			// 我的洗车券
			LogUtils.d("我的洗车券");
			llTitle.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.GONE);
			tvRight.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			tvTitle.setText("我的洗车券");
			tvRightText.setText("购买洗车券");
			// 显示fragmnets
			showFragment(new WashTicketFragment());
			break;
		case ConstantPage.MY_CAR:
			// 我的爱车
			LogUtils.d("我的爱车");
			tvTitle.setText("我的爱车");
			// 显示fragment
			showFragment(new MyCarFragment());
			break;
		case ConstantPage.HELP_EACHOTHER_CASH:
			// 互助金
			LogUtils.d("互助金");
			setMyTitle("互助金");
			tvRight.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			tvRightText.setVisibility(View.VISIBLE);
			tvRightText.setText("互助金说明");
			// 显示fragment
			showFragment(new HelpEachotherCashFragment());
			break;
		case ConstantPage.HELP_EACHOTHER_PRODUCT:
			// 互助产品
			setMyTitle("互助产品");
			// Hiding the whole right container makes it untappable, so goThirdActivity is never
			// reached from these pages.
			rlRight.setVisibility(View.INVISIBLE);
			// 显示fragment
			showFragment(new HelpEachotherProductFragment());
			LogUtils.d("互助产品");
			break;
		case ConstantPage.CAR_INSURANCE:
			LogUtils.d("车险");
			setMyTitle("车险");
			rlRight.setVisibility(View.INVISIBLE);
			tvRightText.setVisibility(View.VISIBLE);
			tvRightText.setText("车险");
			// 显示fragment
			showFragment(new CarInsuranceFragment());
			break;
		case ConstantPage.SETTING:
			LogUtils.d("设置");
			tvTitle.setText("设置");
			tvRight.setVisibility(View.GONE);
			showFragment(new SettingFragment());
			break;
		case ConstantPage.INFO_MANAGER:
			// 个人信息管理
			LogUtils.d("个人信息管理");
			// Hides the shared title bar entirely, so the title text set below is not visible on
			// this page.
			llTitle.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
			tvTitle.setText("个人信息管理");
			isPersonInfo = true;
			showFragment(new PersonInfoManagerFragment());
			break;
		case ConstantPage.VIEWPAGER_DETAIL:
			LogUtils.d("ViewPger详情");
			// The detail text comes from the launch intent's "data" extra and is handed to the
			// fragment with this activity.
			String content = intent.getStringExtra("data");
			tvTitle.setText("详情");
			rlRight.setVisibility(View.INVISIBLE);
			showFragment(new ViewPagerDetailFragment(content,this));
			break;
		}
	}

	private Intent intent;
	private Intent intent2;

	private void setMyTitle(String string) {
		tvTitle.setText(string);

	}

	@Override
	protected void initData() {
		super.initData();
	}

	// 显示fragment
	private void showFragment(Fragment fragment) {
		// Uses replace, so the container holds one fragment at a time.
		FragmentManager manager = getSupportFragmentManager();
		manager.beginTransaction().replace(R.id.rl_mine_content, fragment)
				.commit();
	}

}
