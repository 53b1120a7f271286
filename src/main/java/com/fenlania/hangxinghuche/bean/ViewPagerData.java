/*
 * One home-page ad entry: an image address, a display slot type, and short and long text, read
 * only through getters.
 */
package com.fenlania.hangxinghuche.bean;

/**
 * 首页广告
 */
public class ViewPagerData {
	private String pic; // 图片地址
	private int position; // 1图片轮播 2文字滚动
	private String desc; // 描述
	private String details; // 详情

	public String getPic() {
		return pic;
	}

	public int getPosition() {
		return position;
	}

	public String getDesc() {
		return desc;
	}

	public String getDetails() {
		return details;
	}
}
