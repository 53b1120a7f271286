/*
 * Shows the about screen: the installed app version and two tappable rows. Tapping the score row
 * only writes a log entry. Tapping the phone row opens a confirmation dialog whose positive button
 * places a call to the stored service number. The layout is built directly in onCreateView, so the
 * loading-page hooks return null.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;

/**
 * @Description 关于我们界面
 */
public class AboutUsFragment extends BaseFragment implements
View.OnClickListener {
	private TextView tv_versionnumber;//界面显示的版本号
	private String  phone="4000000000";//客服电话
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseApplication.getApplication(),
				R.layout.activity_about, null);
		view.findViewById(R.id.about_ly_score).setOnClickListener(this);
		view.findViewById(R.id.about_ly_phone).setOnClickListener(this);
		tv_versionnumber = (TextView) view.findViewById(R.id.about_tv_versionnumber);
		// Runs after tv_versionnumber is found, because getVersionName writes into it.
		getVersionName();
		return view;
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
		case R.id.about_ly_score:// 评分
			Log.i("AA", "给车保通评分");
			break;

		case R.id.about_ly_phone:// 客服电话
			Log.i("AA", "客服电话");
			shouDialog();
			break;

		default:
			break;
		}

	}
	/**
	 * 拨号
	 */
	private void shouDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage("您确定要拨号给" + phone + "吗?");
		builder.setTitle("提醒");
		builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL dials at once without showing the dialer and needs the CALL_PHONE
				// permission; the number is passed as a tel: URI.
				Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:"+ phone));
				startActivity(intent);
			}
		});
		// A null listener makes the cancel button only close the dialog.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * 获取版本信息
	 */
	private void getVersionName() {
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = BaseApplication.getApplication().getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(BaseApplication.getApplication().getPackageName(), 0);
			String version = packInfo.versionName;
			tv_versionnumber.setText("当前版本  "+version);//为TextView赋值
			Log.i("AA", "当前应用的版本号"+version);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the version text keeps whatever the layout gave it.
			e.printStackTrace();
		}
	}
	
	
	
	
}
