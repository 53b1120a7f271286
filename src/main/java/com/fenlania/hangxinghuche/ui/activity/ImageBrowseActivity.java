/*
 * Shows a list of image URLs as full-screen pages that the user swipes through horizontally,
 * opening at a chosen index. onCreate reads the "imgList" string list and the "position" int from
 * the intent and hands the list and ViewPager to showViewPager, which stores them in fields and
 * attaches a MyAdapter. The adapter inflates one page per URL on demand and loads the image into
 * it through BitmapUtils.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览界面: 有横向滑动展示图片功能
 * 
 */
public class ImageBrowseActivity extends BaseActivity {

	private ViewPager mViewPager;
	private GridView lv;
	private String[] imageDescriptions;
	private List<ImageView> imageViewList;
	private LinearLayout llPointGroup;
	private int previousPosition = 0;
	private Intent intent;

	public static boolean isStop = true;
	private int position;
	private List<String> imageList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.horizontal_scroll_image_list);

		Intent intent = getIntent();
		// The list must be present: the adapter's getCount reads its size with no null check.
		List<String> imgList = intent.getStringArrayListExtra("imgList");
		position = intent.getIntExtra("position", 0); // 当前选择图片位置
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		showViewPager(imgList, viewPager, null);
	}

	@Override
	protected void initView() {

		super.initView();
	}

	/**
	 * 展示轮播图
	 * */
	public void showViewPager(List<String> imageViewList, ViewPager viewPager,
			LinearLayout llPointGroup) {
		this.imageList = imageViewList;
		this.mViewPager = viewPager;
		this.llPointGroup = llPointGroup;
		showViewPager();
	}

	private void showViewPager() {
		MyAdapter mAdapter = new MyAdapter();
		// The adapter is set first so the selected position can be applied; ViewPager clamps a
		// position past the last page to the last one.
		mViewPager.setAdapter(mAdapter);
		// 显示当前选择的图片
		mViewPager.setCurrentItem(position);
	}

	// ViewPager
	class MyAdapter extends PagerAdapter {
		BitmapUtils bitmapUtils = new BitmapUtils(BaseApplication.getApplication());
		private ImageView iv;
		private View view;

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// Each page's root view doubles as its key object, so an identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			view = null;
			iv = null;
			view = View.inflate(BaseApplication.getApplication(), R.layout.ietm_browse_pic,
					null);
			iv = (ImageView) view.findViewById(R.id.iv_gride_pic);
			// Set before each display so a failed download shows img_error on that page.
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_error); // 设置下载失败的显示为“img_error”
			// The modulo keeps the index inside the list, e.g. position 7 with 5 images gives 2;
			// since getCount equals the list size, positions normally map to themselves.
			int index = position % imageList.size();
			System.out.println("原始位置： " + position + "\n显示图片位置： " + index
					+ "\n图片链接： " + imageList.get(index));
			bitmapUtils.display(iv, imageList.get(index));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}

	}

}
