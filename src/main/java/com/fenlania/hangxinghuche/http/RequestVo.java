/*
 * Describes one HTTP request: target address, parameter map, the parser for the JSON reply, and
 * flags for local saving and a loading dialog. Fields are mutable, so an instance can be completed
 * after construction.
 */
package com.fenlania.hangxinghuche.http;

import android.content.Context;

import java.util.Map;

/**
 * 请求类的封装
 *
 */
public class RequestVo {
	// context上下文
	public Context context;
	// 地址
	public String requestUrl = null;
	// 请求的参数
	public Map<String, String> requestDataMap;
	// 解析类
	public BaseParser<?> jsonParser;
	// 是否保存本地
	public boolean isSaveLocal = false;
	// 是否显示加载框
	private boolean isShowDialog = true;

	// 请求类型， 默认为 get 请求
	private String type = "get";

	public RequestVo() {
		super();
	}

	/** 从配置文件读取请求地址 */
	public RequestVo(Context context, Map<String, String> requestDataMap, BaseParser<?> jsonParser) {
		super();
		this.context = context;
		// The address comes from the private SharedPreferences file "config" under key
		// "requestUrl", becoming an empty string when nothing is stored; a null context makes this
		// line throw.
		this.requestUrl = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("requestUrl", "");
		this.requestDataMap = requestDataMap;
		this.jsonParser = jsonParser;
	}

	/**
	 * 构造方法，使用传入的请求地址
	 */
	public RequestVo(String url, Context context, Map<String, String> requestDataMap, BaseParser<?> jsonParser) {
		super();
		this.requestUrl = url;
		this.context = context;
		this.requestDataMap = requestDataMap;
		this.jsonParser = jsonParser;
	}

	/** 获取请求类型 */
	public String getType() {
		return type;
	}

	/** 设置请求类型 */
	public void setType(String type) {
		// Accepts any string; nothing limits it to get or post.
		this.type = type;
	}

	public boolean isShowDialog() {
		return isShowDialog;
	}

	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	public void setUrl(String url){
		this.requestUrl = url;
	}


}
