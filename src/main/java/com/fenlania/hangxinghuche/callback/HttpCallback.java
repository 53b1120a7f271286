package com.fenlania.hangxinghuche.callback;

/**
 *        网络访问
 */
public interface HttpCallback {
	/**
	 * 初始化操作
	 */
	void init();
	/**
	 * 网络访问成功，这里执行完成了异步处理，解析数据视图等操作
	 * 就可以直接在界面上使用了
	 */
	void success(String str);
	/**
	 * 网络访问出现异常
	 */
	void faile(int type);
}
