/*
 * Shows the signed-in user's orders in a pull-to-refresh list and reloads them from the server
 * each time the fragment resumes or the user pulls down. initView posts through HttpManager. The
 * callback's init step sets the shared HttpManager token parameter and URL. On success the reply
 * is parsed into MyListOrders and a new adapter is built; on failure a toast is shown. The
 * isCreate flag is set when the view is built and cleared by either reply. It decides whether a
 * load shows the full-screen prompt, and whether a pull during that load only stops. Tapping a row
 * opens the order detail page.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.MyListOrders;
import com.fenlania.hangxinghuche.bean.UserOrder;
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.manager.HttpManager;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import me.maxwin.view.XListView;

public class MyOrderFragment  extends BaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener,XListView.RemoveListener{

	private View view;
	/**
	 * True from view creation until the first reply, success or failure, comes back.
	 */
	boolean isCreate;
	private XListView mOrders;
	private RelativeLayout rlPrompt;
	/**
	 * The last parsed order list, read by onItemClick; it stays null until the first successful
	 * reply.
	 */
	public MyListOrders orders;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(BaseApplication.getApplication(), R.layout.fragment_my_orders, null);		
		rlPrompt = (RelativeLayout) view.findViewById(R.id.rl_pager_loading);
		rlPrompt.setVisibility(View.GONE);
		mOrders = (XListView) view.findViewById(R.id.lv_my_orders_fragment);
		mOrders.setPullLoadEnable(true);
		mOrders.setRemoveListener(this);
		mOrders.setOnItemClickListener(this);
		// This later call overrides the true set above, so load-more stays off and onLoadMore only
		// logs.
		mOrders.setPullLoadEnable(false);
		mOrders.setPullRefreshEnable(true);
		mOrders.setXListViewListener(this);
		isCreate  = true;
		return view;
	}

	private void initView() {
		HttpManager.sendPost(new HttpCallback() {
			
			@Override
			public void success(String data) {
				isCreate = false;
				mOrders.stopRefresh();
				mOrders.setVisibility(View.VISIBLE);
				rlPrompt.setVisibility(View.GONE);
				orders = gson.fromJson(data, MyListOrders.class);
				// Written with its full name so the adapter from ui.adapter is used, not the
				// same-named class in this package.
				com.fenlania.hangxinghuche.ui.adapter.MyOrderListAdapter adapter = new com.fenlania.hangxinghuche.ui.adapter.MyOrderListAdapter(orders);
				mOrders.setAdapter(adapter);
			}
			
			@Override
			public void init() {
				// Only the first load hides the list behind the prompt; later refreshes keep the
				// old rows visible under the pull header.
				if(isCreate){
					mOrders.setVisibility(View.INVISIBLE);
					rlPrompt.setVisibility(View.VISIBLE);
					rlPrompt.setClickable(true);
				}
				String token = AppUtils.getUserInfo("token");
				// With no token the login screen opens, but the URL is still set below, so the
				// request goes out without a token parameter.
				if(StringUtils.isEmpty(token)){
					Intent intent = new Intent(BaseApplication.getApplication(),LoginActivity.class);
					startActivity(intent);
				}else{
					// params and url are static on HttpManager, so they are filled in here instead
					// of being passed to sendPost.
					HttpManager.params.addBodyParameter("token", token);
				}
				HttpManager.url = UrlConstant.BASE_URL + "app/myself/myselfOrder.json";
			}
			
			@Override
			public void faile(int code) {
				// Resets the views the same way success does so the list becomes usable again, but
				// leaves orders and the adapter as they were.
				isCreate = false;
				mOrders.stopRefresh();
				mOrders.setVisibility(View.VISIBLE);
				rlPrompt.setVisibility(View.GONE);
				UiManager.showToast("数据获取失败！");
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from the detail page refetches the list.
		initView();
	}

	@Override
	public void onRefresh() {
		// While the first load is still pending, a pull just closes the header instead of sending
		// a second request.
		if(isCreate){
			mOrders.stopRefresh();
		}else{
			initView();
		}
		LogUtils.e("刷新界面");
	}

	@Override
	public void onLoadMore() {
		LogUtils.d("加载更多");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		System.out.println("234333333333333333");
		// position 0 is the list header
		UserOrder order = orders.get(position - 1);
		// The order goes into the intent as an extra, which needs UserOrder to be Serializable or
		// Parcelable for putExtra to accept it.
		Intent intent = new Intent(BaseApplication.getApplication(),ThirdActivity.class);
		intent.putExtra("page", ConstantPage.ORDER_DETAIL_USER);
		intent.putExtra("order",order);
		startActivity(intent);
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
	public void removeItem(int position) {
		
	}

	
	
}
