/*
 * Lets the user add a car or edit an existing one, with plate number, colour, brand, model and an
 * optional photo, then posts the form to the server. The MyCarShow constructor switches to edit
 * mode and pre-fills the form. The photo comes from the gallery or camera, is cropped to 300x300
 * and is saved to a cache file that commitMsg uploads. When a request ends, a pool thread waits
 * two seconds and then messages the handler, which hides the wait prompt and closes the activity
 * on success.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.Brand;
import com.fenlania.hangxinghuche.bean.MyCarShow;
import com.dornemex.manager.ThreadPoolManager;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.ui.MyDialog;
import com.fenlania.hangxinghuche.ui.activity.SelectCarBrandActivity;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ImageUtil;
import com.fenlania.hangxinghuche.utils.Util;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 添加车主信息页面
 */
@SuppressLint("ValidFragment")
public class AddCarFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	private ImageView ivCarPic;
	private EditText etCarNumber;
	private EditText etCarColor;
	private LinearLayout llSelectCarBrand;
	private TextView tvCarNumber;
	private TextView tvCarColor;
	private TextView tvCarModule;
	private String carNumber;
	private String carColor;
	private String carBrand;
	String path;
	private File file;
	private RelativeLayout rlPrompt;//提交等待提示

	/**
	 * True only when the fragment is built with the MyCarShow constructor. It selects the update
	 * endpoint and skips the completeness check in commitMsg.
	 */
	private boolean isModify = false;
	/**
	 * Created on the thread that builds the fragment, so comitSucess runs on that thread and may
	 * change rlPrompt; it receives the flags posted by dimiss.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			comitSucess(what);
		}
	};

	/** 0代表成功 -1代表请求失败 -2代表服务端返回错误 -3代表数据解析失败*/
	protected void comitSucess(int what) {
		// Every flag hides the prompt, but only 0 also closes the host activity. The null check
		// covers a fragment that is already detached.
		if (what == 0) {
			rlPrompt.setVisibility(View.GONE);
			if (getActivity() != null) {
				getActivity().finish();
			}
		}else {
			rlPrompt.setVisibility(View.GONE);
		}
	}

	public AddCarFragment(MyCarShow car) {
		isModify = true;
		this.car = car;

	}

	public AddCarFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = getViewById(R.layout.fragment_add_car);
		rlPrompt = (RelativeLayout) view.findViewById(R.id.rl_submit_prompt);
		rlPrompt.setVisibility(View.GONE);
		// Fixed cache file that getPic writes the cropped photo to and commitMsg uploads from.
		path = BaseApplication.getApplication().getCacheDir()+"/selectPic.png";
		initButton(view);

		File file = new File(path);
		// Deleting any old file each time the view is created stops a photo picked earlier from
		// being uploaded with this form.
		if (file.exists()) {
			file.delete();
		}

		LogUtils.e("是否为修改车辆界面： " + isModify);
		return view;
	}

	private void initButton(View view) {
		ivCarPic = getImageView(view, R.id.iv_add_car_pic);
		etCarNumber = (EditText) view.findViewById(R.id.tv_car_number);
		etCarColor = (EditText) view.findViewById(R.id.tv_car_color);
		tvCarModule = getTextView(view, R.id.tv_car_module);
		llSelectCarBrand = (LinearLayout) view
				.findViewById(R.id.ll_select_car_brand);
		TextView tvCommit = (TextView) view.findViewById(R.id.tv_add_car_commit);
		tvCommit.setOnClickListener(this);
		llSelectCarBrand.setOnClickListener(this);
		ivCarPic.setOnClickListener(this);

		// Runs only in edit mode. It fills the form from the car and copies the car's brand and
		// model ids, so they are sent again unless the user picks new ones.
		if (car != null) {
			tvCommit.setText("确定");
			etCarNumber.setText(car.getCarNo() == null ? "" : car.getCarNo());
			etCarColor.setText(car.getColor() == null ? "" : car.getColor());

			Brand brand = car.getBrand();
			if (brand != null) {
				tvCarModule
						.setText(StringUtils.isEmpty(brand.getBrand()) ? " " : brand.getBrand());
			}

			BitmapUtils bitmapUtils = new BitmapUtils(BaseApplication.getApplication());
			bitmapUtils.configDefaultLoadFailedImage(ImageUtil.readBitMap(
					BaseApplication.getApplication(), R.drawable.btn_add));
			bitmapUtils.display(ivCarPic, car.getPic());

			brandId = car.getBrandId();
			moduleId = car.getModelId();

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
		case R.id.ll_select_car_brand:
			Intent intent = new Intent(getActivity(),
					SelectCarBrandActivity.class);
			// Request code 8 is matched in onActivityResult to read the chosen brand and model.
			startActivityForResult(intent, 8);
			break;

		case R.id.tv_add_car_commit:
			commitMsg();
			break;

		case R.id.iv_add_car_pic:
			ShowPickDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交车辆信息
	 */
	private void commitMsg() {

		carNumber = etCarNumber.getText().toString();
		carColor = etCarColor.getText().toString();
		String token = AppUtils.getUserInfo("token");
		// file is set only when a path exists, and it is attached only if getPic has actually
		// saved a photo there.
		if (!StringUtils.isEmpty(path)) {
			file = new File(path);
		}

		if (StringUtils.isEmpty(token)) {
			// With no token nothing is sent and the user sees no message, only a log entry.
			LogUtils.e("token鉴权失败！请登陆。");
		} else {

			if (StringUtils.isEmpty(carBrand)) {

			}

			RequestParams params = new RequestParams();
			if (file != null && file.exists()) {
				params.addBodyParameter("upload", file);

			}
			params.addBodyParameter("token", token);//区分用户
			// Optional fields are added only when set: ids of -1 and empty text are left out, so
			// an edit sends only what the form holds.
			if (brandId != -1) {
				params.addBodyParameter("brandId", brandId + "");//品牌id
			}
			if (!StringUtils.isEmpty(carColor)) {
				params.addBodyParameter("color", carColor);//颜色
			}
			if (!StringUtils.isEmpty(carNumber)) {
				params.addBodyParameter("carNo", carNumber);//车牌号
			}
			if (moduleId != -1) {
				params.addBodyParameter("modelId", moduleId + "");//型号id
			}

			HttpUtils httpUtils = new HttpUtils();
			String url = "";
			if (isModify) {
				url = UrlConstant.BASE_URL + "app/car/update.json";
				// The car's id tells the update endpoint which record to change.
				params.addBodyParameter("id", car.getCarId() + "");//CarId
				LogUtils.d("修改车辆信息： " + url);
			} else {
				url = UrlConstant.BASE_URL + "app/car/addCar.json";
				LogUtils.d("添加车辆： " + url);

				// Adding a car requires all four values. For example, brandId 5 with moduleId
				// still -1 shows the toast and returns before the prompt appears or any request is
				// sent.
				if (brandId == -1 || moduleId == -1
						|| StringUtils.isEmpty(carNumber)
						|| StringUtils.isEmpty(carColor)) {
					UiManager.showToast("请完善车辆信息再提交！");
					return;
				}

			}
			System.out.println("提交数据信息： " + url);

			rlPrompt.setVisibility(View.VISIBLE);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtils.e(msg);
							dimiss(-1);

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogUtils.d(responseInfo.result);
							JSONObject obj = null;
							try {
								obj = new JSONObject(responseInfo.result);
								// A code of 0 means success, and any other code is treated as a
								// server error whose msg is logged. A missing code throws and ends
								// in the catch as a parse failure.
								int code = obj.getInt("code");
								if (code == 0) {
									dimiss(0);

								} else {
									LogUtils.d(obj.getString("msg"));
									dimiss(-2);

								}
							} catch (JSONException e) {
								e.printStackTrace();
								dimiss(-3);
								LogUtils.e("Json数据解析失败！");
							}

						}
					});
		}

	}

	/**
	 * Sleeping on a pool thread keeps the two-second delay off the calling thread. The handler
	 * then carries the flag back to its own thread, where the view changes are made.
	 */
	protected void dimiss(int flag) {
		final int i = flag;
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				SystemClock.sleep(2000);
				handler.sendEmptyMessage(i);
				
			}
		};
		
		ThreadPoolManager.getInstance().addTask(r);
	}

	String[] items = new String[] { "选择本地图片", "拍照" };

	/** 选择图片来源：相册或拍照 */
	private void ShowPickDialog() {
		MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog,
				"选择图片", "手机相册", "手机拍照",
				new MyDialog.DialogClickListener() {

					@Override
					public void onSecendBtnClick(Dialog dialog) {
						dialog.dismiss();
						// The camera writes its photo to test.jpg in external storage, and case 2
						// of onActivityResult reopens that file for cropping, so the name must
						// match in both places.
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "test.jpg")));
						startActivityForResult(intent, 2);
					}

					@Override
					public void onFirstBtnClick(Dialog dialog) {
						dialog.dismiss();
						Intent intent = new Intent("android.intent.action.PICK", null);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
						startActivityForResult(intent, 1);
					}

				});

		dialog.show();

	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to 300x300 pixels. Setting return-data
	 * to true makes it return the bitmap in the extras under "data", which getPic reads for
	 * request code 3.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void getPic(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null && extras.getParcelable("data") != null) {
			// The cropped bitmap is shown at once and written to path, the file that commitMsg
			// uploads.
			Bitmap photo = (Bitmap) extras.getParcelable("data");
			System.out.println(photo.getHeight()+"\nW"+photo.getWidth());
			new BitmapDrawable(photo);
			ivCarPic.setImageBitmap(photo);
			ImageUtil.saveImageToSD(path, photo);

			Bitmap bitmap = Util.toRoundBitmap(photo);//返回一个圆形的图片。
			System.out.println(bitmap.getHeight()+"\nW"+bitmap.getWidth());
		

		}
	}

	public File temp;
	/**
	 * -1 marks that no brand or model has been chosen; it is also the value used when the brand
	 * screen leaves out the id.
	 */
	private int brandId = -1;
	private int moduleId = -1;
	private String module;
	MyCarShow car;
	String one;

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获取用户的选择信息
		if (resultCode != Activity.RESULT_CANCELED) {

			switch (requestCode) {
			case 1:
				if (data != null) {
					startPhotoZoom(data.getData());
				}

				break;

			case 2:
				// The camera returns no data here, so the photo is read back from the file named
				// in EXTRA_OUTPUT.
				temp = new File(Environment.getExternalStorageDirectory() + "/" + "test.jpg");
				startPhotoZoom(Uri.fromFile(temp));

				break;

			case 3:

				if (data != null) {
					getPic(data);
				}

				break;

			case 8:
				// Brand results are used only on RESULT_OK; other result codes that are not
				// cancels are ignored.
				if (resultCode == Activity.RESULT_OK) {

					System.out.println("获取车牌信息：  " + data.getStringExtra("data"));
					carBrand = data.getStringExtra("data");
					brandId = data.getIntExtra("brandId", -1);
					moduleId = data.getIntExtra("moduleId", -1);
					module = data.getStringExtra("module");
					// The label changes only for a non-empty brand name, while the ids are
					// overwritten in every case.
					if (!StringUtils.isEmpty(carBrand)) {
						tvCarModule.setText(carBrand);
					}
					
					System.out.println();

				}

				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
}
