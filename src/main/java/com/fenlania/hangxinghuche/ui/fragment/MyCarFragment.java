package com.fenlania.hangxinghuche.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.MyCarList;
import com.fenlania.hangxinghuche.bean.MyCarShow;
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.fenlania.hangxinghuche.manager.HttpManager;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager.LoadResult;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.ItemAdapter;
import me.maxwin.view.XListView;

/**
 * 我的爱车：点击修改，左滑删除
 *
 */
public class MyCarFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, XListView.RemoveListener {

	private XListView listView;
	private TextView tvEmpty;// 没有车辆时的提示
	private ItemAdapter adapter;
	private List<MyCarShow> cars = new ArrayList<MyCarShow>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseApplication.getApplication(),
				R.layout.fragment_my_car, null);
		listView = (XListView) view.findViewById(R.id.mycar_listview);
		tvEmpty = (TextView) view.findViewById(R.id.mycar_tv_empty);
		adapter = new ItemAdapter(BaseApplication.getApplication());
		adapter.setData(cars);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setRemoveListener(this);// 左滑删除
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		getMyCars();
	}

	/**
	 * 获取我的车辆
	 */
	private void getMyCars() {
		final String token = AppUtils.getUserInfo("token");
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}
		HttpManager.sendPost(new HttpCallback() {

			@Override
			public void init() {
				HttpManager.url = UrlConstant.BASE_URL + UrlConstant.GET_MY_CAR;
				HttpManager.params.addBodyParameter("token", token);
			}

			@Override
			public void success(String data) {
				cars.clear();
				if (!StringUtils.isEmpty(data)) {
					MyCarList list = gson.fromJson(data, MyCarList.class);
					cars.addAll(list);
				}
				adapter.notifyDataSetChanged();
				tvEmpty.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void faile(int code) {
				LogUtils.e("获取车辆失败：" + code);
				UiManager.showToast("获取车辆信息失败！");
			}
		});
	}

	/**
	 * 点击车辆进入修改
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyCarShow car = cars.get(position - 1);// 减去头部
		Intent intent = new Intent(getActivity(), ThirdActivity.class);
		intent.putExtra("page", ConstantPage.ADD_CAR);
		intent.putExtra("car", car);
		startActivity(intent);
	}

	/**
	 * 左滑删除车辆
	 */
	@Override
	public void removeItem(final int position) {
		XListView.isSlide = false;
		XListView.itemView.findViewById(R.id.tv_coating).setVisibility(View.VISIBLE);
		final MyCarShow car = cars.get(position);
		HttpManager.sendPost(new HttpCallback() {

			@Override
			public void init() {
				HttpManager.url = UrlConstant.BASE_URL + UrlConstant.DELETE_CAR;
				HttpManager.params.addBodyParameter("token",
						AppUtils.getUserInfo("token"));
				HttpManager.params.addBodyParameter("id", car.getCarId() + "");
			}

			@Override
			public void success(String data) {
				cars.remove(car);
				adapter.notifyDataSetChanged();
				tvEmpty.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
				UiManager.showToast("车辆删除成功！");
			}

			@Override
			public void faile(int code) {
				LogUtils.e("删除车辆失败：" + code);
				UiManager.showToast("车辆删除失败！");
			}
		});
	}

	@Override
	protected View createLoadedView() {
		return null;
	}

	@Override
	protected LoadResult Load() {
		return null;
	}
}
