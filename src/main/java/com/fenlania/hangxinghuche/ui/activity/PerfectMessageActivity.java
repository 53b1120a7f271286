/*
 * Lets a signed-in user complete their member profile and then moves on to the vehicle screen. On
 * creation it posts the stored token to fetch the current profile, fills the form and keeps the
 * phone number in a field. Sex and tag are picked from bottom dialogs built by createView, and the
 * avatar comes from the gallery or the camera. The chosen image path is kept in one field and
 * shown as a downscaled, recompressed bitmap; the next-step button later posts the form with that
 * file attached. All dialogs share the single log field, so each selection handler dismisses
 * whichever dialog was created last.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.UserInfo;
import com.fenlania.hangxinghuche.lib3.circle.CircleImageView;
import com.fenlania.hangxinghuche.manager.ImageManager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.SDUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener: onClick dispatches by view id for the form's views and for the
 * views inside the dialogs it inflates.
 */
public class PerfectMessageActivity extends BaseActivity {
	private CircleImageView iv_icon;
	private TextView tv_upicon;
	private TextView tv_phone;
	private EditText tv_nickname;
	private EditText tv_name;
	private TextView tv_sex;
	private TextView tv_biaoqian;
	private EditText tv_signatrue;
	private TextView tv_next,tv_save,tv_left;
	private TextView tv_number;	
	private RelativeLayout rl_submit_prompt;
	private TextView tv_content;
	private View sexView;
	private TextView tv_man;
	private TextView tv_girl;
	private View biaoqianView;
	private TextView tv_luoli,tv_nvshen,tv_qiangren,tv_xianrou,tv_nanshen,tv_renshi;
	/**
	 * Holds the dialog most recently built by createView. Every tag, sex and cancel choice
	 * dismisses through it, so it must be assigned before any of those clicks can arrive.
	 */
	AlertDialog log;
	private String[] items = new String[] { "选择本地图片", "拍照" };
	/**
	 * Before a capture it is set to the camera's target file; after a gallery pick it is set to
	 * the resolved path. upUserInfo reads it and attaches the file only if the file exists.
	 */
	private String one;	//第一张的路径
	BitmapUtils bitmapUtils=new BitmapUtils(BaseApplication.getApplication());
	private SharedPreferences preferences;
	String token;//传给服务器的参数
	/**
	 * Set only by a successful profile load; upUserInfo sends it unchanged, so it is still null if
	 * that load failed or has not returned yet.
	 */
	String phone;//传给服务器的参数，电话
	private String[] bottomItems = new String[] { "小萝莉", "女神", "女强人","小鲜肉","男神","成功人士" }; //标签
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_message);
		
		// Read before initPersonInfo because that request posts it.
		token=AppUtils.getUserInfo("token");
		
		iv_icon=(CircleImageView) findViewById(R.id.perfect_iv_upicon);//头像		
		tv_upicon=(TextView) findViewById(R.id.perfect_tv_upicon);//上传
		tv_phone=(TextView) findViewById(R.id.perfect_tv_phone);//手机号
		tv_nickname=(EditText) findViewById(R.id.perfect_tv_nickname);//昵称
		tv_name=(EditText) findViewById(R.id.perfect_tv_name);//姓名
		tv_sex=(TextView) findViewById(R.id.perfect_tv_sex);//性别
		tv_biaoqian=(TextView) findViewById(R.id.perfect_tv_biaoqian);//标签
		tv_signatrue=(EditText) findViewById(R.id.perfect_tv_signatrue);//签名
		tv_next=(TextView) findViewById(R.id.perfect_tv_next);//下一步
		tv_save=(TextView) findViewById(R.id.perfect_tv_save);//保存
		tv_left=(TextView) findViewById(R.id.perfect_tv_left);//返回
		tv_number=(TextView) findViewById(R.id.perfect_tv_number);//签名个数
		
		rl_submit_prompt = (RelativeLayout) findViewById(R.id.rl_submit_prompt);
		tv_content = (TextView) findViewById(R.id.pager_tv_content);		
		tv_content.setText("正在加载数据,请稍后...");
		// The overlay text is preset, but the overlay starts hidden; only a valid next-step submit
		// shows it.
		rl_submit_prompt.setVisibility(View.GONE);
		
		// The profile load is asynchronous and its callback writes to the views found above, so it
		// must run after the findViewById calls.
		initPersonInfo();		
		
		//添加响应
		iv_icon.setOnClickListener(this);
		tv_upicon.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		tv_left.setOnClickListener(this);
		tv_biaoqian.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		//添加文本框的监听
		tv_signatrue.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the current length against 50; for example, 12 characters gives "12/50".
				String content=tv_signatrue.getText().toString();			
				tv_number.setText(content.length()+"/50");
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}	
	/**
	 * Posts the token to the profile endpoint, and the callback copies each non-empty field into
	 * the form. A non-zero code leaves the form untouched and shows no message.
	 */
	private void initPersonInfo() { 
		//设置个人信息 传过来的是自己的token 	
		String url=UrlConstant.BASE_URL + "app/myself/myselfInfo.json";
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("token", token);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String message) {
				Log.i("AA", "HttpException"+exception.toString()+"String"+message.toString());
				ToastUtil.show(BaseApplication.getApplication(), "网络连接失败,请检查网络", Toast.LENGTH_SHORT);
				rl_submit_prompt.setVisibility(View.GONE);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				Gson gson =new Gson();
				UserInfo info = gson.fromJson(responseInfo.result, UserInfo.class);
				if (info.getCode() == 0 ) {//code 等于零的时候才进行数据的获取
					Log.i("AA", "我的信息页面获取到的信息\n"+responseInfo.result);
					
					phone = info.getData().getTel();
					String nickName = info.getData().getNickName();
					String name = info.getData().getName();
					int sex = info.getData().getSex();
					int labelId = info.getData().getLabelId();
					String signatrue = info.getData().getSignatrue();
					String headPic = info.getData().getHeadPic();
					Log.i("AA", "用户进入个人信息页面获取到的头像路径\n"+headPic);
					if(!StringUtils.isEmpty(nickName)){
						tv_nickname.setText(nickName);
					}
					if(!StringUtils.isEmpty(name)){
						tv_name.setText(name);
					}
					// Sex code 1 shows 男 and 2 shows 女. Any other value leaves the field as laid
					// out, and the next-step check rejects it if it is empty.
					if(sex==1){
						tv_sex.setText("男");
					}else if(sex==2){
						tv_sex.setText("女");
					}
					// Ids 1 to 6 map in order to the same six tag texts that upUserInfo maps back
					// to ids, so the two tables must change together.
					if(labelId==1){
						tv_biaoqian.setText("小萝莉");
					}else if(labelId==2){
						tv_biaoqian.setText("女神");
					}else if(labelId==3){
						tv_biaoqian.setText("女强人");
					}else if(labelId==4){
						tv_biaoqian.setText("小鲜肉");
					}else if(labelId==5){
						tv_biaoqian.setText("男神");
					}else if(labelId==6){
						tv_biaoqian.setText("成功人士");
					}
					if(!StringUtils.isEmpty(signatrue)){
						tv_signatrue.setText(signatrue);
					}	
					if(!StringUtils.isEmpty(headPic)){
						Log.i("AA", "获取到用户的头像"+headPic);
						ImageManager.showImgByUri(iv_icon,headPic);
					}
					if(!StringUtils.isEmpty(phone)){
						// Keeps characters 0–2 and 7–10 with four asterisks between them. This
						// assumes at least 11 characters; a shorter number makes substring throw.
						String a=phone.substring(0, 3);
						String b=phone.substring(7, 11);
						tv_phone.setText(a+"****"+b);
					}
					rl_submit_prompt.setVisibility(View.GONE);
				}			
			}
		});	
}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.perfect_tv_left:
			//返回按钮结束当前页面即可
			finish();
			break;
		case R.id.perfect_iv_upicon:
		case R.id.perfect_tv_upicon:
			Log.i("AA", "修改头像");
			updateHeadPic();
			break;
		case R.id.perfect_tv_sex://选择性别
			// Each tap inflates a new sex view and dialog; its two options route back to this
			// method's sex cases.
			sexView = View.inflate(BaseApplication.getApplication(), R.layout.dialog_sex, null);
			tv_man = (TextView) sexView.findViewById(R.id.sex_tv_man);
			tv_girl = (TextView) sexView.findViewById(R.id.sex_tv_girl);
			tv_man.setOnClickListener(this);
			tv_girl.setOnClickListener(this);
			createView(sexView, this);
			break;
		case R.id.perfect_tv_biaoqian:
			Log.i("AA", "标签");
			bottomDialog();
			break;
		case R.id.perfect_tv_next://点击下一步进行页面的提交
			Log.i("AA", "下一步");//性别和标签必须填写
			// The prompt text changes before validation, but the overlay is shown only when both
			// sex and tag are non-empty.
			tv_content.setText("正在提交数据到服务器,请稍后...");			
			String sex=tv_sex.getText().toString();
			String biaoqian=tv_biaoqian.getText().toString();
			if(StringUtils.isEmpty(sex)){
				ToastUtil.show(this, "性别不能为空", Toast.LENGTH_SHORT);
			} else if(StringUtils.isEmpty(biaoqian)){
				ToastUtil.show(this, "标签不能为空", Toast.LENGTH_SHORT);
			} else{			
			// upUserInfo returns as soon as the request is queued. Its callbacks hide the overlay
			// on failure or leave the screen on success.
			upUserInfo();
			rl_submit_prompt.setVisibility(View.VISIBLE);
			}
			break;
		//标签		
		case R.id.biaoqian_tv_luoli:
			tv_biaoqian.setText("小萝莉");
			// Each tag or sex choice sets the text and then dismisses log, the dialog that
			// createView built last.
			log.dismiss();
			break;
		case R.id.biaoqian_tv_nvshen:
			tv_biaoqian.setText("女神");
			log.dismiss();
			break;
		case R.id.biaoqian_tv_qianren:
			tv_biaoqian.setText("女强人");
			log.dismiss();
			break;
		case R.id.biaoqian_tv_xianrou:
			tv_biaoqian.setText("小鲜肉");
			log.dismiss();
			break;
		case R.id.biaoqian_tv_nanshen:
			tv_biaoqian.setText("男神");
			log.dismiss();
			break;
		case R.id.biaoqian_tv_renshi:
			tv_biaoqian.setText("成功人士");
			log.dismiss();
			break;
		//性别
		case R.id.sex_tv_man:
			tv_sex.setText("男");
			log.dismiss();
			break;
		case R.id.sex_tv_girl:
			tv_sex.setText("女");
			log.dismiss();
			break;
		}		
	}	
	
	/**
	 * 修改或者完善会员信息
	 */
	private void upUserInfo() {
		
		// Builds the form from the current view texts and posts it. The text-to-code mapping
		// mirrors initPersonInfo's display mapping.
		String url=UrlConstant.BASE_URL + "app/register/updateMemberinfo.json";
		Log.i("AA", "修改用户信息的\n"+url);
		RequestParams params;
		HttpUtils httpUtils;
		String nickName=tv_nickname.getText().toString();//用户的名字字符串
		String name=tv_name.getText().toString();//用户的姓名字符串
		String sex=tv_sex.getText().toString();//用户的性别
		String biaoqian=tv_biaoqian.getText().toString();//用户的标签
		String signatrue=tv_signatrue.getText().toString();//用户的签名
		
		params = new RequestParams();
		httpUtils=new HttpUtils();	
		
		params.addBodyParameter("telephone", phone);//修改完善信息上传的电话
		Log.i("AA", "修改完善信息上传的电话"+phone);
		
		if(!StringUtils.isEmpty(nickName)){//昵称
			params.addBodyParameter("nickname", nickName);
		}else{
			params.addBodyParameter("nickname", "");
		}
		if(!StringUtils.isEmpty(name)){//姓名
			params.addBodyParameter("name", name);
		}else{
			params.addBodyParameter("name", "");
		}
		// An empty sex falls back to 1; text other than 男 or 女 adds no sex parameter.
		if (StringUtils.isEmpty(sex)) {//用户的性别
			params.addBodyParameter("sex", "1");
		}else if(sex.equals("男")){
			params.addBodyParameter("sex", "1");
		}else if(sex.equals("女")){
			params.addBodyParameter("sex", "2");
		}
		// An empty tag falls back to id 6. The signature, photo and send steps below sit inside
		// the else branch, so a request goes out only for a non-empty tag, which onClick checks
		// first.
		if(StringUtils.isEmpty(biaoqian)){//用户的标签
			params.addBodyParameter("labelId", "6");
		}else {//用户的标签
			if(biaoqian.equals("小萝莉")){
				params.addBodyParameter("labelId", "1");
			}else if(biaoqian.equals("女神")){
				params.addBodyParameter("labelId", "2");
			}else if(biaoqian.equals("女强人")){
				params.addBodyParameter("labelId", "3");
			}else if(biaoqian.equals("小鲜肉")){
				params.addBodyParameter("labelId", "4");
			}else if(biaoqian.equals("男神")){
				params.addBodyParameter("labelId", "5");
			}else if(biaoqian.equals("成功人士")){
				params.addBodyParameter("labelId", "6");
			}
			if(StringUtils.isEmpty(signatrue)){//用户的签名
				params.addBodyParameter("signatrue", "");
			}else {
				params.addBodyParameter("signatrue", signatrue);
			}
			// Uploads the file at the stored path, not the 200 by 200 bitmap shown in iv_icon.
			if(!StringUtils.isEmpty(one)){//照片路径是否为空
				File file=new File(one);
				if (file.exists()) {//文件是否存在
					//将图片上传到服务器
			        params.addBodyParameter("upload", file);
			        Log.i("AA", "修改用户头像路径"+one);
				}
			}	     
			
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String message) {
					Log.i("AA", "HttpException"+exception.toString()+",String"+message.toString());
					ToastUtil.show(BaseApplication.getApplication(), "上传信息失败,请检查网络连接", Toast.LENGTH_SHORT);
					rl_submit_prompt.setVisibility(View.GONE);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					//解析返回的状态码
					try {
						// Only the integer code is read from the reply. A code of 0 means saved;
						// any other code, or unparseable JSON, gives the same failure toast and
						// hides the overlay.
						int coud=new JSONObject(responseInfo.result).getInt("code");
						Log.i("AA", "修改个人信息返回的状态码---------"+coud);
						if(coud==0){
							//成功之后，进入下一步 完善车辆信息页面
							Intent intent=new Intent(PerfectMessageActivity.this,PerfectCarActivity.class);												
							startActivity(intent);
							// Because finish follows startActivity, going back from the car screen
							// does not return here.
							finish();
						}else{
							ToastUtil.show(BaseApplication.getApplication(),"信息修改失败", Toast.LENGTH_SHORT);
							rl_submit_prompt.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.show(BaseApplication.getApplication(),"信息修改失败", Toast.LENGTH_SHORT);
						rl_submit_prompt.setVisibility(View.GONE);
					}				
				}
			});	
		}
	}
	/**
	 * 描述：创建dialog
	 */
	private void createView(View v, Context context) {
		// Assigns the shared log field and anchors the dialog at the bottom: y is set to the
		// display height and the width fills the screen.
		log = new AlertDialog.Builder(context).create();//创建Builder对象返回log
		Window win = log.getWindow();
		WindowManager.LayoutParams wl = win.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		log.onWindowAttributesChanged(wl);
		log.setCanceledOnTouchOutside(true);
		log.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = log.getWindow().getAttributes();
		// The width is set again after show, this time in pixels from the display.
		lp.width = display.getWidth();
		log.getWindow().setAttributes(lp);
		// The content is set after show because AlertDialog installs its own layout when first
		// shown, which would replace a view set earlier.
		if (v != null)
			win.setContentView(v);// 设置显示内容
	}
	
	//标签
	private void bottomDialog() {
		// Inflates the six-option tag sheet on every call. Each option lands in onClick's tag
		// cases, which set the text and dismiss log.
		biaoqianView = View.inflate(BaseApplication.getApplication(), R.layout.dialog_biaoqian, null);
		tv_luoli = (TextView) biaoqianView.findViewById(R.id.biaoqian_tv_luoli);
		tv_nvshen = (TextView) biaoqianView.findViewById(R.id.biaoqian_tv_nvshen);
		tv_qiangren = (TextView) biaoqianView.findViewById(R.id.biaoqian_tv_qianren);
		tv_xianrou = (TextView) biaoqianView.findViewById(R.id.biaoqian_tv_xianrou);
		tv_nanshen = (TextView) biaoqianView.findViewById(R.id.biaoqian_tv_nanshen);		
		tv_renshi = (TextView) biaoqianView.findViewById(R.id.biaoqian_tv_renshi);		
		
		tv_luoli.setOnClickListener(this);
		tv_nvshen.setOnClickListener(this);
		tv_qiangren.setOnClickListener(this);
		tv_xianrou.setOnClickListener(this);
		tv_nanshen.setOnClickListener(this);
		tv_renshi.setOnClickListener(this);
		createView(biaoqianView, this);
	}
	/**
	 * 描述：修改头像
	 */
	private void updateHeadPic() {
		// The buttons map to showDialog1 modes 0 (gallery), 1 (camera) and 2 (dismiss); the first
		// two dismiss log themselves after starting the picker.
		View v = View.inflate(this, R.layout.dialog_update_headpic, null);
		TextView tv_bendi = (TextView) v.findViewById(R.id.headpic_tv_beidi);		
		TextView tv_paizhao = (TextView) v.findViewById(R.id.headpic_tv_paizhao);		
		TextView tv_quxiao = (TextView) v.findViewById(R.id.headpic_tv_quxiao);		
		
		createView(v, this);
		//点击本地，直接跳转到相册获取图片
		tv_bendi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog1(0);	
				log.dismiss();
			}
		});
		//点击拍照，直接跳转到拍照获取图片
		tv_paizhao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog1(1);
				log.dismiss();
			}
		});
		//点击取消，dismiss对话框
		tv_quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog1(2);
			}
		});
	}
	/**
	 * Request codes 11 (gallery) and 1 (camera) must match the cases in onActivityResult.
	 */
	private void showDialog1(int which) {
		switch (which) {
		case 0:// 调用相册
			Intent intent = new Intent(Intent.ACTION_PICK);//Android系统的---打开相册
			intent.setType("image/*");//intent的类型---intent的类型为图片
			startActivityForResult(intent, 11);//跳转到相册，并返回数据
			// 指定请求码为11
			break;
		case 1:// 拍照
			// The camera starts only when SDUtils reports a card and external storage is mounted.
			// Otherwise the tap does nothing and one is unchanged.
			if(SDUtils.isSDCardEnable()) {
				//得到SD卡的路径
				String sdpath = SDUtils.getSDCardPath();
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				    String out_file_path = sdpath+"myImages/";
	                //存储路径
	                File dir = new File(out_file_path);
	                if (dir.exists() == false) {
	                    dir.mkdirs();
	                }
	                //照片的命名，目标文件夹下，以当前系统时间为名称
	    	        one = out_file_path + 
	    				new DateFormat().format("yyyyMMdd_hhmmss",
	    						Calendar.getInstance(Locale.CHINA)) + ".PNG";
	    	        //Uri.fromFile ---获取图片的Uri
	    	        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(one)));
	    	        getImageByCamera.putExtra("android.intent.extra.videoQuality", 1);	    	        
	                startActivityForResult(getImageByCamera, 1); 
				}
			}	
			break;
		case 2://取消 dismiss
			log.dismiss();
			break;
		}
	}
	
	//拍照和相册返回的图片都先缩放再进行质量压缩后显示
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Cancelled results skip both cases. Otherwise the image is decoded at 200 by 200,
			// recompressed and shown, while one keeps the full-size path for upload.
			if (resultCode != RESULT_CANCELED) {
				switch (requestCode) {
				case 1:// 拍照获取
					if (resultCode == RESULT_OK) {
						if (!TextUtils.isEmpty(one)) {//有拍照图片路径的时候
							Bitmap front=convertToBitmap(one,200,200);
							Bitmap bitmap = compressImage(front);
							iv_icon.setImageBitmap(bitmap);//设置图片
							LogUtils.d("图像大小： "+bitmap.getByteCount()+"\n"+one);
						}
					}
					break;
				case 11:// 相册
					if (resultCode == RESULT_OK) {
						Uri uri = data.getData();
						if (uri != null) {
							//用户头像的路径---uri获取成功是一张图片
							String realPath = getRealPathFromURI(uri);
						       Log.e("log","获取图片成功，path=" + realPath);
						       one=realPath;
						        Bitmap front=convertToBitmap(one,200,200);
						        // A null bitmap, for example when the resolved path is not a
						        // readable image, shows a toast; one still holds that path.
						        if (front == null) {
						        	ToastUtil.show(this, "从相册获取图片失败", Toast.LENGTH_SHORT);
						        	break;
						        }
						        Bitmap bitmap = compressImage(front);
						        iv_icon.setImageBitmap(bitmap);
						        LogUtils.e("width: "+bitmap.getWidth()+"\nheight "+bitmap.getHeight());
						        LogUtils.d("图像大小： "+bitmap.getByteCount()+"\n图片路径："+one);
						        Log.i("AA", "图像保存");
						} else {
							// 从相册获取图片失败
							Log.e("log", "从相册获取图片失败");
						}
					}
					break;
				default:
					break;
				}
			}
			// Forwarded to the superclass for every request code.
			super.onActivityResult(requestCode, resultCode, data);		
	}
	//对图片进行压缩，如果是Uri则是转化为path在通过本方法
	public Bitmap convertToBitmap(String path, int w, int h) {
	    // Decodes in two passes, first the bounds only and then a subsampled bitmap, and finally
	    // scales that bitmap to exactly w by h.
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    // 设置为ture只获取图片大小
	    opts.inJustDecodeBounds = true;
	    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    // 返回为空
	    BitmapFactory.decodeFile(path, opts);
	    int width = opts.outWidth;
	    int height = opts.outHeight;
	    float scaleWidth = 0.f, scaleHeight = 0.f;
	    // Ratios are computed only when the image is larger than the target in either direction.
	    // Otherwise scale stays 0, and BitmapFactory treats a sample size below 1 as 1.
	    if (width > w || height > h) {
	        scaleWidth = ((float) width) / w;
	        scaleHeight = ((float) height) / h;	        
	    }
	    opts.inJustDecodeBounds = false;
	    float scale = Math.max(scaleWidth, scaleHeight);	    
	    // The larger ratio is truncated. For a 1000 by 800 image and a 200 by 200 target, the
	    // ratios are 5.0 and 4.0, giving sample size 5; about 200 by 160 is decoded, and
	    // createScaledBitmap then stretches it to 200 by 200 without keeping the aspect ratio.
	    opts.inSampleSize = (int)scale;
	    WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, opts));
	    // Returns null when the decode fails, such as for a missing or non-image file.
	    return weak.get() == null ? null : Bitmap.createScaledBitmap(weak.get(), w, h, true);
	}
	 /**
     * 对bitmap进行质量的压缩--将bitmap压缩到100kb
     * Bitmap对象的大小 = 图片的分辨率 * 每一个像素（ARGB_8888）==4个字节 RGB_565==2个字节
     * @param image 要压缩的bitmap
     */
    private Bitmap compressImage(Bitmap image) {
        // First encodes at quality 70. If that exceeds 100 KB, the loop re-encodes at 100, then
        // 90, 80 and so on until the output is at most 100 KB, and the final bytes are decoded
        // back into a bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 70, baos);// 质量压缩方法，这里70表示压缩质量，把压缩后的数据存放到baos中
        int quality=100;
        // Integer division means anything up to 102,399 bytes counts as 100 and ends the loop.
        while ( baos.toByteArray().length / 1024>100) {	// 循环判断如果压缩后图片是否大于100kb,大于继续压缩        
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
            quality-=10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // The result is decoded from the JPEG bytes, so it carries the compression losses; the
        // input bitmap is not modified.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }
	/**
	 * 描述：通过uri得到图片的路径
	 * 
	 * @param contentUri
	 *            The Uri to query. 需要处理的Uri
	 * @return String 返回路径
	 */
	public String getRealPathFromURI(Uri contentUri) {
       // Queries the media DATA column for the URI's file path. Any exception, including one from
       // a null cursor, falls back to the URI's own path component.
       String result;
       try {
           String[] proj = { MediaStore.Images.Media.DATA };
           // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
           Cursor cursor = managedQuery(contentUri, proj, null, null, null);
           //此方法是以前以游标的形式获取返回对象，现在推荐使用Loader
           int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
           cursor.moveToFirst();
           result = cursor.getString(column_index);
       } catch (Exception e) {
           result = contentUri.getPath();
       }
       return result;
   }
}
