package com.fenlania.hangxinghuche.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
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
		int pageId = intent.getIntExtra("page", -1);
		if (pageId == -1) {
			LogUtils.e("未传递显示页面ID");
			finish();
		} else {
			showPage(pageId);
		}
	}

	boolean isPersonInfo = false ;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_left:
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
		switch (currentPageId) {
		case 1:
			LogUtils.d("充值");
			goThirdActivity(15);
			break;
		case 5:
			LogUtils.d("互助金说明");
			goThirdActivity(18);
			break;
		case 2:
			
			break;
		case 3:
			LogUtils.d("购买洗车券");
			goThirdActivity(16);
			break;
		case 4:
			LogUtils.d("添加爱车");
			goThirdActivity(17);
			break;
		case 6:
			
			break;
		case 7:
			
			break;
		case 8:
			
			break;
		case 9:
			
			break;
		}
	}

	private void goThirdActivity(int pageID) {
		// 显示页面
		intent2 = new Intent(this,ThirdActivity.class);
		intent2.putExtra("page", pageID);
		startActivity(intent2);
	}

	private void showPage(int pageId) {
		currentPageId = pageId;
		switch (pageId) {
		case 1:
			setMyTitle("我的钱包");
			tvRight.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			tvRight.setVisibility(View.GONE);
			tvRightText.setText("充值");
			// 显示钱包
			showFragment(new MyPurseFragment());
			LogUtils.d("我的钱包");
			break;
		case 2:
			// 显示订单
			LogUtils.d("我的订单");
			llTitle.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.INVISIBLE);
			tvTitle.setText("我的订单");
			// 显示fragment
			showFragment(new MyOrderFragment());
			break;
		case 3:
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
		case 4:
			// 我的爱车
			LogUtils.d("我的爱车");
			tvTitle.setText("我的爱车");
			// 显示fragment
			showFragment(new MyCarFragment());
			break;
		case 5:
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
		case 6:
			// 互助产品
			setMyTitle("互助产品");
			rlRight.setVisibility(View.INVISIBLE);
			// 显示fragment
			showFragment(new HelpEachotherProductFragment());
			LogUtils.d("互助产品");
			break;
		case 7:
			LogUtils.d("车险");
			setMyTitle("车险");
			rlRight.setVisibility(View.INVISIBLE);
			tvRightText.setVisibility(View.VISIBLE);
			tvRightText.setText("车险");
			// 显示fragment
			showFragment(new CarInsuranceFragment());
			break;
		case 8:
			LogUtils.d("设置");
			tvTitle.setText("设置");
			tvRight.setVisibility(View.GONE);
			showFragment(new SettingFragment());
			break;
		case 9:
			// 个人信息管理
			LogUtils.d("个人信息管理");
			llTitle.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
			tvTitle.setText("个人信息管理");
			isPersonInfo = true;
			showFragment(new PersonInfoManagerFragment());
			break;
		case 10:
			LogUtils.d("ViewPger详情");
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
		FragmentManager manager = getSupportFragmentManager();
		manager.beginTransaction().replace(R.id.rl_mine_content, fragment)
				.commit();
	}

}
