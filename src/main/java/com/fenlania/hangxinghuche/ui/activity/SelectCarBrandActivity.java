/*
 * Brand picker shown as an alphabetical list with a letter side bar. initData fetches all brands
 * through HttpManager with the saved token, sorts them by upper-cased pinyin and shows a header at
 * the start of each letter group. Tapping a brand opens SelectCarModule with its brandId. When
 * that screen returns a module, this one passes "brand module" text back to its own caller under
 * "data" and closes.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.Brand;
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.fenlania.hangxinghuche.manager.HttpManager;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.ui.adapter.BaseListAdapter;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.silent.handle.SideBar;
import com.dornemex.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择车辆品牌，选完品牌再到SelectCarModule选车型
 */
public class SelectCarBrandActivity extends BaseActivity {

	private RelativeLayout rlLeft;
	private RelativeLayout rlRight;
	private TextView tvTitle;
	private TextView tvDialog;
	private SideBar sideBar;
	private ListView brandList;

	/**
	 * Replaced as a whole by each successful load; it stays empty if loading fails.
	 */
	private List<Brand> brands = new ArrayList<Brand>();
	private BrandAdapter adapter;
	/**
	 * Kept until SelectCarModule returns, then combined with the module name.
	 */
	private String brandName;// 选中的品牌

	@Override
	protected void initView() {
		super.initView();
		// Runs inside BaseActivity.onCreate before initData, so the views exist by the time the
		// brand request is sent.
		setContentView(R.layout.activity_select_car_brand);

		rlLeft = (RelativeLayout) findViewById(R.id.rl_title_left);
		rlRight = (RelativeLayout) findViewById(R.id.rl_title_right);
		rlLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectCarBrandActivity.this.finish();
			}
		});
		rlRight.setVisibility(View.INVISIBLE);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("选择品牌");
		brandList = (ListView) findViewById(R.id.country_lvcountry);
		tvDialog = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView(tvDialog);
		// 点击字母跳到该字母的第一个品牌
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Linear scan. Because the list is sorted, the first match is the top of that
				// letter's group; a letter with no brands leaves the position unchanged.
				for (int i = 0; i < brands.size(); i++) {
					if (getLetter(brands.get(i)).equals(s)) {
						brandList.setSelection(i);
						break;
					}
				}
			}
		});

		brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Brand brand = brands.get(position);
				brandName = brand.getBrand();
				Intent intent = new Intent(SelectCarBrandActivity.this,
						SelectCarModule.class);
				intent.putExtra("brandId", brand.getBrandId());
				// onActivityResult matches on request code 1.
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		HttpManager.sendPost(new HttpCallback() {

			@Override
			public void init() {
				HttpManager.url = UrlConstant.BASE_URL + UrlConstant.GET_ALL_BRAND;
				// sendPost recreated HttpManager.params just before calling init, so adding to it
				// here is valid.
				HttpManager.params.addBodyParameter("token",
						AppUtils.getUserInfo("token"));
			}

			@Override
			public void success(String data) {
				List<Brand> list = new Gson().fromJson(data,
						new TypeToken<List<Brand>>() {
						}.getType());
				// An empty or missing result keeps the previous list and adapter.
				if (list == null || list.isEmpty()) {
					UiManager.showToast("暂无车辆品牌！");
					return;
				}
				// 按拼音排序
				Collections.sort(list, new Comparator<Brand>() {

					@Override
					public int compare(Brand lhs, Brand rhs) {
						// Brands without a spell compare as "" and sort first. Spells that start
						// with a digit sort before letters, so "#" groups come before "A".
						return getSpell(lhs).compareTo(getSpell(rhs));
					}
				});
				brands = list;
				adapter = new BrandAdapter(brands);
				brandList.setAdapter(adapter);
			}

			@Override
			public void faile(int code) {
				LogUtils.e("获取车辆品牌失败：" + code);
				UiManager.showToast("获取车辆品牌失败！");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选好车型后把品牌和车型一起返回
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// For example, brand "X" and module "Y" give "X Y"; a missing module extra appears as
			// "null".
			data.putExtra("data", brandName + " " + data.getStringExtra("module"));
			// The returned intent is reused, so its other extras also reach this activity's
			// caller.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private static String getSpell(Brand brand) {
		return brand.getBrandSpell() == null ? "" : brand.getBrandSpell()
				.toUpperCase();
	}

	/** 品牌拼音的首字母 */
	private static String getLetter(Brand brand) {
		String spell = getSpell(brand);
		// For example, "bmw" becomes "BMW" and yields "B"; "" or "3m" yields "#".
		if (spell.length() > 0 && spell.charAt(0) >= 'A' && spell.charAt(0) <= 'Z') {
			return spell.substring(0, 1);
		}
		return "#";
	}

	/**
	 * 品牌列表，每个字母的第一个品牌上显示字母
	 */
	class BrandAdapter extends BaseListAdapter<Brand> {

		public BrandAdapter(List<Brand> mList) {
			super(mList);
		}

		@Override
		protected View getItemView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(BaseApplication.getApplication(),
						R.layout.phone_item_adapter, null);
			}
			TextView tvCatalog = (TextView) convertView
					.findViewById(R.id.catalog);
			TextView tvTitle = (TextView) convertView
					.findViewById(R.id.tv_select_title);
			convertView.findViewById(R.id.iv_select_car_brand_more)
					.setVisibility(View.VISIBLE);

			Brand brand = mList.get(position);
			String letter = getLetter(brand);
			// This depends on the sort: each letter must form one contiguous run, otherwise a
			// header would repeat.
			if (position == 0
					|| !letter.equals(getLetter(mList.get(position - 1)))) {
				tvCatalog.setVisibility(View.VISIBLE);
				tvCatalog.setText(letter);
			} else {
				// Set in both branches because convertView may be a recycled row that showed a
				// header.
				tvCatalog.setVisibility(View.GONE);
			}
			tvTitle.setText(brand.getBrand());
			return convertView;
		}
	}
}
