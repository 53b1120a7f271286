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

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}
}
