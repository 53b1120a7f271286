/*
 * Lets the user type feedback and send it, or close the screen. Submit refuses empty text with a
 * toast. Otherwise it posts the stored token and the text to the opinion endpoint. The reply's
 * code field decides the result: 0 shows thanks and closes the activity, anything else shows a
 * failure toast. A reply that cannot be parsed sets code to -1 and so counts as a failure.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OpptionFeedbackFragment extends BaseFragment implements View.OnClickListener {

	private TextView tv_submit;
	private TextView tv_left;
	private EditText et_opinion;
	/**
	 * The result code of the last reply, kept as a field so the callback can assign it; it is -1
	 * after a parse error.
	 */
	int code;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(BaseApplication.getApplication(), R.layout.activity_opinion, null);
		tv_submit = (TextView) view.findViewById(R.id.opinion_tv_submit);
		tv_left = (TextView) view.findViewById(R.id.opinion_tv_left);
		et_opinion = (EditText) view.findViewById(R.id.opinion_et_opinion);
		tv_submit.setOnClickListener(this);
		tv_left.setOnClickListener(this);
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
		case R.id.opinion_tv_submit:
			Log.i("AA", "提交意见");
			submitOpinion();
			break;

		case R.id.opinion_tv_left:
			// The left control closes the whole hosting activity, not only this fragment.
			getActivity().finish();
			break;
		}
	}
	
	private void submitOpinion(){
		// The URL ends with '?', but token and content travel in the POST body, not the query
		// string.
		String url = UrlConstant.BASE_URL + "app/setting/addOpinion.json?";
		String content = et_opinion.getText().toString();
		
		// Empty text stops here with a toast, and no request is sent.
		if(StringUtils.isEmpty(content)){
			ToastUtil.show(BaseApplication.getApplication(), "反馈意见不能为空", Toast.LENGTH_SHORT);
		}else{
			// Read at submit time, so the request uses whatever token is stored at the moment of
			// sending.
			String token = AppUtils.getUserInfo("token");
			
			HttpUtils utils=new HttpUtils();
			RequestParams params=new RequestParams();
			params.addBodyParameter("token", token);
			params.addBodyParameter("content", content);
			
			utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					Log.i("AA", "HttpException"+error.toString()+",String+"+msg.toString());
					ToastUtil.show(BaseApplication.getApplication(), "网络连接失败,请检查网络", Toast.LENGTH_SHORT);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String json = responseInfo.result;
					try {
						JSONObject jsonObject=new JSONObject(json);
						// getInt also throws if code is missing or not a number. For example,
						// {"code":0} gives thanks, {"code":2} gives the failure toast, and a
						// non-JSON body gives -1 and the failure toast.
						code = jsonObject.getInt("code");
					} catch (JSONException e) {
						e.printStackTrace();
						code = -1;
					}
					if(code==0){
						ToastUtil.show(BaseApplication.getApplication(), "感谢您的反馈", Toast.LENGTH_SHORT);
						// The activity may already be gone when the reply arrives, so finish is
						// only called while the fragment is still attached.
						if (getActivity() != null) {
							getActivity().finish();
						}
					}else{
						ToastUtil.show(BaseApplication.getApplication(), "反馈信息失败", Toast.LENGTH_SHORT);
					}
				}
			});
		}
		}

	

}
