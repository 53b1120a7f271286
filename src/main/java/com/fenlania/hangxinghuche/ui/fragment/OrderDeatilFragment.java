/*
 * Shows one order's detail screen and lets the user rate or cancel that order. onCreateView takes
 * the UserOrder from the constructor or the activity intent and inflates the layout. It then shows
 * progress sections, timeline icons and the evaluation panel according to the order state, and
 * relabels texts according to the order type. Helper methods fill the before and after photo grids
 * from up to eight URL fields each, and tapping a photo opens ImageBrowseActivity. The rating
 * submit and cancelOrder post through HttpManager.sendPost. Each callback's init() writes the URL
 * and body parameters into HttpManager's static fields, and success finishes the host activity.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.lidroid.xutils.BitmapUtils;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.UserOrder;
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.fenlania.hangxinghuche.manager.HttpManager;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.ui.activity.ImageBrowseActivity;
import com.fenlania.hangxinghuche.ui.activity.MainActivity;
import com.fenlania.hangxinghuche.ui.adapter.OrderImageAdapter;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.ui.widget.MyGridView;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ShowPrompt;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;

/**
 * 订单详情
 */
@SuppressLint("ValidFragment")
public class OrderDeatilFragment extends BaseFragment implements View.OnClickListener {
	private ImageView ivOrderCommit;
	private ImageView ivOrderHandle;
	private ImageView ivOrderFinish;
	private ImageView ivLineWashing;
	private ImageView ivLine1;
	
	private TextView tvHandle;
	private TextView tvFinish;
	private TextView tvFinishTime;
	private TextView tvStartTime;
	private TextView tvOutTime;
	private TextView tvEvaluateTime;
	private TextView tvTellNumber;
	private TextView tvMemBegin;
	private TextView tvNavigate;
	private TextView tvOrderRemarks;
	private TextView tvOrderAddress;
	private TextView tvOrderTime;
	private TextView tvOrderCarNumber;
	private TextView tvOrderCategory;
	private TextView tvEvaluation;
	private TextView tvSereFinish;
	private TextView tvbeforExplain;
	private TextView tvEvaluationExplain;
	
	private LinearLayout ll1;
	private LinearLayout ll2;
	private LinearLayout ll3;
	private LinearLayout ll4;
	private LinearLayout llRequire;
	private LinearLayout llEvaluation;
	private RadioGroup rgEvaluation;
	private EditText etEvaluation;
	private ImageView ivTell;
	private TextView tvTellNumberTitle;
	private EditText et_why;
	private MyGridView beforeWash;
	private MyGridView afterWash;
	private TextView tvRequire;
	/**
	 * Set by the one-argument constructor or pulled from the intent in onCreateView; every method
	 * below dereferences it, so it must be non-null once onCreateView has run.
	 */
	UserOrder order;
	/**
	 * Worker phone from getMemberIdWork().getTel(); stays null when that lookup throws, and the
	 * call dialog then uses it as is.
	 */
	private String tellNumber;
	private String memName;
	
	private BitmapUtils bitmapUtils;
	
	private View view;
	/**
	 * Order state cast to int; the submit click reads it so a finished order (5) cannot be rated
	 * again.
	 */
	private int orderStatues;
	/**
	 * Rating level sent as "level": 1 good, 2 normal, 3 bad; showEvaluation resets it to 1.
	 */
	private int myEvaluation;
	
	/**
	 * URLs behind the before grid, cleared and rebuilt by showBeforWashcar; a tapped grid position
	 * indexes into this list.
	 */
	private ArrayList<String> imgList = new ArrayList<String>();
	/**
	 * URLs behind the after grid, cleared and rebuilt by showEndWashCar; passed whole to the image
	 * browser with the tapped position.
	 */
	ArrayList<String> finishImgList = new ArrayList<String>();
	
	/**
	 * -1 means no reason chosen yet; cancelOrder resets it on each call and the confirm click
	 * refuses to post while it is -1.
	 */
	private int cancelReason;
	
	/**
	 * Order type cast to int: 1 wash, 2 repair, 3 rescue drive the text branches in onCreateView.
	 */
	private int orderType;
	
	private RelativeLayout rlLoading;
	private TextView tvLoading;
	private LatLng mLatLng;
	private LatLng latLngTarget;
	private boolean isNavigate = false;
	
	/**
	 * Used when the system recreates the fragment; order is then null until onCreateView reads it
	 * from the intent.
	 */
	public OrderDeatilFragment() {
		super();
	}
	
	public OrderDeatilFragment(UserOrder order) {
		super();
		this.order = order;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MainActivity.isOrder = true;
		// Precondition: the intent must carry a Serializable UserOrder under "order", otherwise
		// order stays null and the first getter below throws.
		if (order == null) { // 系统重建时走无参构造，订单从页面的intent取回
			order = (UserOrder) getActivity().getIntent().getSerializableExtra("order");
		}
		// Inflated with the application context and no parent; every later findViewById, including
		// those in helpers, searches this view.
		view = View.inflate(BaseApplication.getApplication(),
				R.layout.fragment_order_detailed, null);
		
		ivOrderCommit = getImageView(view, R.id.iv_order_commit);
		ivOrderHandle = getImageView(view, R.id.iv_order_handle);
		ivOrderFinish = getImageView(view, R.id.iv_order_finish);
		
		tvHandle = getTextView(view, R.id.tv_order_handle);
		tvFinish = getTextView(view, R.id.tv_order_finish);
		ivTell = getImageView(view, R.id.iv_tell_mentor);
		
		ivTell.setOnClickListener(this);
		
		ivLineWashing = getImageView(view, R.id.iv_line_washing);
		ivLine1 = getImageView(view, R.id.iv_line_finish1);
		
		ll1 = (LinearLayout) view.findViewById(R.id.ll_order_detail_show1);
		ll2 = (LinearLayout) view.findViewById(R.id.ll_order_detail_show2);
		ll3 = (LinearLayout) view.findViewById(R.id.ll_order_detail_show3);
		ll4 = (LinearLayout) view.findViewById(R.id.ll_order_detail_show4);
		
		beforeWash = (MyGridView) view.findViewById(R.id.gd_order_detail_wash_before);
		afterWash = (MyGridView) view.findViewById(R.id.gd_order_detail_wash_finish);
		
		
		// Any exception from the worker lookup leaves tellNumber null; the displayed texts below
		// then fall back to a fixed number.
		try {
			tellNumber = order.getMemberIdWork().getTel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		tvOutTime = getTextView(view, R.id.tv_out_time);
		tvStartTime = getTextView(view, R.id.tv_start_time);
		tvFinishTime = getTextView(view, R.id.tv_finish_time);
		tvEvaluateTime = getTextView(view, R.id.tv_evaluate_time);
		
		orderType = (int) order.getOrderType();
		
		rlLoading  = (RelativeLayout) view.findViewById(R.id.rl_pager_loading);
		tvLoading = (TextView) view.findViewById(R.id.tv_pager_loading);
		
		// Loading overlay stays hidden until the cancel confirm click starts a request.
		rlLoading.setVisibility(View.GONE);
		
		
		llEvaluation = (LinearLayout) view.findViewById(R.id.ll_order_evaluation);
		rgEvaluation = (RadioGroup) view.findViewById(R.id.rg_evaluation);
		etEvaluation = (EditText) view.findViewById(R.id.et_evaluation);
		tvEvaluation = (TextView) view.findViewById(R.id.tv_commit);
		
		// Hidden by default; only states 4 and 5 make it visible again through showEvaluation.
		llEvaluation.setVisibility(View.GONE);
		
		tvOrderCategory = getTextView(view, R.id.tv_order_detail_category);
		tvOrderCarNumber = getTextView(view, R.id.tv_order_detail_car_number);
		tvOrderTime = getTextView(view, R.id.tv_order_detail_time);
		tvOrderAddress = getTextView(view, R.id.tv_order_detail_address);
		tvOrderRemarks = getTextView(view, R.id.tv_order_detail_remarks);
		tvTellNumber = getTextView(view, R.id.tv_tell_number);
		tvMemBegin = getTextView(view, R.id.tv_member_begin);
		tvNavigate = getTextView(view, R.id.tv_navigate);
		
		tvTellNumberTitle = getTextView(view, R.id.tv_tell_number_title);
		llRequire = (LinearLayout) view.findViewById(R.id.ll_require);
		tvRequire = getTextView(view, R.id.order_require);
		tvbeforExplain = (TextView) view.findViewById(R.id.tv_begin_wash_explain);
		
		tvSereFinish = getTextView(view, R.id.tv_serve_finish);
		tvEvaluationExplain = getTextView(view, R.id.tv_evaluation_explain);
		
		orderStatues = (int) order.getOrderState();
		
		tvNavigate.setOnClickListener(this);
		
		
		// Example: state 4 opens the editable rating panel, then finishWash fills the timeline;
		// state 5 fills the same timeline but locks the panel. Any state outside 1 to 6 leaves the
		// layout's default visibility.
		switch (orderStatues) {
		case 1: // 1待接单
			ivOrderCommit.setVisibility(View.VISIBLE);
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.GONE);
			ll3.setVisibility(View.GONE);
			ll4.setVisibility(View.GONE);
			llEvaluation.setVisibility(View.GONE);
			break;
		case 2: // 2待服务
			llEvaluation.setVisibility(View.GONE);
			beforWash();
			break;
		case 3: // 3待派工
			llEvaluation.setVisibility(View.GONE);
			beforWash();
			break;
		case 4: // 4待评价
			
			// The 4 passed here keeps the radios and text box editable, unlike 5.
			showEvaluation(4); //评价操作;orderStat为了判断是否能够提交信息
			finishWash();
			break;
		case 5: // 5完成
			finishWash(); //完成状态
			tvEvaluation.setClickable(false);
			showEvaluation(5); //评价完成状态
			break;

		case 6: // 6取消
			llEvaluation.setVisibility(View.GONE);
			revokeOrder();
			break;

		default:
			break;
		}
		
		// Branches by type: wash shows the requirement line and hides navigation, repair shows
		// navigation except in states 1 and 6, rescue always hides it; other types keep the layout
		// texts.
		if (orderType == 1) { //洗车订单
			try {
				// The fallback only changes the shown text; the call dialog still uses tellNumber
				// itself.
				showTextView(tvTellNumber, "洗车师傅电话： " + (tellNumber == null ? "95598":tellNumber));
			} catch (Exception e) {
			}
			
			showTextView(tvTellNumberTitle, "洗车师傅电话");
			
			tvNavigate.setVisibility(View.GONE);
			String easeWash = "";
			String disturb = "";
			System.out.println(order.getNoDisturb() +"#######"+ order.getEasyWash());
			// Values other than 1 and 2 leave the label empty.
			switch ((int)order.getNoDisturb()) { //免不免打扰
			case 1:
				disturb = " 打扰 ";
				break;
			case 2:
				disturb = " 免打扰 ";
				break;
			}
			switch ((int)order.getEasyWash()) { //是否需要内简洗。。。或增车清洁
			case 1: //需要的话
				easeWash = " 增车内简洗 ";
				break;
			case 2: //不需要 
				easeWash = "";
				break;
			}
			// Example: easyWash 2 and noDisturb 2 give just the padded no-disturb label; easyWash
			// 1 puts the extra-wash label in front of it.
			String require = easeWash + disturb;
			System.out.println(require);
			showTextView(tvRequire, require);

		}
		else if (orderType == 2) { //修理订单
			llRequire.setVisibility(View.GONE);
			showTextView(tvTellNumberTitle, "修车厂电话");
			showTextView(tvOrderCategory, "修车服务");
			showTextView(tvTellNumber, "修理厂电话： " + (tellNumber == null ? "95598":tellNumber));
			tvSereFinish.setText("修车师傅 修车完毕");
			tvbeforExplain.setText("修车师傅开始修车");
			
			// In state 5 the layout's own explanation text stays, unlike the rescue branch, which
			// sets a finished text.
			if (orderStatues != 5) { //只要不是完成的状态就显示
				tvEvaluationExplain.setText("请对修车师傅进行评价");
			}
			
			tvNavigate.setVisibility(View.VISIBLE);
			// Set visible just above, then hidden again while the order awaits acceptance or is
			// cancelled.
			if (orderStatues == 1 || orderStatues == 6) { //待接单或已取消时不显示
				tvNavigate.setVisibility(View.GONE);
			}
			else {
				tvNavigate.setVisibility(View.VISIBLE);
			}
			
		}
		else if (orderType == 3) { //救援订单
			llRequire.setVisibility(View.GONE);
			showTextView(tvTellNumberTitle, "救援师傅电话");
			showTextView(tvOrderCategory, "救援服务");
			System.out.println("@@@@@@@@@@救援订单@@@@@@@@@@@@@" + orderType);
			tvSereFinish.setText("修车师傅 修车完毕");
			tvbeforExplain.setText("修车师傅开始修车");
			
			if (orderStatues != 5) { //只要不是完成的状态就显示
				tvEvaluationExplain.setText("请对修车师傅进行评价");
			}
			else {
				tvEvaluationExplain.setText("评价完成");
			}
			
			showTextView(tvTellNumber, "救援师傅电话： " + (tellNumber == null ? "95598":tellNumber));
			tvNavigate.setVisibility(View.GONE);
		}
		
		System.out.println("orderType: " + order.getOrderType() +"\n" + "orderState: " + order.getOrderState());
		
		//所有订单都有车牌
		try {
			// A missing car throws here and only the plate text is left blank.
			showTextView(tvOrderCarNumber, order.getCar().getCarNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			tellNumber = order.getMemberIdWork().getTel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			memName = order.getMemberIdWork().getName();
			// The arrival message is built from the worker's name; if the lookup throws, the
			// layout text stays unchanged.
			tvMemBegin.setText(memName + "已出发为您服务，预计30分钟以内到达");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		LogUtils.d("师傅电话：  " + tellNumber);
		// Time, address and remarks are filled for every type and state, after the branches above.
		showTextView(tvOrderTime, order.getSentOrderTime());
		showTextView(tvOrderAddress, order.getPosition());
		showTextView(tvOrderRemarks, order.getRemarkMessage());
		
		LogUtils.d("显示的订单信息：  " + order);
		
		return  view;
		}
	
	//取消订单
	private void revokeOrder() {
		// Cancelled orders hide all four progress sections and show only the final timeline icon
		// and the sent time.
		ll1.setVisibility(View.GONE);
		ll2.setVisibility(View.GONE);
		ll3.setVisibility(View.GONE);
		ll4.setVisibility(View.GONE);
		
		ivOrderFinish.setVisibility(View.VISIBLE);
		tvHandle.setTextColor(getResources().getColor(R.color.text_order_black));
		ivLine1.setVisibility(View.GONE); // 未完工之前的标线不显示
		
		tvNavigate.setVisibility(View.GONE);
			String outTime = order.getStartTime();
			
			showTextView(tvOutTime, order.getSentOrderTime());
	}
	
	//跳转百度一键导航
    private void goNavigate(String lat, String lng) {  
    	// Callers must catch runtime exceptions: Double.valueOf throws on non-numeric text, and
    	// onClick's catch turns that into a toast.
    	isNavigate = false;
    	System.out.println("导航开始。。。。。。。。");
    	// An empty latitude or longitude stops here with a toast, before any parsing.
    	if (StringUtils.isEmpty(lng) || StringUtils.isEmpty(lat)) {
    		UiManager.showToast("获取修理厂位置失败！");
			return;
		}
    	
    	LogUtils.d("lat: " + lat + "\n" + "lng: " + lng);
    	//百度地图（目标）
    	double latTarget = Double.valueOf(lat);
    	double lngTarget = Double.valueOf(lng);
    	latLngTarget = new LatLng(latTarget, lngTarget);
    	//获取手机当前位置
    	mLatLng = BaseApplication.mLatLng;
    	System.out.println("mLat: " + mLatLng.latitude + "\n" + "mLong: " + mLatLng.longitude);
    	// Start is the app's stored current position from BaseApplication.mLatLng, end is the
    	// worker's parsed coordinates.
    	NaviParaOption para = new NaviParaOption()
        .startPoint(BaseApplication.mLatLng).endPoint(latLngTarget)
        .startName("我的位置").endName("修理厂");
    	try {
			// Opens Baidu's web navigation from the host activity; the declared unsupported-app
			// exception becomes a toast.
			BaiduMapNavigation.openWebBaiduMapNavi(para, getActivity());
			System.out.println("地图调用失败！");
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			UiManager.showToast("无百度地图应用，或百度地图版本过低！");
		}
    }
	
	//显示用户评价信息
	private void showEvaluation(int orderStat) {
		// Shows the panel and defaults the rating to 1, so submitting without touching the radios
		// sends level 1.
		llEvaluation.setVisibility(View.VISIBLE);
		myEvaluation = 1; //默认好评
		RadioButton rbGood = (RadioButton) view.findViewById(R.id.rb_good_evaluation);
		RadioButton rbNormal = (RadioButton) view.findViewById(R.id.rb_normal_evaluation);
		RadioButton rbBad = (RadioButton) view.findViewById(R.id.rb_bad_evaluation);
		//评价时间获取
		try {
			// Any exception here leaves the layout's evaluation time text unchanged.
			tvEvaluateTime.setText(order.getEvaluationTime());
			
		} catch (Exception e) {
		}
		
		// Finished orders show the stored rating read-only: levels 1, 2 and 3 check the matching
		// radio, and any other level checks none.
		if (orderStat == 5) { //完成状态
			rbBad.setClickable(false);
			rbNormal.setClickable(false);
			rbGood.setClickable(false);
			etEvaluation.setFocusable(false);
			llEvaluation.setFocusable(false);
			tvEvaluation.setClickable(false);
			switch ((int)order.getEvaluationLevel()) {
			case 1:
				rbGood.setChecked(true);
				break;
			case 2:
				rbNormal.setChecked(true);
				break;
			case 3:
				rbBad.setChecked(true);
				break;
			}
			
			String text = order.getEvaluationContent();
			// A null or empty stored comment is shown as an empty box.
			etEvaluation.setText(StringUtils.isEmpty(text)?"":text);
			
		}
		
		// Maps the checked radio id to the level kept in myEvaluation; an unknown id keeps the
		// previous level.
		rgEvaluation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_good_evaluation: // 好评
					myEvaluation = 1;
					break;

				case R.id.rb_normal_evaluation: // 中评
					myEvaluation = 2;
					break;
				case R.id.rb_bad_evaluation: // 差评
					myEvaluation = 3;
					break;

				default:
					break;
				}
			}
		});
		
		tvEvaluation.setOnClickListener(new View.OnClickListener() {
			//评价
			private String textEvaluation;
			@Override
			public void onClick(View v) {
			// Guards the finished state even if the button receives a click.
			if (orderStatues == 5) { //如果是完成状态就不能修改。。。。
				return;
			}
			if (myEvaluation == -1) {
				UiManager.showToast("请选择你的评价！");
				return;
			}
			
			// The comment text is required; empty text stops with a toast and sends nothing.
			textEvaluation = etEvaluation.getText().toString();
			if (StringUtils.isEmpty(textEvaluation)) {
				UiManager.showToast("请输入评价内容！");
				return;
			}
			
			//评价接口
			HttpManager.sendPost(new HttpCallback() {
				
				@Override
				public void success(String data) {
					UiManager.showToast("评价信息提交成功！");
					try {
						// The try covers getActivity() returning null when the fragment is already
						// detached at callback time.
						getActivity().finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void init() {
					LogUtils.e("评价参数：" +"id " + order.getOrderId() + "\nmyEvaluation: " + myEvaluation + "\ntextEvaluation: " + textEvaluation);
					// Writes the URL and parameters into HttpManager's static url and params; the
					// order id is cast to int before being turned into text.
					HttpManager.url = UrlConstant.BASE_URL + "app/order/assess.json";
					HttpManager.params.addBodyParameter("id", (int) order.getOrderId()+"");
					HttpManager.params.addBodyParameter("level", myEvaluation + "");
					HttpManager.params.addBodyParameter("content", textEvaluation);

				}
				
				@Override
				public void faile(int code) {
					UiManager.showToast("评价信息提交失败！");
				}
			});
			
			}
		});
	}
	
	//洗车完毕
	private void finishWash() {
		// Marks the final step. Start time and photos appear only with a non-empty start time, and
		// end photos only when the end time is also set.
		ivOrderFinish.setVisibility(View.VISIBLE);
		tvHandle.setTextColor(getResources().getColor(
				R.color.text_order_black));
		tvFinish.setTextColor(getResources().getColor(
				R.color.text_order_black));
		
		showTextView(tvOutTime, order.getSentOrderTime());
		
		
		// 洗车前显示数据
		String startTime = order.getStartTime();
		//洗车前show....
		showTextView(tvOutTime, order.getSentOrderTime());
		if (!StringUtils.isEmpty(startTime)) {
			showBeforWashcar();
			// 洗车完成显示数据
			String endTime = order.getEndTime();
			System.out.println(endTime);
			if (!StringUtils.isEmpty(endTime)) {
				showEndWashCar(endTime);
			}
		}
	}
	
	/**
	 * Skips null or empty URLs, so lists hold only present pictures in field order; if only pic1
	 * and pic3 are set, grid position 1 is pic3.
	 */
	private void addList(ArrayList<String> list, String imgUrl) {
		if (!StringUtils.isEmpty(imgUrl)) {
				list.add(imgUrl);
		}
	}
	
	/**
	 * 待服务时
	 */
	private void beforWash() {
		// Used for states 2 and 3: sections 3 and 4 start hidden, and with no start time section 2
		// and the washing line are hidden too.
		ll3.setVisibility(View.GONE);
		ll4.setVisibility(View.GONE);
		ivOrderHandle.setVisibility(View.VISIBLE);
		tvHandle.setTextColor(getResources().getColor(
				R.color.text_order_black));
		ivLine1.setVisibility(View.GONE); // 未完工之前的标线不显示
		
		String startTime = order.getStartTime();
		
		showTextView(tvOutTime, order.getSentOrderTime());
		
		if (StringUtils.isEmpty(startTime)) {
			ivLineWashing.setVisibility(View.GONE);
			ll2.setVisibility(View.GONE);
		}
		else {
			showBeforWashcar();
			//判断洗车间的数据
			String endTime = order.getEndTime();
			System.out.println(endTime +"");
			if (!StringUtils.isEmpty(endTime)) {
				// An end time here reveals section 3 and swaps the finish line markers:
				// iv_line_finish1 is shown and iv_line_finish is hidden.
				ll3.setVisibility(View.VISIBLE);
				showTextView(tvFinishTime, endTime);
				ivLine1.setVisibility(View.VISIBLE);
				view.findViewById(R.id.iv_line_finish).setVisibility(View.GONE);
				showEndWashCar(endTime);
			}
		}
	}

	private void showEndWashCar(String endTime) {
		// The time text is read from order.getEndTime() again rather than from the endTime
		// argument.
		showTextView(tvFinishTime, order.getEndTime());
		// Cleared first, so repeated calls do not add the same URLs twice.
		finishImgList.clear();
		
		addList(finishImgList, order.getEndPic1());
		addList(finishImgList, order.getEndPic2());
		addList(finishImgList, order.getEndPic3());
		addList(finishImgList, order.getEndPic4());
		addList(finishImgList, order.getEndPic5());
		addList(finishImgList, order.getEndPic6());
		addList(finishImgList, order.getEndPic7());
		addList(finishImgList, order.getEndPic8());
		
		bitmapUtils = new BitmapUtils(BaseApplication.getApplication());
		OrderImageAdapter afterAdapter = new OrderImageAdapter(finishImgList);
		afterWash.setAdapter(afterAdapter);
		LogUtils.e("结束：总共条目数：  " + afterAdapter.getCount() + "\nlist: " + finishImgList.size());
		afterWash.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(BaseApplication.getApplication(), ImageBrowseActivity.class);
				intent.putStringArrayListExtra("imgList", finishImgList);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	private void showBeforWashcar() {
		// Fills the start time, then rebuilds imgList from the eight start picture fields.
		showTextView(tvStartTime, order.getStartTime());
		//存储list集合，将有效地址传入到图片解析集合中
		imgList.clear();
		addList(imgList, order.getStartPic1());
		addList(imgList, order.getStartPic2());
		addList(imgList, order.getStartPic3());
		addList(imgList, order.getStartPic4());
		addList(imgList, order.getStartPic5());
		addList(imgList, order.getStartPic6());
		addList(imgList, order.getStartPic7());
		addList(imgList, order.getStartPic8());
		
		OrderImageAdapter adapter = new OrderImageAdapter(imgList);
		beforeWash.setAdapter(adapter);
		
		beforeWash.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(BaseApplication.getApplication(), ImageBrowseActivity.class);
				intent.putStringArrayListExtra("imgList", imgList);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	@Override
	protected View createLoadedView() {
		// Returns null; this screen is built entirely in onCreateView.
		return null;
	}

	@Override
	protected LoadingPager.LoadResult Load() {
		// Returns null; no load step is used by this fragment.
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tell_mentor:
			// 联系洗车师傅
			if (order.getOrderState() == 1) { //待接单时
				UiManager.showToast("师傅尚未接单！请稍后重试... ...");
				return;
			}
        	new AlertDialog.Builder(getActivity()).setTitle(
        			"确定拨打电话：" + tellNumber)
        			.setNegativeButton("取消", new DialogInterface.OnClickListener() {

        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					System.out.println("取消");
        					dialog.dismiss();
        				}
        			})
        			.setPositiveButton("确定", new DialogInterface.OnClickListener() {

        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					// ACTION_CALL dials immediately, which Android allows only with the
        					// CALL_PHONE permission.
        					Uri uri = Uri.parse("tel:"+ tellNumber);  
        		        	//通过Intent直接拨打电话
        		        	Intent intent = new Intent(Intent.ACTION_CALL, uri);  
        		        	getActivity().startActivity(intent);
        					System.out.println("确定");
        				}
        			}).show();
			break;
			
		case R.id.tv_navigate: //一键导航
			LogUtils.d("去一键导航");
			try {
				// The catch covers a missing worker and the number parsing inside goNavigate; both
				// show the same toast.
				goNavigate(order.getMemberIdWork().getLat(), order.getMemberIdWork().getLng());
			} catch (Exception e) {
				UiManager.showToast("获取修理厂位置失败！请电话练习修理厂... ...");
			}
			break;
			
		}
	}
	
	public void cancelOrder() {
		//已开始服务的订单不能取消
		String startTime2 = order.getStartTime();
		if (!StringUtils.isEmpty(startTime2)) {
			UiManager.showToast("该订单状态不可撤销订单！");
			return;
		}
		
			System.out.println("取消订单： " + order);
			View popView = getViewById(R.layout.pop_select_cancel_order_reason);
			
			new ShowPrompt();
			// Shows the reason popup over this fragment's view; the buttons below dismiss it
			// through ShowPrompt's static pw.
			ShowPrompt.showPrompt(popView, view);
			
			TextView tvConfirm = (TextView) popView.findViewById(R.id.tv_cofirm_reason); //确认取消按钮
			TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel_select); //取消按钮
			
			RadioGroup rg = (RadioGroup) popView.findViewById(R.id.rg_select_reason);
			
			et_why = (EditText) popView.findViewById(R.id.et_cofirm_why);
			
			//选择取消订单的原因
			cancelReason = -1;
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					System.out.println("选中ID为： " + checkedId);
					// Reason codes: the first radio sends 2, the second 1, the third 3, and the
					// fourth sends 4 and reveals the free-text box.
					switch (checkedId) {
					case R.id.rb_reason1:
						System.out.println("等待时间过长");
						cancelReason = 2;
						et_why.setVisibility(View.GONE);
						break;
					case R.id.rb_reason2:
						System.out.println("临时有事");
						cancelReason = 1;
						et_why.setVisibility(View.GONE);
						break;
					case R.id.rb_reason3:
						System.out.println("下错单了");
						cancelReason = 3;
						et_why.setVisibility(View.GONE);
						break;
					case R.id.rb_reason4:
						System.out.println("其他");
						et_why.setVisibility(View.VISIBLE);
						cancelReason = 4;
						break;

					default:
						break;
					}
				}
			});

			tvConfirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (cancelReason == -1) {
						UiManager.showToast("请选择取消订单原因！");
						return;
					}
					// The popup closes before the request so the loading overlay is visible while
					// the request runs.
					ShowPrompt.pw.dismiss();
					
					rlLoading.setVisibility(View.VISIBLE);
					tvLoading.setText("正在取消订单，请稍后... ...");
					//取消订单
					HttpManager.sendPost(new HttpCallback() {
						
						@Override
						public void success(String data) {
							UiManager.showToast("订单取消成功！");
							// The overlay is hidden on both success and failure, so it cannot stay
							// on screen after a reply.
							rlLoading.setVisibility(View.GONE);
							System.out.println(data);
							try {
								getActivity().finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void init() {
							HttpManager.url = UrlConstant.BASE_URL + "app/order/cancelOrder.json";
							// Posts the stored user token, the order id cast to int, and the
							// chosen reason code under the key "concelReason".
							HttpManager.params.addBodyParameter("token", AppUtils.getUserInfo("token"));
							HttpManager.params.addBodyParameter("orderId", (int) order.getOrderId()+"");
							HttpManager.params.addBodyParameter("concelReason", cancelReason + "");
							
						}
						
						@Override
						public void faile(int code) {
							rlLoading.setVisibility(View.GONE);
							UiManager.showToast("订单取消失败！");
						}
					});
				}
			});
			
			tvCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Closes the popup without posting; cancelReason keeps its value until
					// cancelOrder runs again.
					ShowPrompt.pw.dismiss();
				}
			});
		}
}
