package com.fenlania.hangxinghuche.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager.LoadResult;
import com.dornemex.utils.StringUtils;

/**
 * 首页广告的详情
 *
 */
public class ViewPagerDetailFragment extends BaseFragment {

	private String content;// 详情内容(html)
	private Activity activity;

	public ViewPagerDetailFragment(String content, Activity activity) {
		this.content = content;
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(activity, R.layout.fragment_view_pager_detail, null);
		TextView tvContent = (TextView) view.findViewById(R.id.detail_tv_content);
		if (StringUtils.isEmpty(content)) {
			tvContent.setText("详情内容为空");
		} else {
			tvContent.setText(Html.fromHtml(content));
		}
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
