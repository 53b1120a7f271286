/*
 * Shows a list of image URLs as an endlessly looping, auto-advancing ViewPager with one indicator
 * dot per image. showViewPager(list, pager, dotGroup) stores the three inputs, builds the dots,
 * and installs an adapter that reports Integer.MAX_VALUE pages and maps each page to position %
 * list size. It also starts a pool task that advances one page every 3 seconds. The page-change
 * listener keeps one dot enabled, tracked by previousPosition. The static isStop flag is shared by
 * every instance: showViewPager clears it, and the timer loop runs until other code sets it back
 * to true.
 */
package com.fenlania.hangxinghuche.manager;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.dornemex.manager.ThreadPoolManager;
import com.dornemex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerManager {

	private ViewPager mViewPager;
	private LinearLayout llPointGroup;
	/**
	 * Index of the enabled dot, kept in 0..size-1, so the next page change knows which dot to
	 * disable.
	 */
	private int previousPosition = 0; // 上一个点所对应的下标
	private List<String> imageList = new ArrayList<String>();
	//是否轮播  true 为暂停轮播  ，false为 继续轮播
    public static boolean isStop = true;
    private String[] imageDescriptions;
    private Intent intent;
    private List<ImageView> imageViewList;

	public ViewPagerManager() {
	}

	

	/**
	 * The list must be non-empty, because an empty list makes every % size below throw
	 * ArithmeticException. The dot group should start with no children, so that child indices
	 * match image indices.
	 */
	public void showViewPager(List<String> imageViewList, ViewPager viewPager, LinearLayout llPointGroup) {
		this.imageList = imageViewList;
		this.mViewPager = viewPager;
		this.llPointGroup = llPointGroup;
		showViewPager();
	}

	private void showViewPager() {
		// Cleared before the timer task is queued; otherwise its while loop would exit at once.
		isStop = false;
		initData();
		MyAdapter mAdapter = new MyAdapter();
		mViewPager.setAdapter(mAdapter);
		// Largest multiple of the list size not above 1073741823, e.g. 4 images give 1073741823 -
		// 3 = 1073741820; its remainder by the size is therefore 0, so dot 0 is the one enabled
		// here.
		int initItem = 1073741823 - 1073741823 % imageList.size();
		System.out.println(initItem % imageList.size());
		previousPosition = 0;
		llPointGroup.getChildAt(initItem % imageList.size()).setEnabled(true); //显示当前小点
		// Starts deep in the virtual range so the user can also swipe backwards; size*100 is a
		// multiple of the size, e.g. 400 for 4 images, so the first page shows image 0, matching
		// dot 0 and previousPosition 0.
		mViewPager.setCurrentItem(imageList.size()*100);
		// 监听页面切换
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 切换点的焦点
				int newPosition = position % imageList.size();
				System.out.println(newPosition);
				llPointGroup.getChildAt(previousPosition).setEnabled(false); //隐藏上一个小点
				llPointGroup.getChildAt(newPosition).setEnabled(true); //显示当前小点
				previousPosition = newPosition;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// 每隔3秒自动切换到下一页
		Runnable runable = new Runnable() {
			@Override
			public void run() {
				// Sleeps on the pool thread and posts only the page change to the UI thread, since
				// the ViewPager must be changed from the main thread.
				while (!isStop) {
					System.out.println("正在切换图片..");
					SystemClock.sleep(3000);
					UiManager.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							System.out.println(mViewPager.getCurrentItem() + 1);
							// A page change made here also fires onPageSelected, so the dots
							// follow the automatic advance.
							mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
						}
					});
				}
			}
		};
		ThreadPoolManager.getInstance().addTask(runable);
	}

	private void initData() {

		new BitmapUtils(BaseApplication.getApplication());
		// One 10x10-pixel dot per image, created disabled so only the dot enabled by the page
		// logic stands out; the first dot gets a 20-pixel left margin and the others 5.
		for (int i = 0; i < imageList.size(); i++) {
			View v = new View(BaseApplication.getApplication());
			v.setBackgroundResource(R.drawable.point_bg);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.leftMargin = 20;
			params.rightMargin = 20;
			if (i != 0) {
				params.leftMargin = 5;
			}
			v.setLayoutParams(params);
			v.setEnabled(false);
			llPointGroup.addView(v);
		}
	}

	/**
	 * Each page inflates a fresh item layout and loads image position % size through BitmapUtils,
	 * with img_error shown when loading fails.
	 */
	class MyAdapter extends PagerAdapter {
		BitmapUtils bitmapUtils = new BitmapUtils(BaseApplication.getApplication());
		private View view;
		private ImageView iv;

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The inflated root view is returned from instantiateItem as the page key, so identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			view = null;
			iv = null;
			view = View.inflate(BaseApplication.getApplication(),
					R.layout.viewpager_item, null);
			iv = (ImageView)view.findViewById(R.id.image);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_error);
			final int index = position % imageList.size();
			System.out.println("原始位置： " + position+"\n显示图片位置： " + index + "\n图片链接： "+imageList.get(index));
			bitmapUtils.display(iv, imageList.get(index));
			TextView tvMsg = (TextView) view.findViewById(R.id.tv_home_viewpager_msg);
			// The view is added to the container before it is returned, and destroyItem later
			// removes this same object.
			container.addView(view);
			/** viewPage上的小点 文本 被点击 */
			tvMsg.setOnClickListener(new View.OnClickListener() {
				public String content;

				@Override
				public void onClick(View v) {
					LogUtils.d("被点击信息位置： " + position);
				}
			});
			iv.setOnClickListener(new View.OnClickListener() {
				public String content;

				@Override
				public void onClick(View v) {
					LogUtils.e("图片点击位置：" + index + "内容：" + content);
				}
			});
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
