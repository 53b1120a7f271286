/*
 * Shows the signed-in member's wash tickets. Each time the fragment resumes, it reads the stored
 * token and posts it to the card-by-member endpoint. The JSON reply is parsed with Gson into a
 * WachCar, and its data list goes into a WachCarAdapter bound to the ListView. With no token, the
 * login screen is opened and no request is sent. The loading prompt rl_submit_prompt is hidden
 * once any reply or failure arrives.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.WachCar;
import com.fenlania.hangxinghuche.bean.WachData;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.adapter.WachCarAdapter;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.StringUtils;

import java.util.List;

/**
 * 获取我的洗车劵信息
 *
 */
public class WashTicketFragment extends BaseFragment {
	
	private ListView listView;//我的洗车劵 列表
	private RelativeLayout rl_submit_prompt;//提交数据后提示
	private TextView tv_content;//进度条的文字说明
	private WachCarAdapter adapter;//我的洗车劵 适配器
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with the application context and no parent. The adapter is
		// created here but only attached to the list once a non-empty reply arrives.
		View view = View.inflate(BaseApplication.getApplication(), R.layout.fragment_wash_car, null);
		listView = (ListView) view.findViewById(R.id.washcar_listview);
		adapter = new WachCarAdapter(BaseApplication.getApplication());
		rl_submit_prompt = (RelativeLayout) view.findViewById(R.id.rl_submit_prompt);
		tv_content = (TextView) view.findViewById(R.id.pager_tv_content);
		tv_content.setText("正在加载洗车劵信息,请稍后...");
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so coming back from LoginActivity or any other screen sends a
		// fresh request.
		getWachCar();
	}

	/**
	 * 获取洗车劵信息
	 */
	private void getWachCar(){
		String token = AppUtils.getUserInfo("token");
		Log.i("AA", "获取我的洗车劵token");
		// An empty token means nobody is signed in. The login screen is started and the method
		// returns without a request, so the loading prompt stays as it is.
		if(StringUtils.isEmpty(token)){
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}else{
			String url = UrlConstant.BASE_URL + "app/car/carCardByMember.json";
			
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();
			Log.i("AA", "获取我的洗车劵url\n" + url);
			
			params.addBodyParameter("token", token);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException exception, String message) {
					Log.i("AA", "HttpException" + exception.toString()
							+ ",String" + message.toString());
					ToastUtil.show(BaseApplication.getApplication(), "获取洗车劵失败,请检查网络连接", Toast.LENGTH_SHORT);
					rl_submit_prompt.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					
					Log.i("AA", "我的洗车劵信息" + response.result);

					Gson gson = new Gson();
					WachCar wachCar = gson.fromJson(response.result,
							WachCar.class);
					// A code of 0 marks success. A non-empty list is pushed into the adapter,
					// while an empty one only shows a zero-count toast; any other code shows a
					// failure toast.
					if(wachCar.getCode() == 0){
						List<WachData> list_data = wachCar.getDatas();
						if(list_data.size() > 0){
							adapter.addDataToAdapter(list_data);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}else{
							ToastUtil.show(BaseApplication.getApplication(), "您当前洗车劵数量为0", Toast.LENGTH_SHORT);
						}
					}else{
						ToastUtil.show(BaseApplication.getApplication(), "获取洗车劵信息失败", Toast.LENGTH_SHORT);
					}
					// Hidden for every parsed reply, whatever its code, so the prompt does not
					// stay on screen after the server answers.
					rl_submit_prompt.setVisibility(View.GONE);
				}
			});
		}
	}
	@Override
	protected View createLoadedView() {
		// Returns no view; the layout is built in onCreateView instead.
		return null;
	}

	@Override
	protected LoadingPager.LoadResult Load() {
		return null;
	}

}
