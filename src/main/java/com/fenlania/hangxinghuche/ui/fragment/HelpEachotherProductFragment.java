/*
 * Shows a fixed mutual-aid product page from a layout, with no data loading, click handling or
 * state.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager.LoadResult;

public class HelpEachotherProductFragment extends BaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(BaseApplication.getApplication(), R.layout.activity_huzhuchanpin, null);
		return view;
	}

	/**
	 * Returns null; this fragment builds its view in onCreateView.
	 */
	@Override
	protected View createLoadedView() {
		return null;
	}

	@Override
	protected LoadResult Load() {
		return null;
	}
}
