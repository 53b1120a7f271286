package com.fenlania.hangxinghuche.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager.LoadResult;

/**
 * 平安车险
 *
 */
public class SafeCarInsuranceFragment extends BaseFragment {

	/** 保险公司页面 */
	protected String url = "https://mobilesdk.pingan.com.cn/ebusiness/upingan/welcome.html?WT.mc_id=sc03-app-wanshenghui&WT.port_id=01";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_insurance_web, null);
		WebView webView = (WebView) view.findViewById(R.id.insurance_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 在本页面中打开链接
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		return view;
	}

	@Override
	protected View createLoadedView() {
		return null;
	}

	@Override
	protected LoadResult Load() {
		return null;
	}
}
