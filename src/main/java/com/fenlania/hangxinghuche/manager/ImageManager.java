/*
 * Displays a remote image in an ImageView through the shared loader held by ImageUtil.
 */
package com.fenlania.hangxinghuche.manager;

import android.widget.ImageView;

import com.fenlania.hangxinghuche.utils.ImageUtil;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

/**
 * 
 * 图像管理器
 * 
 */
public class ImageManager {

	/**
	 * 显示图片
	 * 
	 */
	public static void showImgByUri(ImageView imageView, String uri) {
		// An empty uri is logged and skipped, leaving the view's current image unchanged.
		if (!StringUtils.isEmpty(uri)) {
			ImageUtil.imageLoader.displayImage(uri, imageView);
		} else {
			LogUtils.e("加载图片路径为空！");
		}

	}

}
