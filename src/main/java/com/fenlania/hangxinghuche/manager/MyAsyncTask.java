/*
 * Runs a three-phase task: onPreExecute on the calling thread, doInBackground on a pooled or
 * freshly started thread, then onPostExecute on the thread that owns handler.
 */
package com.fenlania.hangxinghuche.manager;

import android.os.Handler;
import android.os.Message;

import com.dornemex.manager.ThreadPoolManager;

/**
 *         异步任务
 */
public abstract class MyAsyncTask {
	// 线程池管理器
	private ThreadPoolManager threadPoolManager = null;

	/** 在走该异步之前走的初始化操作 */
	public abstract void onPreExecute();

	/** 在后台调用的方法 */
	public abstract void doInBackground();

	/** 在子线程执行完毕后的操作 */
	public abstract void onPostExecute();

	/** 默认的构造方法 */
	public MyAsyncTask() {
	}

	/** 如果需要使用线程池，请走该构造方法 */
	public MyAsyncTask(ThreadPoolManager threadPoolManager) {
		this.threadPoolManager = threadPoolManager;
	}

	public void execute() {
		// 初始化
		onPreExecute();

		// 判断是否调用线程池
		if (threadPoolManager != null) {
			// 调用线程池执行
			threadPoolManager.addTask(new MyAsyncRunnable());
		} else {
			// 初始化子线程
			new Thread(new MyAsyncRunnable()).start();
		}
	}

	/** 子线程 */
	class MyAsyncRunnable implements Runnable {

		@Override
		public void run() {
			// After this returns, message 0 goes to handler, which was bound at construction to
			// the constructing thread's Looper; build the task on the UI thread so onPostExecute
			// can touch views.
			doInBackground();
			// 通知主线程更新UI
			handler.sendEmptyMessage(0);
		}

		@Override
		public int hashCode() {
			return 0;
		}
	}

	// Handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onPostExecute();
		}

	};

}
