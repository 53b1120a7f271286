/*
 * Lets the user pick a car model for the brand id passed in the "brandId" extra, then returns the
 * choice to the caller as an activity result. initView builds the title bar on the brand-selection
 * layout and rejects a missing brand id. It then starts the model request in initViews and wires
 * list taps. The request callback fills the shared modules and adapter fields, and taps only act
 * once adapter has been set.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.CarModule;
import com.fenlania.hangxinghuche.bean.CarModuleResult;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.ui.adapter.SelectCarModuleAdapter;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.silent.handle.SideBar;
import com.dornemex.utils.StringUtils;

import java.util.List;

public class SelectCarModule extends BaseActivity {
	
	private LinearLayout llTitle;
	private RelativeLayout rlLeft;
	private RelativeLayout rlRight;
	private TextView tvLeft;
	private TextView tvRight;
	private TextView tvTitle;
	private SideBar sideBar;
	private ListView moduleList;
	
	/**
	 * Holds -1 when the launching intent carried no brand id; initView then closes the screen.
	 */
	private int brandId;
	private List<com.fenlania.hangxinghuche.bean.CarModule> modules;
	private SelectCarModuleAdapter adapter;
	
	@Override
	protected void initView() {
		super.initView();
		// Reuses the brand-selection layout; its alphabet side bar is hidden below, so the model
		// list shows without an index.
		setContentView(R.layout.activity_select_car_brand);
		
		llTitle = (LinearLayout) findViewById(R.id.ll_title_mine_second);
		rlLeft = (RelativeLayout) findViewById(R.id.rl_title_left);
		rlRight = (RelativeLayout) findViewById(R.id.rl_title_right);
		rlRight.setOnClickListener(this);
		rlLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelectCarModule.this.finish();
			}
		});
		rlRight.setVisibility(View.INVISIBLE);
		tvLeft = (TextView) findViewById(R.id.tv_title_left);
		tvRight = (TextView) findViewById(R.id.tv_title_right);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		moduleList = (ListView) findViewById(R.id.country_lvcountry);
		tvTitle.setText("选择车型");
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setVisibility(View.GONE);
		
		//获取传递的车品牌id
		brandId = getIntent().getIntExtra("brandId", -1);
		// Returning here skips both the request and the item listener, so nothing runs for an
		// unknown brand after finish().
		if (brandId == -1) {
			UiManager.showToast("车辆品牌选择错误！请重新选择... ... ");
			finish();
			return;
		}
		System.out.println("brandId:   " + brandId);
		// Must run after brandId is read, because the request URL is built from it.
		initViews();
		moduleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// adapter stays null until a non-empty model list arrives, so taps made before
				// then, or after an empty result, do nothing.
				if (adapter != null) {
					System.out.println((CarModule)adapter.getItem(position));
					CarModule module = (CarModule) adapter.getItem(position);
					int moduleId = module.getModelId();
					// The launching intent is reused as the result, so any extras it already
					// carried go back along with moduleId, brandId and the model name.
					Intent intent = getIntent();
					intent.putExtra("moduleId", moduleId);
					intent.putExtra("brandId", brandId);
					intent.putExtra("module", module.getModel());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}
	
	private void initViews() {
		
		String token = AppUtils.getUserInfo("token");
		// With no stored token only a toast is shown; the activity stays open with an empty list.
		if (StringUtils.isEmpty(token)) {
			UiManager.showToast("鉴权失败！重新登陆！");
		}else {
			// GET request with token and brand id in the query string, e.g. brandId 12 ends the
			// URL with "&brandId=12".
			String url = UrlConstant.BASE_URL + "app/car/findModelByBrandId.json?" + "token=" + token + "&brandId=" + brandId;
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					UiManager.showToast("网络请求失败,请检查网络连接");
				}

				@Override
				public void onSuccess(ResponseInfo<String> res) {
					
					System.out.println("###### " + res.result);
					
					Gson gson = new Gson();
					CarModuleResult carRes = gson.fromJson(res.result, CarModuleResult.class);
					modules = carRes.getData();
					// A null or empty data list leaves adapter and the list as they were, so
					// nothing becomes selectable.
					if (modules != null && !modules.isEmpty()) {
						adapter = new SelectCarModuleAdapter(modules);
						moduleList.setAdapter(adapter);
					}
					System.out.println(carRes);
				}
			});
		}
	}
}
