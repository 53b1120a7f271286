/*
 * Hosts either the wash-car order list or the repair order list in one fragment slot, chosen by
 * the "page" int extra and given the "address" extra. initData sets the layout, binds the title
 * bar and calls showPage, which sets the title, configures the right-hand button and replaces the
 * fragment; a missing page id or an empty address closes the screen. On the wash page the
 * right-hand text opens ticket purchase, or the login screen first when no user is signed in.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.fragment.OrderRepairCar;
import com.fenlania.hangxinghuche.ui.fragment.WashCarOrderFragment;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

/**
 * 根据跳转逻辑是显示维修或者洗车订单
 * 
 */
public class FourthActivity extends BaseActivity {

	private LinearLayout llTitle;
	private RelativeLayout rlLeft, rlRight;
	private TextView tvLeft, tvRight, tvTitle, tvRightText;
	private int currentPage;
	private LinearLayout ly;
	private Intent intent;
	private int currentPageId;
	private String address;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_third_page);
	}

	@Override
	protected void initData() {
		super.initData();
		super.initView();
		// The layout is set here directly before the lookups below, which need it.
		setContentView(R.layout.activity_third_page);
		llTitle = (LinearLayout) findViewById(R.id.ll_title_mine_second);
		rlLeft = (RelativeLayout) findViewById(R.id.rl_title_left);
		rlRight = (RelativeLayout) findViewById(R.id.rl_title_right);
		rlLeft.setOnClickListener(this);
		rlRight.setOnClickListener(this);
		// Hidden by default; only the wash-car page makes it visible again.
		rlRight.setVisibility(View.INVISIBLE);
		tvLeft = (TextView) findViewById(R.id.tv_title_left);
		tvRight = (TextView) findViewById(R.id.tv_title_right);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvRightText = (TextView) findViewById(R.id.tv_title_right_text);
		ly = (LinearLayout) findViewById(R.id.third_ly);

		intent = getIntent(); // 获得intent对象
		// -1 is the default when no page extra was passed and triggers finish below.
		int pageId = intent.getIntExtra("page", -1);// 接受传递过来的 当前页面的ID
		address = intent.getStringExtra("address"); // 接收 地址名字 参数
		if (pageId == -1) {
			LogUtils.e("未传递显示页面ID");
			finish();
		} else {
			showPage(pageId);
			// Recorded for onClick, which opens ticket purchase only when this is the wash-car
			// page.
			currentPage = pageId;
		}
		System.out.println("接收地址：  " + address);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right_text: // 购买洗车券
			// BaseApplication.isLogin is read on every tap, so after signing in and returning the
			// next tap opens the purchase page.
			if (!BaseApplication.isLogin) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				if (currentPage == ConstantPage.WASH_CAR_ORDER) {
					LogUtils.d("购买洗车券");
					Intent intent = new Intent(this, ThirdActivity.class);
					intent.putExtra("page", ConstantPage.BUY_WASH_TICKET);
					startActivity(intent);
				}
			}
			break;
		case R.id.rl_title_left:// 返回
			finish();
			break;
		}
	}

	/**
	 * 根据传递过来的页面ID显示加载 右侧页面
	 * */
	private void showPage(int pageId) {
		LogUtils.d("显示页面ID： " + pageId);
		// Any other page id leaves the title and the content area unchanged.
		switch (pageId) {
		case ConstantPage.WASH_CAR_ORDER: // 洗车订单
			tvTitle.setText("洗车订单");
			tvRight.setVisibility(View.GONE);
			rlRight.setVisibility(View.VISIBLE);
			tvRightText.setText("购买洗车券");
			tvRightText.setOnClickListener(this);
			if (StringUtils.isEmpty(address)) {
				finish();
			}
			showFragment(new WashCarOrderFragment(address));
			System.out.println("" + address);
			break;
		case ConstantPage.REPAIR_CAR_ORDER: // 维修订单
			tvTitle.setText("修车订单");
			if (StringUtils.isEmpty(address)) {
				finish();
			}
			System.out.println(address);
			showFragment(new OrderRepairCar(address));
			break;
		}
	}

	/**
	 * 布局加载Fragment
	 * */
	private void showFragment(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		// replace removes any fragment already in the container before adding this one.
		manager.beginTransaction()
				.replace(R.id.rl_third_content_fragment, fragment).commit();
	}
}
