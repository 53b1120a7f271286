/*
 * Push notification switch built from two overlapping images: a tap hides the tapped image and
 * shows the other. Tapping messageset_iv_on unregisters from XG push, and tapping
 * messageset_iv_off registers again under the login username. The view is built directly in
 * onCreateView, so createLoadedView and Load return null.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.PushUtil;

public class MessageSettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Which image starts visible comes from the layout; each click then shows one and hides the
     * other.
     */
    private ImageView iv_on;
    private ImageView iv_off;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view = View.inflate(BaseApplication.getApplication(), R.layout.activity_message_set, null);
        iv_on =  (ImageView) view.findViewById(R.id.messageset_iv_on);
        iv_off = (ImageView) view.findViewById(R.id.messageset_iv_off);
        iv_on.setOnClickListener(this);
        iv_off.setOnClickListener(this);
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
        case R.id.messageset_iv_on:
            Log.i("AA",  "接收消息");
            iv_off.setVisibility(View.VISIBLE);
            iv_on.setVisibility(View.GONE);
            // Both push calls pass getActivity(), so they need the fragment to be attached when
            // the tap arrives.
            PushUtil.unRegistXGPush(getActivity());
            break;
        case R.id.messageset_iv_off:
            Log.i("AA",  "关闭消息");
            iv_on.setVisibility(View.VISIBLE);
            iv_off.setVisibility(View.GONE);
            // Registration is keyed by the stored login username.
            PushUtil.registXinGePush(getActivity(), AppUtils.getLoginUsername());
            break;
        default:
            break;
        }
    }
}
