/*
 * Runs work in three steps: onPreExecute on the calling thread, doInBackground on a pooled or new
 * thread, then onPostExecute on the Handler's thread once the background work returns.
 */
package com.dornemex.manager;

import android.os.Handler;
import android.os.Message;

/**
 * 封装的AsyncTask操作线程的类
 */
public abstract class MyAsyncTask {
	private ThreadPoolManager threadPoolManager = null;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * that thread needs a looper; onPostExecute runs there.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			onPostExecute();
		};
	};
	//使用传过来的构造器 加载线程池
	public MyAsyncTask(ThreadPoolManager threadPoolManager){
		this.threadPoolManager = threadPoolManager;
	}

	public MyAsyncTask() {
	}
	
	
	public abstract void doInBackground();
	public abstract void onPostExecute();
	public abstract void onPreExecute();
	

	public void execute(){
		onPreExecute();//线程preExecute方法先执行
		if(threadPoolManager != null){//使用传过来的线程池，则可以不用新建
			threadPoolManager.addTask(new MyAsyncRunnable());//manager添加一个task到线程管理池，让管理池分配一个线程来执行的这个runnable
		}else{//没有传递过来线程池，需要新建一个
			new Thread(new MyAsyncRunnable()).start();//新建了一个线程执行   
		}
	}
	
	class MyAsyncRunnable implements Runnable{

		@Override
		public void run() {
			//新开的线程执行耗时操作
			doInBackground();
			// Sent only after doInBackground returns; the message content is ignored.
			handler.sendEmptyMessage(0);
		}

		@Override
		public int hashCode() {
			return 0;
		}
		
	}
}
