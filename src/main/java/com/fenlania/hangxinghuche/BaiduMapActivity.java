/*
 * Shows a map screen for picking a car wash or car repair spot. The map centres on the device's
 * position, and each time the map stops moving, the centre point is reverse-geocoded into the
 * shared address field. Wash and repair modes are chosen by the incoming "page" extra or by a
 * horizontal swipe on the bottom bar. The mode sets isWashCar and isRepair, swaps labels and
 * icons, and decides whether a location fix loads nearby repair factories as titled markers.
 * Tapping the locate button opens the order page with the stored address and the mode's page
 * constant, once the user is logged in.
 */
package com.fenlania.hangxinghuche;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbsapi.BMapManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.nplatform.comapi.map.MapController;
import com.google.gson.Gson;
import com.fenlania.hangxinghuche.bean.Factory;
import com.fenlania.hangxinghuche.bean.MyListFactory;
import com.fenlania.hangxinghuche.callback.BaiduCallback;
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.dornemex.manager.ThreadPoolManager;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.manager.BaiDuManager;
import com.fenlania.hangxinghuche.manager.HttpManager;
import com.fenlania.hangxinghuche.ui.activity.BaseActivity;
import com.fenlania.hangxinghuche.ui.activity.FourthActivity;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.LogUtils;

/**
 * onStart dereferences mBaiduMap and mLocationClient, so init must have run before it; onResume,
 * onPause and onDestroy forward to the MapView as the map SDK requires.
 */
public class BaiduMapActivity extends BaseActivity {

	protected MapView mapview;
	private TextView tvCar;
	private ImageView ivCar;
	private LinearLayout llBottomLeft;
	private LinearLayout llBottomRight;
	private ImageView ivShow;
	private TextView tvShow;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;
	private MyLocationListener mLocationListener;
	/**
	 * True in wash mode, false in repair mode; onClick uses it to pick the order page, and the
	 * location listener uses it to decide whether to load repair factories.
	 */
	private boolean isWashCar;
	
	@Override
	protected void initView() {
		super.initView();
		// The map SDK is initialized before the layout that contains the MapView is inflated.
		SDKInitializer.initialize(getApplicationContext()); 
		setContentView(R.layout.activity_baidu_map);
		mapview = (MapView) findViewById(R.id.mapview);
		findViewById(R.id.rl_title_right).setVisibility(View.INVISIBLE);//右边的菜单不显示
		((TextView)findViewById(R.id.tv_title)).setText("洗车");
		findViewById(R.id.rl_title_left).setOnClickListener(this);
		tvCar = (TextView)findViewById(R.id.tv_locate);
		// Hidden until showFlag makes it visible after a location fix or a finished map move.
		tvCar.setVisibility(View.GONE);
		tvCar.setOnClickListener(this);
		ivCar = (ImageView)findViewById(R.id.iv_location);
		LinearLayout llBottom = (LinearLayout)findViewById(R.id.ll_map_bottom);
		llBottomLeft = (LinearLayout)findViewById(R.id.ll_bottom_left);
		llBottomRight = (LinearLayout)findViewById(R.id.ll_bottom_right);
		ivShow = (ImageView)findViewById(R.id.iv_show_select);
		tvShow = (TextView)findViewById(R.id.tv_show_select);
		
		// Wash mode is the default; showWashCar and showRepairCar change it only when the bottom
		// panels actually switch.
		isWashCar = true;
		
		//获取传过来的数据
		int page = getIntent().getIntExtra("page", -1);
		// -1 is the default when the intent has no "page" extra, so the screen closes; values
		// other than -1, 0 and 1 keep the initial layout and wash mode.
		if(page == -1){
			finish();//关闭当前页面
		}else if(page == 0){
			showWashCar();
		}else if(page == 1){
			showRepairCar();
		}
		
		// Compares the x at finger-down with the x at finger-up. For example, down at 300 and up
		// at 120 gives a negative difference, which counts as a left swipe and selects repair; any
		// other release, including a tap without movement, selects wash. Returning true consumes
		// ACTION_DOWN so that ACTION_UP is delivered here.
		llBottom.setOnTouchListener(new View.OnTouchListener() {
			float x=0,y=0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						x = event.getX();
						event.getY();
						System.out.println("x: "+x+"y: "+y);
						break;
					case MotionEvent.ACTION_UP:
						float endX = event.getX();
						float endY = event.getY();
						System.out.println("endX:  "+endX+"x: "+x);
						if(endX - x < 0.0f) {// 向左移动
							System.out.println("向左移动");
							showRepairCar();
						} else {
							System.out.println("向右移动");
							showWashCar();
						}
						System.out.println("endx: "+endX+"endy: "+endY);
						break;
				}
				return true;
			}
		});
		
		init();
	}

	
	/**
	 * Acts only while the left panel is visible, so a repeated call in wash mode changes nothing;
	 * clearing isRepair stops later location fixes from recentring the map.
	 */
	protected void showWashCar() {
		//判断底部布局是否隐藏
		if(llBottomLeft.getVisibility()!=View.GONE){
			//隐藏
			llBottomLeft.setVisibility(View.GONE);
			//显示
			llBottomRight.setVisibility(View.VISIBLE);
			//设置布局
			ivShow.setBackgroundResource(R.drawable.xc_zb);
			tvShow.setText("洗车");
			tvCar.setText("我要洗车");
			tvCar.setBackgroundResource(R.drawable.xc_bj);
			ivCar.setBackgroundResource(R.drawable.xc_zb);
			isWashCar = true;
			isRepair = false;
		}
	}

	/**
	 * Acts only while the left panel is hidden; setting isRepair makes the next location fix
	 * recentre the map and load repair factories.
	 */
	protected void showRepairCar() {
		//判断底部布局是否隐藏
		if(llBottomLeft.getVisibility()==View.GONE){
			//显示
			llBottomLeft.setVisibility(View.VISIBLE);
			//隐藏
			llBottomRight.setVisibility(View.GONE);
			
			ivShow.setBackgroundResource(R.drawable.xc_sx);
			tvShow.setText("修车");
			tvCar.setText("我要修车");
			tvCar.setBackgroundResource(R.drawable.woyaoshanxiu_);
			ivCar.setBackgroundResource(R.drawable.xc_sx);
			isWashCar = false;
			isRepair = true;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_title_left:
			finish();
			break;
		case R.id.tv_locate:
			// Requests a reverse-geocode of the current map centre; the check below reads whatever
			// address the callbacks have stored so far.
			getAddress();
			// A user who is not logged in is sent to the login screen, and no order page is
			// opened.
			if(!BaseApplication.isLogin){
				startActivity(new Intent(this,LoginActivity.class));
				break;
			}
			// With no address stored yet, a toast is shown instead of opening the order page.
			if (!StringUtils.isEmpty(address)) {
				// 显示对应的地址
				System.out.println(address);
				Intent intent = new Intent(this, FourthActivity.class);
				// 把地址信息传过去
				intent.putExtra("address", address);
				if (isWashCar) {
					// 跳转到洗车
					LogUtils.d("去洗车");
					intent.putExtra("page",ConstantPage.WASH_CAR_ORDER);
					startActivity(intent);
				} else {
					// 跳转到修车
					isRepair = true;
					intent.putExtra("page",ConstantPage.REPAIR_CAR_ORDER);
					startActivity(intent);
					LogUtils.d("去修车");
				}
			} else {
				ToastUtil.show(this,"获取当前地址失败！请稍后重试...",0);
			}
			break;
		}
	}

	/**
	 * Latest reverse-geocoded address, written by the callbacks in getAddress, the map-status
	 * listener and the location listener, and read by onClick.
	 */
	private String address;

	/**
	 * 获取地图中心点的地址信息
	 */
	private void getAddress() {
		// 获取移动后 地图的状态
		MapStatus mapStatus = mBaiduMap.getMapStatus();
		// 获取经纬度信息
		LatLng latLng = mapStatus.target;
		// 根据经纬度进行 反地理编码获取到 对应的地址信息
		BaiDuManager manager = new BaiDuManager(new BaiduCallback() {
			@Override
			public void callback(String address) {
				System.out.println("地址信息： " + address);
				// 直接把地址信息返回到主页面中
				BaiduMapActivity.this.address = address;
			}
		});
		manager.getLocation(latLng);
	}
	
	/**
	 * Adds 0.5 before truncating so positive results round to nearest: 10 dip at density 2.0 gives
	 * 20.5, which becomes 20 px.
	 */
	public int dip2px(int dip) {
		DisplayMetrics dm=getResources().getDisplayMetrics();
		float density=dm.density;
		return (int)(dip*density+0.5f);
	}
	
	/**
	 * Same rounding in the other direction: 45 px at density 2.0 gives 22.5 + 0.5 = 23 dip.
	 */
	public int px2dip(int px) {
		DisplayMetrics dm=getResources().getDisplayMetrics();
		float density=dm.density;
		return (int)(px/density+0.5f);
	}
	
	private void init() {
		// bitHeight is the marker icon's height in pixels; it later serves as the negative y
		// offset that lifts a factory's info window above its marker.
		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.hong_factory_location);
		bitHeight = bitmap.getHeight();
		LogUtils.e("bitHeight: "+bitHeight);
		
		// deviation and dev are only logged.
		int deviation = px2dip(bitHeight);
		LogUtils.e("deviation: "+deviation);
		
		int dev = dip2px(bitHeight);
		LogUtils.e("dev: "+dev);
		mapview.showZoomControls(false);// 隐藏缩放按钮控件
		mBaiduMap = mapview.getMap();// 获取百度地图
		// 设置地图的缩放级别
		MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(mapStatusUpdate);
		mLocationClient = new LocationClient(this);
		// 初始化监听器
		mLocationListener = new MyLocationListener();

		// 注册监听
		mLocationClient.registerLocationListener(mLocationListener);

		// 配置定位
		LocationClientOption mOption = new LocationClientOption();
		// bd09ll is the map SDK's own latitude/longitude system, so fixes can be placed on the map
		// as they arrive.
		mOption.setCoorType("bd09ll");
		// 设置地址信息 为true 返回对应的地址信息
		mOption.setIsNeedAddress(true);
		// 打开GPS
		mOption.setOpenGps(true);
		// 设置扫描间隔
		mOption.setScanSpan(5000);

		mLocationClient.setLocOption(mOption);

		// A move hides the locate button. When the move ends, the new centre is reverse-geocoded
		// into address, and the button is shown again about a second later.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				LogUtils.d("开始变换");
				//开始变换把后面的提示去掉    或者设置隐藏
				if(tvCar!=null){
					tvCar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				LogUtils.d("变换结束");
				// 获取移动后 地图的状态
				MapStatus mapStatus = mBaiduMap.getMapStatus();
				// 获取经纬度信息
				latLng = mapStatus.target;
				// 根据经纬度进行 反地理编码获取到 对应的地址信息
				BaiDuManager manager = new BaiDuManager(new BaiduCallback() {
					@Override
					public void callback(String address) {
						System.out.println("地址信息： " + address);
						// 直接把地址信息返回到主页面中
						BaiduMapActivity.this.address = address;
					}
				});
				manager.getLocation(latLng);
				//变换结束把后面的提示显示出来
				showFlag();
			}

			// Centre of the map after the most recent finished move.
			private LatLng latLng;

			@Override
			public void onMapStatusChange(MapStatus arg0) {
				LogUtils.d("正在改变");
			}
		});
	}
	
	/**
	 * 显示地图下面的提示
	 */
	private void showFlag(){
		// The one-second wait runs on a pool thread so the UI thread is not blocked; only the
		// handler touches the view.
		Runnable runnable=new Runnable() {
			@Override
			public void run() {
				//休眠1秒
				SystemClock.sleep(1000);
				//发送消息
				handler.sendEmptyMessage(-1);
			}
		};
		//提交任务
		ThreadPoolManager.getInstance().addTask(runnable);
	}
	
	/**
	 * Created in a field initializer, so it is bound to the thread that constructs the activity.
	 * Every message shows the locate button; the what value is not checked.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//把后面的提示显示出来
			if(tvCar!=null){
				tvCar.setVisibility(View.VISIBLE);
			}
		};
	};
	
	@Override
	protected void onResume() {
		// 在activity执行onResume时必须调用mMapView. onResume ()
		mapview.onResume();
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// 开启图层定位
		mBaiduMap.setMyLocationEnabled(true);
		// 请求定位
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 停止图层定位
		mBaiduMap.setMyLocationEnabled(false);
		mLocationClient.stop();
	}

	@Override
	protected void onPause() {
		// 在activity执行onPause时必须调用mMapView. onPause ()
		mapview.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// 在activity执行onDestroy时必须调用mMapView.onDestroy()
		mapview.onDestroy();
		super.onDestroy();
	}
	
	/**
	 * On the first fix, this listener sets the location marker, animates the map to the fix and
	 * reverse-geocodes it. Later fixes are ignored until isRepair is set again.
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 构造定位数据
			MyLocationData mData = new MyLocationData.Builder()
					// 设置定位精度
					.accuracy(location.getRadius())
					// 设置纬度
					.latitude(location.getLatitude())
					// 设置经度
					.longitude(location.getLongitude()).build();
			System.out.println(location.getLatitude() + "####"
					+ location.getLongitude());
			// First fix in wash mode: isFirst is true, so the map centres, isRepair is cleared and
			// isFirst becomes false. After a switch to repair mode, isRepair is true, so the next
			// fix centres the map and calls showRepairFactory, which clears isRepair. Factories
			// therefore load once per switch.
			if (isFirst || isRepair ) {
				// 设置定位数据给地图
				mBaiduMap.setMyLocationData(mData);
				// 定位成功后 我们就需要改变地图的状态
				LatLng latLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				// 返回的是一个状态
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
				// 改变地图的状态
				mBaiduMap.animateMapStatus(msu);
				// 地图状态改变后 那么 地址中心点也就随着改变了 那么我们就可以去获取当前的地址信息了
				BaiDuManager manager = new BaiDuManager(new BaiduCallback() {
					@Override
					public void callback(String address) {
						System.out.println("我的当前位置信息： " + address);
						// 直接把地址信息返回到主页面中
						BaiduMapActivity.this.address = address;
					}
				});
				manager.getLocation(latLng);
				if(isWashCar){
					isRepair=false;
				}else{
					//显示修理厂
					showRepairFactory(location.getLatitude(),location.getLongitude());
				}
				isFirst = false;
				showFlag();//把后面的提示显示出来
			}
		}
	}
	
	/**
	 * true 第一次 定位 false 第一次定位过
	 */
	boolean isFirst = true;
	boolean isRepair =false;
	private int bitHeight;
	protected BMapManager manager;
	protected MapController controller;

	/**
	 * 显示修理厂
	 */
	public void showRepairFactory(final double latitude, final double longitude) {
		// Cleared up front so the following 5-second fixes do not send the request again.
		isRepair=false;
		LogUtils.e("显示修理厂＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃");
		// The callback's init fills HttpManager's static url and params with this fix and a
		// distance of 10.0; success parses the JSON list and draws one marker per factory.
		HttpManager.sendPost(new HttpCallback() {
			
			@Override
			public void success(String data) {
				Gson gson = new Gson();
				MyListFactory factorys = gson.fromJson(data, MyListFactory.class);
				// Registered again on each successful response. A tap shows the marker's title in
				// an info window raised by bitHeight pixels; returning false leaves the event
				// unconsumed.
				mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					private LatLng point;

					@Override
					public boolean onMarkerClick(Marker arg0) {
						point = arg0.getPosition();
						TextView button = (TextView)View.inflate(BaseApplication.getApplication(), R.layout.map_text_info_window,null);
						button.setText(arg0.getTitle());
						LogUtils.d("显示修理厂＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃"+arg0.getTitle());
						LatLng pt = new LatLng(point.latitude, point.longitude);
						InfoWindow mInfoWindow = new InfoWindow(button, pt, -bitHeight);
						// 显示InfoWindow
						mBaiduMap.showInfoWindow(mInfoWindow);
						return false;
					}
					
				});
				for (int i = 0; i < factorys.size(); i++) {
					Factory factory = factorys.get(i);
					System.out.println("\u00a0显示修理厂＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃显示标注坐标： "+factory.getLat()+factory.getLon());
					// Each factory is drawn in its own try block, so a bad coordinate string skips
					// only that entry and the loop continues.
					try {
						showMarket(factory.getLat(),factory.getLon(),factory.getName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void init() {
				HttpManager.url=UrlConstant.BASE_URL + "app/index/mapFactory.json";
				HttpManager.params.addBodyParameter("lng", longitude+"");
				HttpManager.params.addBodyParameter("lat", latitude+"");
				HttpManager.params.addBodyParameter("distance", "10.0");
			}
			
			@Override
			public void faile(int code) {
				LogUtils.e("访问出错： "+code);
			}
		});
		
	}

	/**
	 * Double.valueOf throws for null or non-numeric strings; the caller's try block catches this.
	 */
	protected void showMarket(String latitude, String longitude,final String factoryName) {
		Double lat = Double.valueOf(latitude);
		Double lon = Double.valueOf(longitude);
		// 创建一个坐标
		LatLng point = new LatLng(lat,lon);
		// 创建Marker覆盖物的图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.hong_factory_location);
		// 构建Marker覆盖物图层的可选属性
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 在地图上添加Marker，并显示
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		// The title is what the marker click listener shows in the info window.
		marker.setTitle(factoryName);
	}
	
}
