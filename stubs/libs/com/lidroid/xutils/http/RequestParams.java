// Stand-in for xUtils 2 RequestParams: form fields by name (same name overwrites) and file parts.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private LinkedHashMap<String, String> bodyParams = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

	/**
	 * null 值按空串发送
	 */
	public void addBodyParameter(String name, String value) {
		// A repeated name replaces the earlier value here; xUtils 2 keeps each call as its own
		// pair and sends them all.
		bodyParams.put(name, value == null ? "" : value);
	}

	/**
	 * 有文件时请求体改为 multipart/form-data
	 */
	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	public Map<String, String> getBodyParams() {
		return bodyParams;
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}

	/**
	 * application/x-www-form-urlencoded 形式，UTF-8
	 */
	public String toFormString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : bodyParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return toFormString() + (fileParams.isEmpty() ? "" : " " + fileParams);
	}
}
