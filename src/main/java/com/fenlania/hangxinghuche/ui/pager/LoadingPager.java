package com.fenlania.hangxinghuche.ui.pager;

/**
 * 加载页，只用到加载结果
 */
public class LoadingPager {

	/** 加载结果 */
	public static enum LoadResult {
		ERROR, EMPTY, SUCCESS
	}
}
