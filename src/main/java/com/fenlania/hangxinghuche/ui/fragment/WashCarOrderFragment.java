/*
 * Shows the car-wash order form and submits the order. Creating the view opens a user-agreement
 * dialog, and every onResume resets the form and starts two requests: one loads the member's cars
 * into a ViewPager, the other loads the wash-ticket count. Each request uses an HttpCallback whose
 * init fills the shared HttpManager url and params, and whose success or faile updates the views.
 * Submitting requires, in order, the agreement accepted, the user logged in, a real car page
 * selected and a non-negative ticket count, and then posts the order.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.MyCarList;
import com.fenlania.hangxinghuche.bean.MyCarShow;
import com.fenlania.hangxinghuche.bean.MyListWashCarTicket;
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.manager.HttpManager;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.MainActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.MyDateUtils;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: Wash Car Order
 */

@SuppressLint("ValidFragment")
public class WashCarOrderFragment extends BaseFragment implements
		View.OnClickListener {
	private ViewPager mViewPager;

	private TextView tvAddress;
	private TextView tvActivipateTime;
	private TextView tvAddWash;
	private TextView tvAlone;
	private TextView tvBeleftWashTicket;
	private TextView tvTicket1;
	private TextView tvTicket2;
	private TextView tvCommit;

	private ImageView ivSelectLeft;
	private ImageView ivSelectRight;

	private EditText etRemarks;

	/**
	 * Stays null until the car request returns data; the adapter and the submit checks treat null
	 * as "no cars loaded".
	 */
	private List<MyCarShow> cars;

	/**
	 * After a ticket response with tickets, this holds the count minus the one this order will
	 * use; submitting is refused only when it is negative.
	 */
	private int count;

	private String token;

	private LinearLayout llPointGroup;

	private RelativeLayout rlSubmitPrompt;

	/**
	 * Set only when the agreement checkbox is ticked and the confirm text is tapped; until then,
	 * tapping submit reopens the same dialog.
	 */
	private boolean isAffirm = false;

	private TextView tv_affirm;

	private CheckBox cb_tongyi;

	private List<String> imageList = new ArrayList<String>();

	/**
	 * Index of the ViewPager page on screen, kept in step by the page-change listener; it equals
	 * cars.size() when the trailing "add car" page is shown.
	 */
	private int currentIndex = 0;
	/**
	 * Parking address; it is shown in the form and sent as "position". The no-argument constructor
	 * leaves it null.
	 */
	String address;
	/**
	 * Agreement dialog, built once in createView and reused by the submit button.
	 */
	AlertDialog log;

	public WashCarOrderFragment() {
	}

	public WashCarOrderFragment(String address) {
		this.address = address;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The dialog is opened after the views are found, so it sits over a form whose controls
		// already exist; the data itself is filled in later by onResume.
		View view = getViewById(R.layout.fragment_order_wash_car);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager_order_car);
		initButton(view);// 获取控件
		rlSubmitPrompt = (RelativeLayout) view
				.findViewById(R.id.rl_submit_prompt);
		// The submit prompt stays hidden until commitOrder sends a request, and is hidden again in
		// both the success and failure callbacks.
		rlSubmitPrompt.setVisibility(View.GONE);
		// 显示用户协议对话框
		shouDialog();
		return view;
	}

	/**
	 * 显示用户协议对话框
	 */

	private void shouDialog() {

		// Only the confirm text gets this fragment as its click listener; the checkbox is read
		// when the confirm text is tapped.
		View v = View.inflate(getActivity(), R.layout.dialog_washcar_deal, null);
		tv_affirm = (TextView) v.findViewById(R.id.washcar_tv_affirm);
		cb_tongyi = (CheckBox) v.findViewById(R.id.washcar_cb_tongyi);
		tv_affirm.setOnClickListener(this);
		createView(v, getActivity());
	}

	private void createView(View view, Context context) {
		// The dialog is shown before its size and content are set, so the custom view replaces the
		// default dialog content instead of being overwritten by it.
		log = new AlertDialog.Builder(context).create();
		Window win = log.getWindow();
		log.show();
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = log.getWindow().getAttributes();
		// Each side loses one sixth, e.g. a 1080x1920 screen gives a 900x1600 dialog.
		lp.width = display.getWidth() - display.getWidth() / 6;
		lp.height = display.getHeight() - display.getHeight() / 6;
		log.getWindow().setAttributes(lp);
		if (view != null) {
			win.setContentView(view); // 设置窗口布局
		}

	}

	/**
	 * 初始化界面数据
	 */

	private void initView() {
		// Runs on every resume, so both toggles go back to selected and any earlier choice is
		// lost.
		tvAlone.setSelected(true);// 默认免打扰
		tvAddWash.setSelected(true);// 默认有车内简洗
		tvAddress.setText(address);
		// 预估时间为2小时后
		long time = System.currentTimeMillis() + (60 * 60 * 1000) * 2;
		// Two hours are added in milliseconds (2 x 3,600,000 = 7,200,000) to the current time.
		String anticipateTime = MyDateUtils.formatTimeSimple(time);
		tvActivipateTime.setText(anticipateTime);
		token = AppUtils.getUserInfo("token");

		// Both requests run independently, and their callbacks may arrive in either order.
		showCar();// 获取车辆信息
		getWashTicket();// 获取洗车券信息
	}

	/**
	 * 获取洗车券
	 */

	private void getWashTicket() {
		// 获取洗车券数量
		String url = UrlConstant.BASE_URL + "app/carCard/getTotalCount.json";
		LogUtils.d("洗车券" + url);
		// The url built above is only logged; the url actually used is the one init writes into
		// HttpManager.url.
		HttpManager.sendPost(new HttpCallback() {

			@Override
			public void success(String data) {
				if (StringUtils.isEmpty(data)) {
					UiManager.showToast("洗车券数据为空！");
					tvTicket1.setText("当前洗车券为空");
					tvTicket2.setText("");
					tvBeleftWashTicket.setText("");
				} else {
					Gson gson = new Gson();
					MyListWashCarTicket washCarTickets;
					washCarTickets = gson.fromJson(data,
							MyListWashCarTicket.class);
					LogUtils.e("我的洗车券数据： " + String.valueOf(washCarTickets));
					try {
						// Reads the first element's count. If parsing or get(0) throws, the
						// exception is swallowed and count keeps its earlier value.
						count = washCarTickets.get(0).getCount();
						System.out.println("洗车券数量： " + count);
					} catch (Exception e) {
					}

					if (count <= 0) {
						tvTicket1.setText("当前洗车券为空");
						tvTicket2.setText("");
						tvBeleftWashTicket.setText("");
					} else {

						tvTicket1.setText("用去1张洗车券，剩余");
						tvTicket2.setText("张洗车券");
						// Shows what remains after this order uses one ticket, and stores that
						// value back, e.g. 3 tickets shows "2" and count becomes 2.
						tvBeleftWashTicket.setText(new StringBuilder(
								String.valueOf(--count)).toString());
					}
					LogUtils.e("我的洗车券数据： " + count);
				}
			}

			@Override
			public void init() {
				// Cache expiry is set to zero so the ticket count is fetched again each time
				// instead of being served from cache.
				String token = AppUtils.getUserInfo("token");
				HttpManager.httpUtils.configDefaultHttpCacheExpiry(0);
				HttpManager.url = UrlConstant.BASE_URL + "app/car/carCardByMember.json";

				HttpManager.params.addBodyParameter("token", token);
			}

			@Override
			public void faile(int code) {

			}
		});
	}

	private void showCar() {
		HttpUtils httpUtils = new HttpUtils();
		// Without a token no request is made; the pager shows only its single "add car" page, and
		// tapping its image leads to login.
		if (StringUtils.isEmpty(token)) {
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
						// Replaces any earlier list; showViewPager then builds a new adapter and
						// returns to page 0.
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
						// The url and token are set only when a token exists; otherwise only a
						// toast is shown here.
						HttpManager.url = UrlConstant.BASE_URL + "app/car/findAllCarByToken.json?token=";
						HttpManager.params.addBodyParameter("token", token);
					}
				}

				@Override
				public void faile(int code) {
					// On failure the pager is still built, from whatever cars held before.
					showViewPager();
				}
			});
		}
	}

	/**
	 * Keeps the fields the other methods use and makes this fragment the click listener for the
	 * toggles, the submit button and both arrows.
	 */
	private void initButton(View view) {
		getTextView(view, R.id.tv_order_washcar_number);
		getTextView(view, R.id.tv_order_washcar_number);
		getTextView(view, R.id.tv_order_washcar_color);
		ivSelectLeft = getImageView(view, R.id.iv_left_washcar_order_topic);
		ivSelectRight = getImageView(view, R.id.iv_right_washcar_order_topic);
		tvAddress = getTextView(view, R.id.tv_order_washcar_address);
		tvActivipateTime = getTextView(view, R.id.tv_anticipate_time);
		tvAddWash = getTextView(view, R.id.tv_add_wash_order);
		tvAlone = getTextView(view, R.id.tv_order_washcar_alone);
		etRemarks = (EditText) view.findViewById(R.id.et_order_remarks);
		tvBeleftWashTicket = getTextView(view, R.id.tv_beleft_wash_ticket);
		tvCommit = getTextView(view, R.id.tv_commit_order);
		tvTicket1 = getTextView(view, R.id.tv_beleft_wash_ticket1);
		tvTicket2 = getTextView(view, R.id.tv_beleft_wash_ticket2);

		tvAddWash.setOnClickListener(this);
		tvAlone.setOnClickListener(this);
		tvCommit.setOnClickListener(this);
		ivSelectLeft.setOnClickListener(this);
		ivSelectRight.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.washcar_tv_affirm:

			// Without the tick the dialog stays open and a toast asks the user to agree.
			if (!cb_tongyi.isChecked()) {
				ToastUtil.show(BaseApplication.getApplication(), "请阅读并同意用户协议",
						Toast.LENGTH_SHORT);
			} else {
				log.dismiss();
				isAffirm = true;
			}
			break;
		case R.id.iv_right_washcar_order_topic:// 向右切换车辆
			LogUtils.d("向右切换车辆" + currentIndex);
			// Allows moving onto the extra last page. For example, with 2 cars the pages are 0 to
			// 2: from page 1 this moves to page 2, and from page 2 the check 2 < 2 stops it.
			if (cars != null && currentIndex < cars.size()) {
				mViewPager.setCurrentItem(currentIndex + 1);
				System.out.println("当前Index   " + currentIndex);
			}
			break;
		case R.id.iv_left_washcar_order_topic:// 向左切换车辆
			LogUtils.d("向左切换车辆");
			if (cars != null) {
				// The position is changed through the pager, and currentIndex is updated later by
				// onPageSelected, so the printed index is the old one.
				if (currentIndex > 0) {
					mViewPager.setCurrentItem(currentIndex - 1);
					System.out.println("当前Index   " + currentIndex);
					System.out.println("当前Index   " + currentIndex + "当前车辆： ");
				}
			}

			break;

		case R.id.tv_add_wash_order:// 是否增加车内简洗
			// Selected state acts as an on/off flag that commitOrder reads to build the order
			// fields.
			if (tvAddWash.isSelected()) {
				tvAddWash.setSelected(false);
			} else {
				tvAddWash.setSelected(true);
			}
			break;
		case R.id.tv_order_washcar_alone:
			if (tvAlone.isSelected()) {
				tvAlone.setSelected(false);
			} else {
				tvAlone.setSelected(true);
			}
			break;
		case R.id.tv_commit_order:
			// The checks run in a fixed order: agreement first, then login, then the checks inside
			// commitOrder.
			if (!isAffirm) {
				log.show();
			} else {
				if (!BaseApplication.isLogin) {
					goLogin();
				} else {
					commitOrder();
				}
			}
			break;
		default:
			break;
		}
	}

	private void goLogin() {
		Intent intent = new Intent(BaseApplication.getApplication(),
				LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 提交订单
	 */

	private void commitOrder() {
		// Rejects the trailing "add car" page, whose index equals cars.size(), as well as an empty
		// or missing car list.
		if (cars == null || cars.size() == 0 || currentIndex >= cars.size()) {
			UiManager.showToast("车辆信息为空，请获取车辆提交！");
		} else {
			if (count < 0) {
				UiManager.showToast("当前无洗车券，请购买洗车券！");
			} else {
				// The prompt is shown while the request is in flight.
				rlSubmitPrompt.setVisibility(View.VISIBLE);
				if (currentIndex < cars.size()) {
					System.out.println("当前Index   " + currentIndex + "当前车辆： "
							+ String.valueOf(cars.get(currentIndex)));
				}
				// The url is written into the shared HttpManager state here, while init adds the
				// body fields.
				HttpManager.httpUtils.configDefaultHttpCacheExpiry(0);
				HttpManager.url = UrlConstant.BASE_URL + "app/order/addOrder.json";
				HttpManager.sendPost(new HttpCallback() {

					@Override
					public void success(String data) {
						rlSubmitPrompt.setVisibility(View.GONE);
						// flag 1 and MainActivity.isOrder are set together so that MainActivity
						// knows it was opened after a placed order.
						Intent intent = new Intent(BaseApplication
								.getApplication(), MainActivity.class);
						intent.putExtra("flag", 1);
						startActivity(intent);
						MainActivity.isOrder = true;
						// Any failure while finishing, such as getActivity() returning null after
						// the fragment has been detached, is ignored.
						try {
							getActivity().finish();
						} catch (Exception e) {
						}
					}

					@Override
					public void init() {
						HttpManager.params.addBodyParameter("token",
								AppUtils.getUserInfo("token"));

						// Uses the car on the current page; commitOrder's guard has already
						// ensured currentIndex is within the list.
						HttpManager.params.addBodyParameter("carId",
								new StringBuilder(String.valueOf(cars.get(
										currentIndex).getCarId())).toString());

						HttpManager.params.addBodyParameter("position", address);

						// 点击选中为1 点击未选中为2
						if (tvAddWash.isSelected()) {
							// easyWash is "1" when the interior wash is selected and "2" when it
							// is not.
							LogUtils.d("增加车内简洗");
							HttpManager.params.addBodyParameter("easyWash", "1");
						} else {
							LogUtils.d("取消车内简洗");
							HttpManager.params.addBodyParameter("easyWash", "2");
						}

						// 不打扰
						if (tvAlone.isSelected()) {
							// The mapping is reversed here: "do not disturb" selected sends
							// noDisturb "2", and unselected sends "1".
							LogUtils.d("免打扰");
							HttpManager.params.addBodyParameter("noDisturb", "2");
						} else {
							LogUtils.d("可打扰");
							HttpManager.params.addBodyParameter("noDisturb", "1");
						}

						// An empty remark is sent as an empty string.
						String remark = etRemarks.getText().toString();
						if (StringUtils.isEmpty(remark)) {
							HttpManager.params.addBodyParameter(
									"remarkMessage", "");
						} else {
							HttpManager.params.addBodyParameter(
									"remarkMessage", remark);
						}
						LogUtils.d("停车地址：  " + address);
					}

					@Override
					public void faile(int code) {
						// Hides the prompt so the user can submit again after a failure.
						rlSubmitPrompt.setVisibility(View.GONE);
						UiManager.showToast("订单提交失败！");
					}
				});

			}
		}
	}

	@Override
	protected View createLoadedView() {
		// These base-class hooks return null here; the view is built in onCreateView instead.
		return null;
	}

	@Override
	protected LoadingPager.LoadResult Load() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here means the car list and ticket count are fetched again after returning
		// from login or from the add-car screen.
		initView();
	}

	/**
	 * Shows one page per car plus one trailing page whose car details are hidden; tapping the
	 * image on that page opens the add-car screen.
	 */
	class WashOrderPicAdapter extends PagerAdapter {
		private View view;
		private TextView tvModule;
		private TextView tvColor;
		private TextView tvNumber;
		private ImageView iv;
		private LinearLayout llMsg;
		BitmapUtils bitmapUtils = new BitmapUtils(
				BaseApplication.getApplication());

		@Override
		public int getCount() {
			// Example: 3 cars give 4 pages, and no car list gives 1 page.
			return cars != null ? cars.size() + 1 : 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			System.out.println(position);
			// These fields are overwritten for each page created, so they only refer to the page
			// most recently instantiated.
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
			if (cars == null) {
				LogUtils.d("cars为空显示ViewPager内容");
				llMsg.setVisibility(View.INVISIBLE);
			} else {
				// The last position has no car entry, so its details panel is made invisible
				// rather than read from the list.
				if (position >= cars.size()) {
					LogUtils.d("当前条目为最后一条：显示ViewPager内容");
					llMsg.setVisibility(View.INVISIBLE);
				} else {
					tvModule.setText(cars.get(position).getBrand().getBrand());
					tvColor.setText(cars.get(position).getColor());
					tvNumber.setText(cars.get(position).getCarNo());
					bitmapUtils
							.display(iv, cars.get(position).getPic());
				}
			}
			LogUtils.d("显示ViewPager内容");
			container.addView(view);
			// The position is captured per page, so each image reacts according to the page it
			// belongs to, not the page now on screen.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cars == null) {
						LogUtils.d("未登陆用户，登陆后操作！");
						UiManager.showToast("用户未登陆！请登录后查看车辆！");
						goLogin();
					} else {
						if (position < cars.size()) {
							LogUtils.d("正常车辆被点击：" + position);
						} else {
							LogUtils.d("末尾添加车辆操作，跳转页面！");
							Intent intent = new Intent(BaseApplication
									.getApplication(), ThirdActivity.class);
							intent.putExtra("page", ConstantPage.ADD_CAR);
							startActivity(intent);
						}
					}
				}
			});
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Removes the view that instantiateItem returned, since isViewFromObject compares the
			// view itself with the key.
			container.removeView((View) object);
		}

	}

	/**
	 * ViewPager展示车辆的显示
	 */

	private void showViewPager() {
		System.out.println("显示ViewPager");

		// A new adapter is built each time, so the page count reflects the current cars list, and
		// the index is reset to 0 to match the first page.
		WashOrderPicAdapter mAdapter = new WashOrderPicAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
		currentIndex = 0;
		LogUtils.d("当前页面数： " + mAdapter.getCount());
		// Swipes and arrow taps both end here, which keeps currentIndex in line with the page that
		// is shown.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// 滑动切换车辆时同步当前下标
				currentIndex = arg0;
				System.out.println("###################" + arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 人为添加小圆点
	 */

	private void initData() {
		// Adds one indicator dot per entry in imageList to llPointGroup, each with all dots
		// starting disabled.
		BitmapUtils bitmapUtils = new BitmapUtils(
				BaseApplication.getApplication());
		for (int i = 0; i < imageList.size(); i++) {
			View v = new View(BaseApplication.getApplication());
			v.setBackgroundResource(R.drawable.point_bg);// 获取Drawable对象
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			params.leftMargin = 20;
			params.rightMargin = 20;
			// Each dot is 10x10 with a right margin of 20; the first dot keeps a left margin of 20
			// and later dots use 5.
			if (i != 0) {
				params.leftMargin = 5;
			}
			v.setLayoutParams(params);
			v.setEnabled(false);// 默认都不高亮
			llPointGroup.addView(v);
		}
	}

}
