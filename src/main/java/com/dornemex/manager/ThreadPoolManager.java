/*
 * Holds one eagerly built, process-wide cached thread pool and runs submitted tasks on it
 * asynchronously; addTask returns at once, and no method here shuts the pool down.
 */
package com.dornemex.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理（单例）
 */
public class ThreadPoolManager {

	private static ThreadPoolManager instance = new ThreadPoolManager();
	private ExecutorService service;

	private ThreadPoolManager() {
		service = Executors.newCachedThreadPool();
	}

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	/**
	 * 添加任务
	 */
	public void addTask(Runnable runnable) {
		service.execute(runnable);
	}
}
