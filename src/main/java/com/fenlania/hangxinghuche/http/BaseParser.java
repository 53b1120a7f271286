package com.fenlania.hangxinghuche.http;

/**
 * 解析类的基类
 */
public abstract class BaseParser<T> {

	/**
	 * Json解析器
	 * 
	 * @param jsonStr
	 *            要解析的json字符串
	 * @return 解析后的对象
	 */
	public abstract T parseJSON(String jsonStr);

}
