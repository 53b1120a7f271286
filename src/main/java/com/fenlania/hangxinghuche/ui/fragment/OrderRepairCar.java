/*
 * Lets the user pick one of their cars in a swipeable pager and submit a repair or help order for
 * it at a given address. Each resume shows the address and reads the stored token, and with a
 * token it posts to the car-list endpoint. Whatever the outcome, showViewPager rebuilds the pager
 * from the cars list, which stays null when nothing was parsed. The pager always ends with an
 * extra add-car page. currentIndex follows the selected page, so the arrow buttons and commitOrder
 * know which car is chosen. Requests go through HttpManager's static url and params, filled in by
 * each callback's init.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.MyCarShow;
import com.fenlania.hangxinghuche.bean.MyCarList;
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.manager.HttpManager;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderRepairCar extends BaseFragment implements OnClickListener {

	private EditText etRemarks;
	private TextView tvAddress;
	private ViewPager mViewPager;
	/**
	 * Null until a car-list response is parsed; while null, the pager has only its add-car page
	 * and the arrow buttons do nothing.
	 */
	private List<MyCarShow> cars;
	private List<String> imageList = new ArrayList<String>();
	private RelativeLayout rlSubmitPrompt;
	/**
	 * Set only by the one-argument constructor; shown in tvAddress on every resume and sent as the
	 * order's address parameter.
	 */
	String address;
	private LinearLayout llPointGroup;

	/**
	 * Position of the selected pager page, reset to 0 whenever the pager is rebuilt; a value equal
	 * to cars.size() means the add-car page is selected.
	 */
	private int currentIndex = 0;

	private String token;

	private ImageView ivSelectLeft, ivSelectRight;

	public OrderRepairCar() {
	}

	public OrderRepairCar(String address) {
		this.address = address;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getViewById(R.layout.fragment_order_repair_car);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager_order_car);
		initButton(view);
		rlSubmitPrompt = (RelativeLayout) view
				.findViewById(R.id.rl_submit_prompt);
		rlSubmitPrompt.setVisibility(View.GONE);
		return view;
	}

	private void initButton(View view) {
		getTextView(view, R.id.tv_order_washcar_number);
		getTextView(view, R.id.tv_order_washcar_number);
		getTextView(view, R.id.tv_order_washcar_color);
		ivSelectLeft = getImageView(view, R.id.iv_left_washcar_order_topic);
		ivSelectRight = getImageView(view, R.id.iv_right_washcar_order_topic);
		tvAddress = getTextView(view, R.id.tv_order_washcar_address);
		etRemarks = (EditText) view.findViewById(R.id.et_order_remarks);
		ivSelectLeft.setOnClickListener(this);
		ivSelectRight.setOnClickListener(this);
		view.findViewById(R.id.tv_go_repari).setOnClickListener(this);
		view.findViewById(R.id.tv_call_help).setOnClickListener(this);
	}

	private void initView() {
		// 取出地址
		tvAddress.setText(address);
		// 获取token
		token = AppUtils.getUserInfo("token");
		// Runs on every resume, so coming back from the login or add-car screen fetches the car
		// list again and rebuilds the pager.
		showCar();
	}

	private void showCar() {
		new HttpUtils();
		// Without a token no request is made and cars keeps its current value, so before any load
		// the pager has only the add-car page.
		if (StringUtils.isEmpty(token)) {
			// 没有token时只显示添加车辆页
			showViewPager();
		} else {
			String url = UrlConstant.BASE_URL + "app/car/findAllCarByToken.json";
			LogUtils.d(url);
			HttpManager.sendPost(new HttpCallback() {

				@Override
				public void success(String data) {
					if (StringUtils.isEmpty(data)) {
						UiManager.showToast("请求数据为空！");
						showViewPager();
					} else {
						Gson gson = new Gson();
						// MyCarList is assigned to the List<MyCarShow> field, so it replaces the
						// whole list; an empty array gives an empty list and the pager again has
						// just the add-car page.
						cars = gson.fromJson(data, MyCarList.class);
						showViewPager();
					}
				}

				@Override
				public void init() {
					String token = AppUtils.getUserInfo("token");
					if (StringUtils.isEmpty(token)) {
						UiManager.showToast("Toaken为空！请重新登陆。");
					} else {
						// The callback puts the url and the token into HttpManager's static
						// fields; commitOrder reuses the same fields but sets the url itself
						// before sending.
						HttpManager.url = UrlConstant.BASE_URL + "app/car/findAllCarByToken.json?token=";
						HttpManager.params.addBodyParameter("token", token);
					}
				}

				@Override
				public void faile(int code) {
					// On failure cars is left as it was, so the pager is rebuilt from the previous
					// list, or the add-car page alone if none was loaded.
					showViewPager();
				}

			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initView();
	}

	private void showViewPager() {
		System.out.println("显示ViewPager");
		// A new adapter drops all old pages, and moving to page 0 together with resetting
		// currentIndex keeps the index in step with what is shown.
		WashOrderPicAdapter mAdapter = new WashOrderPicAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		currentIndex = 0;
		LogUtils.d("当前页面数： " + mAdapter.getCount());

		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps currentIndex in step with swipes as well as arrow taps, because
				// setCurrentItem also triggers this listener.
				currentIndex = position;
				System.out.println("###################" + position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initData() {
		new BitmapUtils(BaseApplication.getApplication());

		for (int i = 0; i < imageList.size(); i++) {
			// 创建点
			View v = new View(BaseApplication.getApplication());

			// 设置点的背景
			v.setBackgroundResource(R.drawable.point_bg);

			LayoutParams params = new LayoutParams(10, 10);
			params.leftMargin = 20;
			params.rightMargin = 20;
			if (i != 0) {
				params.leftMargin = 5;
			}
			// 记住：一个view父控件是谁，它的布局属性就是由父控件提供的
			// 告诉point所在的线性布局，我的初始化的位置和参数
			v.setLayoutParams(params);

			v.setEnabled(false);

			// point控件加入到线性布局中
			llPointGroup.addView(v);
		}
	}

	private void goLogin() {
		Intent intent = new Intent(BaseApplication.getApplication(),
				LoginActivity.class);
		startActivity(intent);
	}

	// 内部类，适配ViewPager
	class WashOrderPicAdapter extends PagerAdapter {
		BitmapUtils bitmapUtils = new BitmapUtils(
				BaseApplication.getApplication());
		/**
		 * view, iv and the text fields are overwritten by every instantiateItem call, so
		 * afterwards they refer to the last page built, not the selected one.
		 */
		private View view;
		private ImageView iv;
		private TextView tvModule, tvNumber, tvColor;
		private LinearLayout llMsg;

		// 返回页面数量，末尾多一页用于添加车辆
		@Override
		public int getCount() {
			// One page per car plus a final add-car page: two cars give three pages, with
			// positions 0 and 1 for the cars and 2 for adding; with no list there is one page.
			return cars != null ? cars.size() + 1 : 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			System.out.println(position);
			view = null;
			iv = null;
			view = View.inflate(BaseApplication.getApplication(),
					R.layout.item_viewpager_car_show, null);
			iv = (ImageView) view.findViewById(R.id.iv_order_wash_car_item);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_error);
			tvModule = getTextView(view, R.id.tv_order_car_module);
			tvColor = getTextView(view, R.id.tv_order_washcar_color);
			tvNumber = getTextView(view, R.id.tv_order_washcar_number);
			llMsg = (LinearLayout) view.findViewById(R.id.ll_order_wash_msg);

			// Both the no-list case and the trailing page hide the details block, leaving a bare
			// image as the tap target.
			if (cars == null) {
				LogUtils.d("cars为空显示ViewPager内容");
				llMsg.setVisibility(View.INVISIBLE);
			} else if (position >= cars.size()) {// 当前页面为末尾的添加车辆页面
				LogUtils.d("当前条目为最后一条：显示ViewPager内容");
				llMsg.setVisibility(View.INVISIBLE);
			} else {
				tvModule.setText(cars.get(position).getBrand().getBrand());
				tvColor.setText(cars.get(position).getColor());
				tvNumber.setText(cars.get(position).getCarNo());
				// Position is below cars.size() here, so every get(position) is in range; the
				// picture loads from the car's pic value.
				bitmapUtils.display(iv, cars.get(position).getPic());
			}
			LogUtils.d("显示ViewPager内容");
			container.addView(view);
			// The branches follow the page layout. A null list is treated as not logged in and
			// leads to login, a car page only logs, and the trailing page opens ThirdActivity on
			// the add-car screen.
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (cars == null) {// 未登录
						LogUtils.d("未登陆用户，登陆后操作！");
						UiManager.showToast("用户未登陆！请登录后查看车辆！");
						goLogin();
					} else if (position < cars.size()) {// 车辆
						LogUtils.d("正常车辆被点击：" + position);
					} else {// 最后点击时,跳转到添加车辆页面
						LogUtils.d("末尾添加车辆操作，跳转页面！");
						Intent intent = new Intent(BaseApplication
								.getApplication(), ThirdActivity.class);
						intent.putExtra("page", ConstantPage.ADD_CAR);
						startActivity(intent);
					}
				}
			});
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	protected View createLoadedView() {
		return null;
	}

	@Override
	protected LoadingPager.LoadResult Load() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_right_washcar_order_topic:// 向右切换车辆
			LogUtils.d("向右切换车辆" + currentIndex);
			// 判断当前集合
			if (cars != null && currentIndex < cars.size()) {
				mViewPager.setCurrentItem(currentIndex + 1);
				System.out.println("当前Index   " + currentIndex);
			}
			break;
		case R.id.iv_left_washcar_order_topic:// 向左切换车辆
			LogUtils.d("向左切换车辆");
			// 判断当前集合
			if (cars != null && currentIndex > 0) {
				mViewPager.setCurrentItem(currentIndex - 1);
				System.out.println("当前Index   " + currentIndex);
				System.out.println("当前Index   " + currentIndex + "当前车辆： ");
			}
			break;
		case R.id.tv_go_repari:// 维修
			// The number passed becomes the order's type parameter: 2 for repair, 3 for help.
			commitOrder(2);
			break;
		case R.id.tv_call_help: // 求助
			commitOrder(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param flag
	 *            订单类型
	 */
	private void commitOrder(final int flag) {
		if (!BaseApplication.isLogin) {// 未登陆，跳转到登陆页面
			goLogin();
		} else {// 提交订单
			// 显示提交提示
			rlSubmitPrompt.setVisibility(View.VISIBLE);
			// The overlay is shown first and hidden again when the list is missing or empty or the
			// add-car page is selected, so only a real car can be ordered.
			if (cars == null || cars.size() == 0
					|| currentIndex >= cars.size()) {
				rlSubmitPrompt.setVisibility(View.GONE);
				UiManager.showToast("车辆信息为空，请获取车辆提交！");
			} else {
				if (currentIndex < cars.size()) {
					System.out.println("当前Index   " + currentIndex + "当前车辆： "
							+ cars.get(currentIndex));
				}
				// Unlike the car-list request, the url is set here before sending, and init only
				// adds parameters.
				HttpManager.url = UrlConstant.BASE_URL + "app/order/repair.json";
				HttpManager.sendPost(new HttpCallback() {

					@Override
					public void success(String data) {
						// 跳转到订单页面
						rlSubmitPrompt.setVisibility(View.GONE);
						Intent intent = new Intent(BaseApplication
								.getApplication(), MineActivity.class);
						intent.putExtra("page", ConstantPage.MY_ORDER);
						startActivity(intent);
						// Finishing the host activity is best effort: getActivity() is null after
						// detach, and any exception is swallowed because the order page has
						// already been started.
						try {// 关闭当前Activity
							getActivity().finish();
						} catch (Exception e) {
						}
					}

					@Override
					public void init() {
						HttpManager
								.addParams("token", AppUtils.getUserInfo("token"));
						HttpManager.addParams(
								"carId",
								String.valueOf(cars.get(currentIndex)
										.getCarId()));
						HttpManager.addParams("address", address);
						// 订单类型
						HttpManager.addParams("type", String.valueOf(flag));
						// 备注信息
						String remark = etRemarks.getText().toString();
						// A blank remark is still sent as an empty string, so the parameter is
						// always present.
						if (StringUtils.isEmpty(remark)) {
							HttpManager.params.addBodyParameter("remark", "");
						} else {
							HttpManager.params.addBodyParameter("remark", remark);
						}
						LogUtils.d("\naddress：  "
								+ address
								+ "\ncarID: "
								+ cars.get(currentIndex).getCarId()
								+ "\ntype: " + flag);
						System.out.println("网络请求： " + HttpManager.params);
					}

					@Override
					public void faile(int code) {
						// 隐藏提示
						rlSubmitPrompt.setVisibility(View.GONE);
						UiManager.showToast("订单提交失败！");
					}

				});
			}
		}
	}

}
