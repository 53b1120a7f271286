/*
 * Collects a car's plate number, colour, brand or model and a cropped photo, then posts them as a
 * multipart form to the server's add-car endpoint. A photo comes from a gallery pick (request 1)
 * or a camera shot (request 2), goes through the system crop activity (request 3), and the
 * returned bitmap is shown and saved to the cache file at path. Brand and model ids come back from
 * SelectCarBrandActivity (request 8). Whether the path file exists is how onClick decides that a
 * photo was chosen before it calls upCarInfo. A successful upload deletes that file and clears the
 * form so another car can be entered.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.ui.MyDialog;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ImageUtil;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.utils.Util;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectCarActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_left, tv_submit, tv_addicon, tv_zaici, et_cartype;
	private EditText et_carid,
			et_carcolor;
	private ImageView iv_car;

	private String carBrand;
	/**
	 * -1 means no brand has been chosen; it is set from the request-8 result, reset after a
	 * successful upload, and sent only when not -1.
	 */
	private int brandId = -1;
	/**
	 * Same -1 convention as brandId, but the id is sent under the key "modelId".
	 */
	private int moduleId = -1;
	/**
	 * The token is read once in onCreate; if it is empty, upCarInfo opens the login screen instead
	 * of sending a request.
	 */
	private String module, token;

	private SharedPreferences preferences;
	/**
	 * Camera output file, rebuilt in onActivityResult at the same location that the capture intent
	 * was told to write to.
	 */
	public File temp;
	File file;
	/**
	 * carNo and color are re-read from the text fields on every click; path is the cache file that
	 * holds the cropped photo.
	 */
	String carNo, color, path;
	/**
	 * Overlay shown while an upload is in flight and hidden again on every response outcome.
	 */
	RelativeLayout rlPrompt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_car);
		token = AppUtils.getUserInfo("token");
		tv_left = (TextView) findViewById(R.id.perfectcar_tv_left);
		tv_addicon = (TextView) findViewById(R.id.perfectcar_tv_addicon);
		et_carid = (EditText) findViewById(R.id.perfectcar_tv_carid);
		et_cartype = (TextView) findViewById(R.id.perfectcar_tv_cartype);
		et_carcolor = (EditText) findViewById(R.id.perfectcar_tv_carcolor);
		iv_car = (ImageView) findViewById(R.id.perfectcar_iv_car);
		tv_submit = (TextView) findViewById(R.id.perfectcar_tv_submit);
		tv_zaici = (TextView) findViewById(R.id.perfectcar_tv_zaici);

		et_cartype.setOnClickListener(this);
		tv_left.setOnClickListener(this);
		tv_addicon.setOnClickListener(this);
		tv_zaici.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		rlPrompt = (RelativeLayout) findViewById(R.id.rl_submit_prompt);
		rlPrompt.setVisibility(View.GONE);
		// This file only exists once a crop result has been saved, so deleting a leftover copy
		// here stops a photo from an earlier visit from passing validation.
		path = BaseApplication.getApplication().getCacheDir() + "/selectPic.png";
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// These are read before the switch so that both the validation and upCarInfo see the
		// current text.
		color = et_carcolor.getText().toString();
		carNo = et_carid.getText().toString();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.perfectcar_tv_left:
			startActivity(new Intent(this, PerfectMessageActivity.class));
			finish();
			break;
		case R.id.perfectcar_tv_addicon:
			Log.i("AA", "选择车辆图片");
			ShowPickDialog();
			break;
		case R.id.perfectcar_tv_cartype:
			Log.i("AA", "选择车辆品牌");
			Intent intent = new Intent(this, SelectCarBrandActivity.class);
			// Request code 8 is matched in onActivityResult to read the chosen brand and model.
			startActivityForResult(intent, 8);
			break;

		// Validates the form and uploads, but stays on this screen; the success callback clears
		// the form so another car can be added.
		case R.id.perfectcar_tv_zaici:

			Log.i("AA", "再次添加车辆");
			if (!new File(path).exists()) {
				ToastUtil.show(this, "请上传车辆照片", Toast.LENGTH_SHORT);
			} else if (StringUtils.isEmpty(carNo)) {
				ToastUtil.show(this, "车牌号不能为空", Toast.LENGTH_SHORT);
			} else if (brandId == -1 && moduleId == -1) {
				ToastUtil.show(this, "车辆品牌不能为空", Toast.LENGTH_SHORT);
			} else if (StringUtils.isEmpty(color)) {
				ToastUtil.show(this, "车辆颜色不能为空", Toast.LENGTH_SHORT);
			} else {
				upCarInfo();
				rlPrompt.setVisibility(View.VISIBLE);
			}

			break;
		// Runs the same checks, but finishes right after starting the request and does not wait
		// for the response.
		case R.id.perfectcar_tv_submit:
			Log.i("AA", "完成");
			if (!new File(path).exists()) {
				ToastUtil.show(this, "请上传车辆照片", Toast.LENGTH_SHORT);
			} else if (StringUtils.isEmpty(carNo)) {
				ToastUtil.show(this, "车牌号不能为空", Toast.LENGTH_SHORT);
			} else if (brandId == -1 && moduleId == -1) {
				ToastUtil.show(this, "车辆品牌不能为空", Toast.LENGTH_SHORT);
			} else if (StringUtils.isEmpty(color)) {
				ToastUtil.show(this, "车辆颜色不能为空", Toast.LENGTH_SHORT);
			} else {
				upCarInfo();
				rlPrompt.setVisibility(View.VISIBLE);
				finish();
			}

			break;
		default:
			break;
		}
	}

	private void upCarInfo() {
		String url = UrlConstant.BASE_URL + "app/car/addCar.json";
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		// The token is checked before any parameter is added, so with no login no request is sent.
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		params.addBodyParameter("token", token);
		// Optional fields are added only when set; for example, brandId 12 is sent as the string
		// "12".
		if (brandId != -1) {
			params.addBodyParameter("brandId", brandId + "");
			Log.i("AA", "brandId----------" + brandId);
		}
		if (!StringUtils.isEmpty(color)) {
			params.addBodyParameter("color", color);
		}
		if (!StringUtils.isEmpty(carNo)) {
			params.addBodyParameter("carNo", carNo);
		}
		// After onCreate, path is always non-empty, so the photo is attached as "upload" exactly
		// when the cache file exists.
		if (!StringUtils.isEmpty(path)) {
			file = new File(path);
		}
		if (file != null && file.exists()) {
			params.addBodyParameter("upload", file);
		}
		if (moduleId != -1) {
			params.addBodyParameter("modelId", moduleId + "");
			Log.i("AA", "moduleId------------" + moduleId);
		}
		// The POST is asynchronous: the callbacks below run later and update this activity's
		// views.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("AA", "HttpException" + arg0.toString()
								+ ",String" + arg0.toString());
						ToastUtil.show(PerfectCarActivity.this,
								"添加车辆信息失败,请检查网络连接", Toast.LENGTH_SHORT);
						// Hiding the overlay lets the user correct the form and try again.
						rlPrompt.setVisibility(View.GONE);

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							Log.i("AA", "添加车辆成功" + arg0.result);
							// Only code 0 counts as success; any other code, a missing key or an
							// unparsable body ends in the failure toast.
							int code = jsonObject.getInt("code");
							if (code == 0) {

								// Deleting the photo file and resetting the fields and ids makes
								// the next car pass the full validation again from scratch.
								new File(path).delete();
								iv_car.setImageBitmap(null);
								rlPrompt.setVisibility(View.GONE);
								tv_addicon.setVisibility(View.VISIBLE);
								et_carid.setText("");
								et_carcolor.setText("");
								et_cartype.setText("");
								brandId = -1;
								moduleId = -1;
								ToastUtil.show(PerfectCarActivity.this,
										"添加车辆成功", Toast.LENGTH_SHORT);

							} else {
								rlPrompt.setVisibility(View.GONE);
								ToastUtil.show(PerfectCarActivity.this,
										"添加车辆失败", Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							rlPrompt.setVisibility(View.GONE);
							ToastUtil.show(PerfectCarActivity.this,
									"添加车辆失败", Toast.LENGTH_SHORT);
						}

					}
				});

	}

	/***
	 * 显示选择对话框
	 */
	private void ShowPickDialog() {
		// The first button starts the gallery pick (request 1) and the second starts the camera
		// (request 2); both results go through onActivityResult.
		new MyDialog(this, R.style.MyDialog, "选择图片", "手机相册", "手机拍照",
				new MyDialog.DialogClickListener() {

					@Override
					public void onSecendBtnClick(Dialog dialog) {
						dialog.dismiss();
						Intent intentFromCapture = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// "output" is the MediaStore output key, so the camera writes the
						// full-size image to test.jpg; request 2 then crops that file.
						intentFromCapture.putExtra("output", Uri
								.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"test.jpg")));
						startActivityForResult(intentFromCapture, 2);
					}

					@Override
					public void onFirstBtnClick(Dialog dialog) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, 1);
					}
				}).show();
	}

	/**
	 * 图片裁剪，基本上所有的图片操作，Android本身就提供了一种解决方案，那就是通过Intent。
	 * 
	 * @param uri 待裁剪图片的Uri
	 */
	public void startPhotoZoom(Uri uri) {
		// With return-data true, the cropped 300x300 bitmap comes back in the "data" extra, which
		// getPic reads when request 3 returns.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata 裁剪返回的Intent
	 */
	private void getPic(Intent picdata) {
		Bundle extras = picdata.getExtras();
		// If there are no extras or no "data" bitmap, the UI is left unchanged and no file is
		// saved, so validation still asks for a photo.
		if (extras != null && extras.getParcelable("data") != null) {

			// get thePhotoImage
			Bitmap photo = extras.getParcelable("data");
			System.out.println(photo.getHeight() + "\nW" + photo.getWidth());
			new BitmapDrawable(photo);
			iv_car.setImageBitmap(photo);
			tv_addicon.setVisibility(View.GONE);
			// Saving to path is what lets the photo check in onClick pass.
			ImageUtil.saveImageToSD(path, photo);
			Bitmap xx = Util.toRoundBitmap(photo);
			System.out.println(xx.getHeight() + "\nW" + xx.getWidth());

		}

	}

	/**
	 * 启动activity的回调
	 */
	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		// Resultcode 0 is RESULT_CANCELED, so cancelling any step returns early and keeps the
		// earlier photo and brand state.
		if (resultCode == 0) {
			super.onActivityResult(requestCode, resultCode, imageReturnIntent);
			return;
		}
		switch (requestCode) {
		case 1:

			// 从相册选取回来，返回图片的Uri ，裁切
			if (imageReturnIntent != null) {
				Uri uri = imageReturnIntent.getData();
				startPhotoZoom(uri);
			}

			break;

		case 2:
			// 拍照
			temp = new File(Environment.getExternalStorageDirectory()
					+ "/test.jpg");
			// The camera's result intent is not used here; the image is located through the same
			// file path that was given as the capture output.
			startPhotoZoom(Uri.fromFile(temp));

			break;

		case 3:
			/*
			 * 提取保存裁剪之后的图片数据
			 */
			if (imageReturnIntent != null) {
				getPic(imageReturnIntent);
			}

			break;
		case 8:
			if (resultCode == RESULT_OK) {
				System.out.println("获取车牌信息：  "
						+ imageReturnIntent.getStringExtra("data"));
				carBrand = imageReturnIntent.getStringExtra("data");
				// Missing ids default to -1, so a result without ids leaves the brand check
				// failing.
				brandId = imageReturnIntent.getIntExtra("brandId", -1);
				moduleId = imageReturnIntent.getIntExtra("moduleId", -1);
				module = imageReturnIntent.getStringExtra("module");
				if (!StringUtils.isEmpty(carBrand)) {
					// An empty brand name leaves the previous text on screen, although the ids
					// have already been replaced.
					et_cartype.setText(carBrand);
				}
				System.out.println();
			}

			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
	}

	/*
	 * 按指定宽高解码并缩放图片
	 */
	public Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设置为ture只获取图片大小
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 返回为空
		BitmapFactory.decodeFile(path, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		float scaleWidth = 0.f, scaleHeight = 0.f;
		if (width > w || height > h) {
			// 缩放
			scaleHeight = ((float) height) / h;
		}
		opts.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
		float scale = Math.max(scaleWidth, scaleHeight);
		opts.inSampleSize = (int) scale;
		WeakReference<Bitmap> weak = new WeakReference<Bitmap>(
				BitmapFactory.decodeFile(path, opts));
		return Bitmap.createScaledBitmap(weak.get(), w, h, true);
	}
}
