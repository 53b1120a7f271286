/*
 * Shared POST helper for endpoints that reply with {code, msg, data}. sendPost creates fresh
 * params, lets the callback's init set url and add parameters, and sends the request. It then
 * parses the reply: code 0 passes the data text to success, and anything else goes to faile with
 * the server's code or one of the negative constants. url and params are static, so only one
 * request can be set up at a time.
 */
package com.fenlania.hangxinghuche.manager;

import org.json.JSONException;
import org.json.JSONObject;

import com.dornemex.utils.LogUtils;
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 网络请求管理（POST），返回数据格式 {code, msg, data}
 */
public class HttpManager {

	/** 请求失败 */
	public static final int REQUEST_FAILE = -1;
	/** 服务端返回错误（没有code） */
	public static final int SERVER_ERROR = -2;
	/** 数据解析失败 */
	public static final int PARSE_ERROR = -3;

	public static String url;
	public static RequestParams params;
	public static HttpUtils httpUtils = new HttpUtils();

	/**
	 * 发送POST请求：先在init()中设置url和参数，成功时回调data中的数据
	 */
	public static void sendPost(final HttpCallback callback) {
		// This must come before callback.init() so that init, or addParams called from it, adds to
		// this request's params.
		params = new RequestParams();
		callback.init();
		String requestUrl = url;
		RequestParams requestParams = params;
		httpUtils.send(HttpMethod.POST, requestUrl, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int code;
						String data;
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							// A reply without a "code" key becomes SERVER_ERROR (-2), which
							// reaches faile because it is not 0.
							if (!object.has("code")) {
								code = SERVER_ERROR;
							} else {
								code = object.getInt("code");
							}
							Object value = object.opt("data");
							// A missing data field and a JSON null both become ""; an object or
							// array becomes its JSON text, e.g. {"data":[1,2]} yields "[1,2]".
							if (value == null || value == JSONObject.NULL) {
								data = "";
							} else {
								data = value.toString();
							}
						} catch (JSONException e) {
							// A body that is not JSON, or a code that is not numeric, ends here.
							LogUtils.e("数据解析失败：" + e);
							callback.faile(PARSE_ERROR);
							return;
						}
						if (code == 0) {
							callback.success(data);
						} else {
							callback.faile(code);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e("请求失败：" + msg);
						callback.faile(REQUEST_FAILE);
					}
				});
	}

	/**
	 * 添加参数
	 */
	public static void addParams(String key, String value) {
		// Valid only after sendPost has created params, that is, inside the callback's init.
		params.addBodyParameter(key, value);
	}
}
