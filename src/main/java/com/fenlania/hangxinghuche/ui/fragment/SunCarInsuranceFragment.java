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
 * 阳光车险
 *
 */
public class SunCarInsuranceFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_insurance_web, null);
		WebView webView = (WebView) view.findViewById(R.id.insurance_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 在本页面中打开链接
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://mchanxian.sinosig.com/car/baseInformation/baseInformation.html?agentCode=W02410743");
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
