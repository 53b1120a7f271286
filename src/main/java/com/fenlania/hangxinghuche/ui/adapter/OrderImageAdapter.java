/*
 * Feeds a grid of order images from a list of image locations. getView inflates a new
 * item_gride_image view for every position, ignoring convertView, and loads the image into it
 * through a BitmapUtils built on the application context.
 */
package com.fenlania.hangxinghuche.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.utils.ImageUtil;
import com.dornemex.utils.LogUtils;

import java.util.List;

public class OrderImageAdapter extends BaseAdapter {

	List<String> mList;
	ImageView iv;BitmapUtils bitmapUtils;
	public OrderImageAdapter(List<String> mList) {
		
		// Logs the image count; a null list throws here before anything is stored.
		LogUtils.e("图片个数： "+mList.size());
		this.mList = mList;
		bitmapUtils = new BitmapUtils(BaseApplication.getApplication());
	}
	
	
	/**
	 * Builds the same row as getView but loads the image through ImageUtil.showImage.
	 */
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(BaseApplication.getApplication(), R.layout.item_gride_image, null);
		iv = (ImageView) view.findViewById(R.id.iv_gride_pic);
		ImageUtil.showImage(iv, mList.get(position));
		LogUtils.d("bimap:  "+mList.get(position)+"####"+position);
		return view;
	}


	@Override
	public int getCount() {
		return mList.size() ;
	}


	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// No recycling, so each bind costs one inflation.
		View view = View.inflate(BaseApplication.getApplication(), R.layout.item_gride_image, null);
		iv = (ImageView) view.findViewById(R.id.iv_gride_pic);
		bitmapUtils.display(iv, mList.get(position));
		LogUtils.d("bimap:  "+mList.get(position)+"####"+position);
		return view;
	}

}
