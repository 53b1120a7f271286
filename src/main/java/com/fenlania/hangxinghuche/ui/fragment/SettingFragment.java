/*
 * Settings screen where three rows open ThirdActivity on a settings page, the exit row logs the
 * user out and goes to login, and a cache row clears the image loader's caches. The cache clear
 * runs as a ThreadPoolManager task that sleeps two seconds and then messages handler. That message
 * dismisses the prompt shown at the start and shows a toast on the handler's thread.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.dornemex.manager.ThreadPoolManager;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.ThirdActivity;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ImageUtil;
import com.fenlania.hangxinghuche.utils.ShowPrompt;

public class SettingFragment extends BaseFragment implements OnClickListener {

	private View view;
	private LinearLayout ly_message;
	private LinearLayout ly_opinion;
	private LinearLayout ly_about;
	private TextView tv_exit;
	private LinearLayout llCacheClear;
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(BaseApplication.getApplication(),
				R.layout.fragment_setting, null);
		ly_message = (LinearLayout) view.findViewById(R.id.setting_ly_message);
		ly_opinion = (LinearLayout) view.findViewById(R.id.setting_ly_opinion);
		ly_about = (LinearLayout) view.findViewById(R.id.setting_ly_about);
		tv_exit = (TextView) view.findViewById(R.id.setting_tv_exit);

		llCacheClear = (LinearLayout) view.findViewById(R.id.setting_cache_clear);

		llCacheClear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearCache();
			}
		});

		ly_message.setOnClickListener(this);
		ly_opinion.setOnClickListener(this);
		ly_about.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		return view;
	}

	private void clearCache() {
		View content = View.inflate(BaseApplication.getApplication(),
				R.layout.clear_cache_dialog, null);
		// The prompt is shown before the task is queued and stays up until handler receives the
		// message sent at the end of the task.
		ShowPrompt.showPrompt(content, view);

		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				ImageUtil.imageLoader.clearMemoryCache();
				ImageUtil.imageLoader.clearDiskCache();
				// The two-second sleep keeps the prompt up at least that long after both caches
				// are cleared, even when clearing is instant.
				SystemClock.sleep(2000);
				handler.sendEmptyMessage(0);
			}
		});
	}

	/**
	 * A Handler built without a looper binds to the thread that creates the fragment, normally the
	 * main thread, so the dismiss and the toast run there rather than on the worker.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ShowPrompt.dismiss();
			UiManager.showToast("缓存清理成功！");
		};
	};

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
		// One intent serves every row: each case only sets its page extra, and the single
		// startActivity after the switch launches it.
		Intent intent = new Intent(BaseApplication.getApplication(),
				ThirdActivity.class);
		switch (v.getId()) {
		case R.id.setting_ly_message:// 消息设置
			Log.i("AA", "消息设置");
			intent.putExtra("page", ConstantPage.MESSAGE_SETTING);
			break;
		case R.id.setting_ly_opinion:// 意见反馈
			Log.i("AA", "意见反馈");
			intent.putExtra("page", ConstantPage.OPPTION_FEEDBACK);
			break;
		case R.id.setting_ly_about:// 关于车保通
			Log.i("AA", "关于车保通");
			intent.putExtra("page", ConstantPage.ABOUT_THIS);
			break;
		case R.id.setting_tv_exit:// 退出登录
			Log.i("AA", "退出登录");
			AppUtils.logOutUser();
			getActivity().finish();
			// Exit clears the stored user, finishes the host activity and retargets the same
			// intent to LoginActivity without a page extra; startActivity still runs after finish.
			intent.setClass(BaseApplication.getApplication(), LoginActivity.class);
			break;
		}
		startActivity(intent);
	}

}
