/*
 * Lists the member's bank cards and lets one be used for a cash withdrawal or deleted. On each
 * resume, the stored token is posted to the card lookup endpoint, and the Gson-parsed BankCard
 * data is kept in list_cardmessage and shown through a BankCardAdapter in an XListView. Tapping a
 * row records its position in item and opens a dialog whose button calls submitMoney, which posts
 * the chosen card id and amount. Sliding a row away calls removeItem, which posts a delete through
 * HttpManager. The fields item, et_money and log are set by onItemClick and read later, so
 * submitMoney relies on a row having been tapped first.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.fenlania.hangxinghuche.bean.BankCard;
import com.fenlania.hangxinghuche.bean.BankCardMessage;
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.fenlania.hangxinghuche.manager.HttpManager;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.adapter.BankCardAdapter;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ToastUtil;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现的Fragment
 *
 */
public class WithinDrawCashFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		XListView.RemoveListener, XListView.IXListViewListener {

	private XListView listView;// 所有的银行卡列表
	private RelativeLayout rl_submit_prompt;// 提交数据后提示
	private TextView tv_content;// 进度条的文字说明
	private BankCardAdapter adapter;//银行卡的适配器
	private EditText et_money;//输入的提现金额
	private Button btn_submit;//弹窗后点击提现
	/**
	 * Replaced wholesale by the server's list on a successful load. Both the withdrawal and delete
	 * paths index into it by list position.
	 */
	private List<BankCardMessage> list_cardmessage = new ArrayList<BankCardMessage>();//银行卡信息列表
	/**
	 * Raw list position from onItemClick; submitMoney subtracts one from it before indexing
	 * list_cardmessage.
	 */
	private int item;//点击的银行卡位置
	/**
	 * The dialog opened for the current withdrawal. It is dismissed after submit and again after a
	 * successful reply.
	 */
	Dialog log;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseApplication.getApplication(),
				R.layout.fragment_withindrawcash, null);
		listView = (XListView) view.findViewById(R.id.within_listview);
		adapter = new BankCardAdapter(BaseApplication.getApplication());
		rl_submit_prompt = (RelativeLayout) view.findViewById(R.id.rl_submit_prompt);
		tv_content = (TextView) view.findViewById(R.id.pager_tv_content);
		tv_content.setText("正在加载银行卡信息,请稍后...");

		// Load-more is turned on here and off again a few lines below, so it ends up disabled.
		listView.setPullLoadEnable(true);
		listView.setRemoveListener(this);// 设置删除条目的方法
		listView.setOnItemClickListener(this);// 设置条目点击的方法
		listView.setPullLoadEnable(false);// 禁掉进入页面就自动加载更多
		listView.setPullRefreshEnable(false);// 禁掉下拉刷新
		listView.setXListViewListener(this);// 上拉 下拉的监听 接口
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, so the cards are fetched again whenever the fragment returns to the
		// foreground.
		getBankCard();
	}

	/**
	 * 获取银行卡信息
	 */
	private void getBankCard() {
		String url = UrlConstant.BASE_URL + "app/bankCard/findByMemberCard.json";
		String token = AppUtils.getUserInfo("token");
		if (StringUtils.isEmpty(token)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			RequestParams params = new RequestParams();
			HttpUtils httpUtils = new HttpUtils();

			params.addBodyParameter("token", token);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception,
								String message) {
							Log.i("AA", "HttpException" + exception.toString()
									+ ",String" + message.toString());
							ToastUtil.show(BaseApplication.getApplication(),
									"获取银行卡信息失败,请检查网络", Toast.LENGTH_SHORT);
							rl_submit_prompt.setVisibility(View.GONE);
							// A network failure closes the hosting activity. The null check covers
							// a reply that arrives after the fragment is detached.
							if (getActivity() != null) {
								getActivity().finish();
							}
							
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {

							Log.i("AA", "银行卡信息" + response.result);

							Gson gson = new Gson();
							BankCard bankCard = gson.fromJson(response.result,
									BankCard.class);
							
							// With code 0, the field takes the server's list even if it is empty,
							// but the adapter is filled only when the list has entries. Any other
							// code changes nothing but the prompt.
							if (bankCard.getCode() == 0) {
								list_cardmessage = bankCard.getDatas();
								if (list_cardmessage.size() > 0) {
									adapter.addDataToAdapter(list_cardmessage);
									listView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								} 
							} 
							rl_submit_prompt.setVisibility(View.GONE);
						}
					});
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
	/**
	 * 点击某条进入提现
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("AA", "点击位置" + position);
		View v = View.inflate(BaseApplication.getApplication(), R.layout.dialog_withindrawcash, null);
		et_money = (EditText) v.findViewById(R.id.dialog_et_money);
		btn_submit = (Button) v.findViewById(R.id.dialog_btn_sunbit);
		// Stored so that submitMoney, run later from the dialog button, knows which row was
		// tapped.
		item = position;
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String monet = et_money.getText().toString();
				// Only emptiness is checked here. The text is sent as typed, and the server's
				// reply decides whether the withdrawal goes through.
				if(StringUtils.isEmpty(monet)){
					ToastUtil.show(BaseApplication.getApplication(), "提现金额不能为空", Toast.LENGTH_SHORT);
				}else{
					submitMoney();
					rl_submit_prompt.setVisibility(View.VISIBLE);// 提示数据提交到服务器
					tv_content.setText("正在提交数据到网络，请稍后...");
					log.dismiss();
				}
			}
		});
		
		createView(v, getActivity());
	}

	/**
	 * 提交提现的弹窗调取的方法
	 */
	private void createView(View v,Context context) {
		// The dialog is shown before its content view is set; with a null view it is shown empty.
		log = new Dialog(getActivity(), R.style.dialog2);
		Window win = log.getWindow();
		log.show();
		if (v != null) {
			// 设置布局
			win.setContentView(v);
		}
	}
	/**
	 * 提交提现
	 */
	private void submitMoney(){
		String url = UrlConstant.BASE_URL + "app/takeMoney/saveTakeMoney.json";
		String price = et_money.getText().toString();
		// List positions run one ahead of list_cardmessage indexes here. For example, tapping
		// position 1 sends the id of the card at index 0.
		int bankCardId = list_cardmessage.get(item - 1).getId();
		Log.i("AA", "提现银行卡的位置ID " + item);
		RequestParams params = new RequestParams();
		HttpUtils httpUtils = new HttpUtils();
		
		params.addBodyParameter("bankCardId", bankCardId+"");
		Log.i("AA", "银行开ID" + bankCardId);
		Log.i("AA", "提现金额" + price);
		Log.i("AA", "提现的接口" + url);
		
		params.addBodyParameter("price", price);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String message) {
				Log.i("AA", "HttpException" + exception.toString()
						+ ",String" + message.toString());
				rl_submit_prompt.setVisibility(View.GONE);
				ToastUtil.show(BaseApplication.getApplication(), "提现失败,请检查网络信息", Toast.LENGTH_SHORT);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.i("AA", response.result);
				
				try {
					JSONObject obj = new JSONObject(response.result);
					int code = obj.getInt("code");
					// Code 0 means the withdrawal was accepted: the dialog is dismissed and the
					// activity closed. Any other code is reported as insufficient funds, and
					// unparsable JSON as a generic failure; both hide the prompt.
					if(code == 0){
						ToastUtil.show(BaseApplication.getApplication(), "提现成功", Toast.LENGTH_SHORT);
						log.dismiss();
						if (getActivity() != null) {
							getActivity().finish();
						}
					}else{
						rl_submit_prompt.setVisibility(View.GONE);
						ToastUtil.show(BaseApplication.getApplication(), "提现失败!金额不足", Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					rl_submit_prompt.setVisibility(View.GONE);
					ToastUtil.show(BaseApplication.getApplication(), "提现失败", Toast.LENGTH_SHORT);
				}
			}
		});
	}
	/**
	 * 删除条目的实现方法 这是XListView.RemoveListener 的方法
	 * @param position 删除的条目 Position
	 */
	@Override
	public void removeItem(final int position) {
		Log.i("删除银行卡位置", position+"");
		// Clears the list's static slide flag and shows the tv_coating view inside the static
		// itemView before the delete request is sent.
		XListView.isSlide = false;
		XListView.itemView.findViewById(R.id.tv_coating).setVisibility(View.VISIBLE);
		// The position given by the list is used directly as the index into list_cardmessage to
		// find the card id.
		removeBankCard(list_cardmessage.get(position).getId(), position);
	}
	/**
	 * 删除银行卡的接口
	 */
	private void removeBankCard(final int id,final int position){
		
		HttpManager.sendPost(new HttpCallback() {
			
			@Override
			public void success(String data) {
				LogUtils.d(data);
				// The local entry is removed only after the server reports success, at the
				// position captured when the slide began. The adapter is then told to redraw.
				list_cardmessage.remove(position);
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void init() {
				// init writes the id and the delete endpoint into HttpManager's static params and
				// url fields, rather than passing them as arguments.
				HttpManager.params.addBodyParameter("id", id+"");
				HttpManager.url = UrlConstant.BASE_URL + "app/bankCard/del.json";
				Log.i("AA", "删除银行卡接口\n" + HttpManager.url);
				System.out.println("删除车辆ID " + id);
			}
			
			@Override
			public void faile(int code) {
				
			}
		});
	}

	/**
	 * 下拉刷新的回调
	 */
	@Override
	public void onRefresh() {
		// Only prints a message. Pull-to-refresh is disabled in onCreateView, and nothing is
		// reloaded here.
		System.out.println("刷新数据");
	}
	/**
	 * 上拉加载的回调
	 */
	@Override
	public void onLoadMore() {

		// Only prints a message; load-more ends up disabled and no further data is fetched.
		System.out.println("加载更多！");

	}

}
