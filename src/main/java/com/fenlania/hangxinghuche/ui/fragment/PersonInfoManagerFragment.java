/*
 * Shows and edits the signed-in user's profile. onCreateView binds the views, reads the stored
 * token and calls initPersonInfo, which posts the token and fills the fields from the UserInfo
 * reply, or opens the login screen when there is no token. Sex, label and avatar choices open
 * bottom dialogs through createView, and the `log` field holds the current dialog so that onClick
 * can dismiss it. An avatar is picked from the gallery or taken with the camera, passed through a
 * crop activity and saved to the `one` path. upUserInfo then maps the edited text back to server
 * codes and uploads that file only if it exists.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.UserInfo;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.lib3.circle.CircleImageView;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ImageUtil;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.utils.Util;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   个人信息管理页面
 *
 */
public class PersonInfoManagerFragment extends BaseFragment implements View.OnClickListener{
	private TextView tv_left, tv_save;
	private LinearLayout ly_lovecar;
	private CircleImageView iv_icon;
	private TextView tv_upicon, tv_phone, tv_biaoqian;
	private EditText tv_nickname, tv_name;
	private TextView tv_sex;
	private EditText tv_signatrue;
	private TextView tv_number;
	private SharedPreferences preferences;
	/**
	 * Filled from the server reply in initPersonInfo and sent as "telephone" by upUserInfo; it
	 * stays null until a load succeeds.
	 */
	String phone;
	/**
	 * Read in onCreateView; an empty value sends the user to LoginActivity instead of loading the
	 * profile.
	 */
	String token;

	private RelativeLayout rl_biaoqian,rl_submit_prompt;
	private TextView tv_content,tv_girl,tv_luoli,tv_nvshen,tv_qiangren,tv_xianrou,tv_nanshen,tv_renshi,tv_man;
	private View sexView,biaoqianView;
	/**
	 * Holds the dialog most recently built by createView; every dialog-item click dismisses
	 * whatever this currently points to.
	 */
	AlertDialog log;
	/**
	 * Path of the cropped avatar file, built from the cache directory path plus a file name;
	 * getPic writes it and upUserInfo uploads it.
	 */
	private String one;
	/**
	 * Camera output file, rebuilt in onActivityResult for request code 2 so the crop step can read
	 * it.
	 */
	public File temp;	
    private String [] items =  {"选择本地图片","拍照"};
	ImageLoader imageLoader ;
	BitmapUtils bitmapUtils = new BitmapUtils(BaseApplication.getApplication());
	private String[] bottomItems = new String[]{"小萝莉","女神","女强人","小鲜肉","男神","成功人士"};  
	  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with the application context rather than the supplied inflater and container.
		View view = View.inflate(BaseApplication.getApplication(), R.layout.activity_person, null);
		// 初始化全局配置
				ImageLoaderConfiguration config =new ImageLoaderConfiguration.Builder(BaseApplication.getApplication())
						.memoryCacheExtraOptions(480, 800) // 画面的最大值 480*800
						.threadPoolSize(3)// 线程池内加载的数量
						.threadPriority(3).denyCacheImageMultipleSizesInMemory()
						.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))// 内存缓存
						.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)// 磁盘缓存
						.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 使用md5生成文件名
						.tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(100)// 磁盘缓存的文件总数
						.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).imageDownloader(new BaseImageDownloader(BaseApplication.getApplication(),5 * 1000, 30 * 1000))
						.writeDebugLogs() // Remove for release app
						.build();

				// 初始化IMageLoader
				imageLoader= ImageLoader.getInstance();
				imageLoader.init(config);//全局初始化完成
			    token = AppUtils.getUserInfo("token");
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ic_launcher) // 设置默认的加载图片
						.showImageForEmptyUri(R.drawable.ic_launcher) // 设置图片地址为空时显示的图片
						.showImageOnFail(R.drawable.ic_launcher) // 设置加载图片失败时显示的图片
						.cacheInMemory(true) // 设置缓存到内存
						.cacheOnDisc(true) // 设置是否缓存到磁盘
						.considerExifParams(true) // 是否考虑照片【0，90,180,270旋转】度数
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置伸拉或裁剪到每一侧的精确像素
						.bitmapConfig(Bitmap.Config.RGB_565) // 加载图片配置
						.resetViewBeforeLoading(true)
						.displayer(new RoundedBitmapDisplayer(20)) // options只针对此次请求
						.displayer(new FadeInBitmapDisplayer(100))
						.build(); // 具体创建
				token = AppUtils.getUserInfo("token");//获取token
		iv_icon = (CircleImageView) view.findViewById(R.id.person_iv_upicon);// 个人头像
		tv_upicon = (TextView) view.findViewById(R.id.person_tv_upicon);// 修改头像
		tv_phone = (TextView) view.findViewById(R.id.person_tv_phone);// 手机号码
		tv_nickname = (EditText) view.findViewById(R.id.person_tv_nickname);// 昵称
		tv_name = (EditText) view.findViewById(R.id.person_tv_name);// 姓名
		tv_sex = (TextView) view.findViewById(R.id.person_tv_sex);// 性别
		tv_biaoqian = (TextView) view.findViewById(R.id.person_tv_biaoqian);// 标签
		tv_signatrue = (EditText) view.findViewById(R.id.person_tv_signatrue);// 个性签名
		tv_save = (TextView) view.findViewById(R.id.person_tv_save);// 保存信息
		tv_left = (TextView) view.findViewById(R.id.person_tv_left);// 返回
		ly_lovecar = (LinearLayout) view.findViewById(R.id.person_ly_lovecar);// 爱车页面
		tv_number = (TextView) view.findViewById(R.id.person_tv_number);// 签名字数

		rl_biaoqian = (RelativeLayout) view.findViewById(R.id.person_rl_biaoqian);
		rl_submit_prompt = (RelativeLayout) view.findViewById(R.id.rl_submit_prompt);
		tv_content = (TextView) view.findViewById(R.id.pager_tv_content);
		// The prompt overlay shows this loading text until initPersonInfo's callback hides it on
		// either success or failure.
		tv_content.setText("正在获取数据,请稍后...");
		// Must run after the views are bound, because the response callback writes straight into
		// these fields.
		initPersonInfo();
		iv_icon.setOnClickListener(this);
		tv_upicon.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		tv_left.setOnClickListener(this);
        tv_biaoqian.setOnClickListener(this);
        ly_lovecar.setOnClickListener(this);
        tv_sex.setOnClickListener(this);//性别
        rl_biaoqian.setOnClickListener(this);
		// Keeps the counter in step with the signature, e.g. typing "hello" shows "5/50"; the
		// length is only displayed, not limited here.
		tv_signatrue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String content = tv_signatrue.getText().toString();
				tv_number.setText(content.length()+"/50");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		// Deletes any crop left from an earlier visit, so the save only attaches an avatar that
		// getPic wrote during this visit.
		one= BaseApplication.getApplication().getCacheDir() + "selectPic.png";
		File file = new File(one);
		if (file.exists()) {
			file.delete();
		}
		// toggleSoftInput flips the current keyboard state rather than always hiding it.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
		return view;
	}


	/*
	 * 获取用户消息
	 */
	private void initPersonInfo() {
		Log.i("AA","执行了---------------------");
		String url = UrlConstant.BASE_URL + "app/myself/myselfInfo.json";
				
		if(StringUtils.isEmpty(token)){
			startActivity(new Intent(getActivity(),LoginActivity.class));
		}else{
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", token);
			// Sets the cache expiry for requests sent by this HttpUtils instance to 500 000 ms,
			// that is 500 seconds.
			httpUtils.configCurrentHttpCacheExpiry(500*1000);
			httpUtils.send(HttpRequest.HttpMethod.POST, url.toString(), params, new RequestCallBack<String>() {
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Log.i("AA", "HttpException"+arg0.toString()+"String"+arg1.toString());
					ToastUtil.show(BaseApplication.getApplication(), "网络连接失败,请检查网络", Toast.LENGTH_SHORT);
					// The overlay is hidden on failure too, so the page stays usable offline.
					rl_submit_prompt.setVisibility(View.GONE);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Gson localGson = new Gson();
					UserInfo userInfo = 	null;
					// Code 0 is the only success case; a null parse or any other code leaves the
					// layout's defaults in place but still hides the overlay.
					userInfo = localGson.fromJson(arg0.result, UserInfo.class);
					if(userInfo != null && userInfo.getCode()==0){
						Log.i("AA", "我的信息页面获取到的信息"+"\n"+arg0.result);
						phone = userInfo.getData().getTel();	
						String upname = userInfo.getData().getNickName();
						String	name = userInfo.getData().getName();
						int sex = userInfo.getData().getSex();
						int labelId = userInfo.getData().getLabelId();
						String signatrue = userInfo.getData().getSignatrue();
						String headpic = userInfo.getData().getHeadPic();
						Log.i("AA", "用户进入个人信息页面获取到的头像路径"+"\n"+headpic);
				
						if(!StringUtils.isEmpty(upname)){
							tv_nickname.setText(upname);
						}
						if(!StringUtils.isEmpty(name)){
							tv_name.setText(name);
						}
						// 1 maps to 男 and 2 to 女, and any other value falls back to 男; upUserInfo
						// maps the text back the same way.
						if (sex ==1) {
							tv_sex.setText("男");
						} else if(sex ==2){
							tv_sex.setText("女");
						}else{
							tv_sex.setText("男");
						}
						// Ids 1 to 6 map to the same labels, in the same order, that upUserInfo
						// turns back into ids; any other id leaves the label text unchanged.
						if (labelId == 1) {
							tv_biaoqian.setText("小萝莉");
						} else if (labelId == 2) {
							tv_biaoqian.setText("女神");
						} else if (labelId == 3) {
							tv_biaoqian.setText("女强人");
						} else if (labelId == 4) {
							tv_biaoqian.setText("小鲜肉");
						} else if (labelId == 5) {
							tv_biaoqian.setText("男神");
						} else if (labelId == 6) {
							tv_biaoqian.setText("成功人士");
						} 
						if(!StringUtils.isEmpty(signatrue)){					
							tv_signatrue.setText(signatrue);
						}	
						if (!StringUtils.isEmpty(headpic)) {
							Log.i("AA","获取到用户的头像"+headpic);
							ImageUtil.showImage(iv_icon, headpic);
						}
						// Masks the middle digits by keeping characters 0–2 and 7–10, e.g.
						// "13812345678" becomes "138****5678"; a number shorter than 11 characters
						// makes substring throw.
						if (!StringUtils.isEmpty(phone)) {
							String phonehead = phone.substring(0,3);
							String phoneend = phone.substring(7,11);
							tv_phone.setText(phonehead+"****"+phoneend);
						}			
					}
					rl_submit_prompt.setVisibility(View.GONE);
				}			
			});
		}	
	}


	@Override
	protected View createLoadedView() {
		// Returns null; the page's view comes from the onCreateView override instead.
		return null;
	}

	@Override
	protected LoadingPager.LoadResult Load() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// One dispatcher serves both the page's own views and the dialog items, because the sex
		// and label dialogs register this fragment as their listener.
		switch (v.getId()) {
		case R.id.person_tv_left://返回
			getActivity().finish();
			break;
		case R.id.person_tv_save://保存
			Log.i("AA", "保存个人信息");
			// The overlay switches to the saving text and stays visible until upUserInfo's
			// callback hides it.
			tv_content.setText("正在保存信息,请稍后...");
			rl_submit_prompt.setVisibility(View.VISIBLE);
			upUserInfo();
			break;
		case R.id.person_iv_upicon://修改头像
		case R.id.person_tv_upicon:
		Log.i("AA", "修改头像");
			updateHeadPic();
			break;
		case R.id.person_tv_sex://性别
			// A fresh dialog layout is inflated on each click, so tv_man and tv_girl are rebound
			// every time.
			sexView = View.inflate(BaseApplication.getApplication(),R.layout.dialog_sex, null);
			tv_man=(TextView) sexView.findViewById(R.id.sex_tv_man);
			tv_girl=(TextView) sexView.findViewById(R.id.sex_tv_girl);
			tv_man.setOnClickListener(this);
			tv_girl.setOnClickListener(this);
			createView(sexView, getActivity());
			break;
		case R.id.person_rl_biaoqian://标签的点击事件
		case R.id.person_tv_biaoqian:
			Log.i("AA","标签");
			bottomDialog();
			break;
		case R.id.person_ly_lovecar:
			Log.i("AA","我的爱车");
			Intent intent = new Intent(BaseApplication.getApplication(),MineActivity.class);
			intent.putExtra("page", ConstantPage.MY_CAR);
			startActivity(intent);
			break;
		// A label choice only changes the displayed text; upUserInfo converts that text to an id
		// when saving.
		case R.id.biaoqian_tv_luoli://小萝莉
			tv_biaoqian.setText("小萝莉");
			log.dismiss();
			break;
		case R.id.biaoqian_tv_nvshen://女神
			tv_biaoqian.setText("女神");
			log.dismiss();
			break;
		case R.id.biaoqian_tv_qianren://女强人
			tv_biaoqian.setText("女强人");
			log.dismiss();
			break;
		case R.id.biaoqian_tv_xianrou://小鲜肉
			tv_biaoqian.setText("小鲜肉");
			log.dismiss();
			break;
		case R.id.biaoqian_tv_nanshen://男神
			tv_biaoqian.setText("男神");
			log.dismiss();
			break;
		case R.id.biaoqian_tv_renshi://成功人士
			tv_biaoqian.setText("成功人士");
			log.dismiss();
			break;
		case R.id.sex_tv_man:
			tv_sex.setText("男");
			log.dismiss();
			break;
		case R.id.sex_tv_girl:
			tv_sex.setText("女");
			log.dismiss();
			break;
			
		default:
			break;
		}
	}
	/*
	 * 加载条目点击的布局
	 */
	private void createView(View view,Context mContext) {
		// Builds a full-width dialog with its y offset set to the display height, and lets an
		// outside touch close it.
		log = new AlertDialog.Builder(mContext).create();
		Window win = log.getWindow();
		// 一定要设置Window要求
		WindowManager.LayoutParams wl = win.getAttributes();
		wl.x = 0;
		wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		log.onWindowAttributesChanged(wl);
		log.setCanceledOnTouchOutside(true);
		log.show();
		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = log.getWindow().getAttributes();
		// Width is applied again after show(), once the dialog window exists, so the dialog spans
		// the display width.
		p.width = d.getWidth();
		log.getWindow().setAttributes(p);
		
		// The content is set on the window after show(), replacing the AlertDialog's own content;
		// a null view leaves the dialog empty.
		if(view!=null){
			win.setContentView(view);
		}
	}

	/**
	 * Inflates the six-label dialog and routes each item to onClick, which sets the label text and
	 * dismisses `log`.
	 */
	private void bottomDialog() {
		biaoqianView = View.inflate(BaseApplication.getApplication(),R.layout.dialog_biaoqian, null);
		tv_luoli=(TextView) biaoqianView.findViewById(R.id.biaoqian_tv_luoli);
		tv_nvshen=(TextView) biaoqianView.findViewById(R.id.biaoqian_tv_nvshen);
		tv_qiangren=(TextView) biaoqianView.findViewById(R.id.biaoqian_tv_qianren);
		tv_xianrou=(TextView) biaoqianView.findViewById(R.id.biaoqian_tv_xianrou);
		tv_nanshen=(TextView) biaoqianView.findViewById(R.id.biaoqian_tv_nanshen);
		tv_renshi=(TextView) biaoqianView.findViewById(R.id.biaoqian_tv_renshi);
		tv_luoli.setOnClickListener(this);
		tv_nvshen.setOnClickListener(this);
		tv_qiangren.setOnClickListener(this);
		tv_xianrou.setOnClickListener(this);
		tv_nanshen.setOnClickListener(this);
		tv_renshi.setOnClickListener(this);
		createView(biaoqianView, getActivity());
	}

	/*
	 *修改用户的基本信息
	 */
	private void upUserInfo() {
		// Reads the current field values and posts them, with the avatar file if present, as a
		// multipart form.
		String url = UrlConstant.BASE_URL + "app/register/updateMemberinfo.json";
		Log.i("AA", "修改用户信息的"+"\n"+url);
		String upname = tv_nickname.getText().toString();// 昵称
		String name = tv_name.getText().toString();// 姓名
		String sex = tv_sex.getText().toString();
		String biaoqian = tv_biaoqian.getText().toString();
		String signature = tv_signatrue.getText().toString();
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		//上传用户电话
		params.addBodyParameter("telephone",phone);
		Log.i("AA", "修改完善信息上传的电话"+phone);
		//上传用户昵称
		if (!StringUtils.isEmpty(upname)) {
			params.addBodyParameter("nickname",upname);
		}else{
			params.addBodyParameter("nickname","");
		}
		//上传姓名
		if (!StringUtils.isEmpty(name)) {
			params.addBodyParameter("name", name);
		}else{
			params.addBodyParameter("name", "");
		}
		//上传性别
		if(StringUtils.isEmpty(sex)){
			params.addBodyParameter("sex", "1");
		}else if(sex.equals("男")){
			params.addBodyParameter("sex", "1");
		}else if(sex.equals("女")){
			params.addBodyParameter("sex", "2");
		}
		//上传标签
		if (StringUtils.isEmpty(biaoqian)) {
			params.addBodyParameter("labelId","6");
		} else {
			if (biaoqian.equals("小萝莉")) {
				params.addBodyParameter("labelId","1");
			} else if (biaoqian.equals("女神")) {
				params.addBodyParameter("labelId","2");
			} else if (biaoqian.equals("女强人")) {
				params.addBodyParameter("labelId","3");
			} else if (biaoqian.equals("小鲜肉")) {
				params.addBodyParameter("labelId","4");
			} else if (biaoqian.equals("男神")){
				params.addBodyParameter("labelId","5");
			}else if (biaoqian.equals("成功人士")){
				params.addBodyParameter("labelId","6");
			}
		}
		//上传个性化签名
		if (StringUtils.isEmpty(signature)) {
			params.addBodyParameter("signatrue", "");
		} else {
			params.addBodyParameter("signatrue", signature);//个性化签名
		}
		//上传头像
		if(!StringUtils.isEmpty(one)){
			File file = new File(one);
			if(file.exists()){
			params.addBodyParameter("upload", file);//头像文件
			Log.i("AA", "修改用户头像路径"+one);
			}
		}
		
		// 提交信息
		httpUtils.send(HttpRequest.HttpMethod.POST, url.toString(), params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("AA", "HttpException"+arg0.toString()+","+"String"+arg1.toString());
				ToastUtil.show(BaseApplication.getApplication(), "上传信息失败,请检查网络连接", Toast.LENGTH_SHORT);
				rl_submit_prompt.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONObject jsonobject;
				try {
					// A reply that is not valid JSON or has no "code" lands in the JSONException
					// branch and counts as a failed save.
					jsonobject = new JSONObject(arg0.result);
					int code = jsonobject.getInt("code");
					Log.i("AA", "修改个人信息返回的状态码---------"+code);
					if(code == 0){
						ToastUtil.show(BaseApplication.getApplication(), "信息修改成功", Toast.LENGTH_SHORT);
						// The fragment may already be detached when the reply arrives, so the host
						// activity is finished only while getActivity() is non-null.
						if (getActivity()!=null) {
							getActivity().finish();
						}
					}else{
						ToastUtil.show(BaseApplication.getApplication(), "信息修改失败", Toast.LENGTH_SHORT);
					}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.show(BaseApplication.getApplication(), "信息修改失败", Toast.LENGTH_SHORT);
					}
				// Reached on every success-callback path, including failed codes and bad JSON, so
				// the overlay never stays stuck.
				rl_submit_prompt.setVisibility(View.GONE);
			}
		});
	}	

	/*
	 * 修改头像
	 */
	private void updateHeadPic() {
		
		// Offers three choices in a bottom dialog; gallery and camera start their activity, then
		// dismiss the dialog, while cancel dismisses through showDialog(2).
		View view = View.inflate(getActivity(), R.layout.dialog_update_headpic, null);
		TextView tv_bendi=(TextView) view.findViewById(R.id.headpic_tv_beidi);
		TextView tv_paizhao=(TextView) view.findViewById(R.id.headpic_tv_paizhao);
		TextView tv_quxiao=(TextView) view.findViewById(R.id.headpic_tv_quxiao);
		createView(view, getActivity());
	   
		 tv_bendi.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					// `log` still points to this dialog here, because createView set it just
					// before the listeners were attached.
					showDialog(0);
					log.dismiss();
				}
			});
			
			tv_paizhao.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					showDialog(1);
					log.dismiss();
				}
			});
			
			tv_quxiao.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					showDialog(2);
				}
			});
					
	}
	
	
	/**
	 * Position 0 opens the gallery with request code 1, and 1 opens the camera with request code
	 * 2; onActivityResult matches these codes, and 2 only dismisses the dialog.
	 */
	private void showDialog(int position) {

		switch(position){
		case 0: 
			Intent imageIntent = new Intent(Intent.ACTION_PICK, null);
			imageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(imageIntent, 1);
		break;
		case 1:
			
			// 调用系统的拍照功能
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定调用相机拍照后照片的储存路径
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "test.jpg")));
			// The camera writes to test.jpg in external storage, and case 2 of onActivityResult
			// rebuilds that same path, since the photo is not returned in the result intent.
			startActivityForResult(intent, 2);
		break;
		case 2:
			log.dismiss();
		break;
		}
		
	}


	/**
	 * Requests a square 300×300 crop; with return-data set to true, the cropped bitmap comes back
	 * under the "data" extra to getPic through request code 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Shows the cropped bitmap and writes it to `one`; the upload happens only later, when save is
	 * clicked.
	 */
	private void getPic(Intent picdata) {		
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// 取得裁剪后的图片做显示
			Bitmap photo =(Bitmap) extras.getParcelable("data");
			System.out.println(photo.getHeight()+"\nW"+photo.getWidth());		
			new BitmapDrawable(photo);
			iv_icon.setImageBitmap(photo);
			      //选择保存图片的路径
			ImageUtil.saveImageToSD(one, photo);
		    // 处理一下图片，变为圆角或圆形
			Bitmap round = Util.toRoundBitmap(photo);
			System.out.println(round.getHeight()+"\nW"+round.getWidth());
			// 上传文件的工作，遗留到完成按钮点击后执行。
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than cancel is handled; the camera case does not check data, because
		// its output goes to the file rather than the intent.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch(requestCode){
			// A gallery pick returns a content Uri that is passed straight to the crop step.
			case 1:
				if(data != null){
					startPhotoZoom(data.getData());
				}
				break;
			case 2:
				temp = new File(Environment.getExternalStorageDirectory() + "/test.jpg");
				startPhotoZoom(Uri.fromFile(temp));
				
				break;
			case 3:
				if(data != null){
					getPic(data);
				}
				break;
			}
		}
		// The superclass is called for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes in two passes: the first reads only the bounds, and the sample size comes from the
	 * height ratio alone, because scaleWidth stays 0. For example, a 2000×1600 image with w=300
	 * and h=400 gives 1600/400=4, so inSampleSize is 4. The second pass decodes and then stretches
	 * to exactly w×h, ignoring the aspect ratio.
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
		opts.inJustDecodeBounds = false;
		float scale = Math.max(scaleWidth, scaleHeight);
		// When the image already fits, scale stays 0, and BitmapFactory treats a sample size of 0
		// like 1, so the image is decoded at full size.
		opts.inSampleSize = (int) scale;
		WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory
				.decodeFile(path, opts));
		return Bitmap.createScaledBitmap(weak.get(), w, h, true);
	}

	/**
	 * Compresses once at quality 70, and while the result is over 100 KB it re-encodes at 100, 90,
	 * 80 and so on, clearing the buffer each time. For example, a 150 KB result at 70 is retried
	 * at 100, then at 90. The final bytes are decoded back into a new Bitmap.
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset(); // 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10; // 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null); // 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * Looks up the file-system path in the media DATA column for a content Uri; if the query or
	 * cursor access throws, it falls back to the Uri's own path.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		try {
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
			int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			res = cursor.getString(actual_image_column_index);
		} catch (Exception e) {
			res = contentUri.getPath();
		}
		return res;
	}
}
