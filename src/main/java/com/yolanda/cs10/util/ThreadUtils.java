/*
 * Dispatches work between one shared background looper thread and the main thread. Loading the
 * class starts the background thread and builds the main handler. Because backgroundThread is read
 * on every call, posts go to the replacement once CrashReportHandler swaps it in.
 */
package com.yolanda.cs10.util;

public class ThreadUtils {

	static BackgroundThread backgroundThread = new BackgroundThread();
	private static MainHandler mainHandler;

	static {
		backgroundThread.start();
		mainHandler = new MainHandler();
	}

	public static void runOnBackgroundThread(Runnable task) {
		// A task posted from the background thread itself runs inline, so it does not wait behind
		// queued tasks.
		if (Thread.currentThread() == backgroundThread) {
			task.run(); // 在后台线程中，执行直接执行
		} else {
			backgroundThread.postTask(task);
		}
	}

	public static void postToBackgroundDelayed(Runnable task, long delayedTime) {
		backgroundThread.postTaskDelayed(task, delayedTime);
	}

	/**
	 * 后台线程中执行task，执行完成以后，在主线程中执行afterTask
	 * 
	 * @param task
	 * @param afterTask
	 */
	public static void runOnBackgroundThenMain(final Runnable task, final Runnable afterTask) {
		runOnBackgroundThread(new ChainedRunnable(task, afterTask));
	}

	public static void runOnMainThread(Runnable task) {
		// Treats the thread with id 1 as the main thread: that thread runs the task inline, and
		// any other thread posts it.
		if (Thread.currentThread().getId() != 1) {
			mainHandler.post(task);
		} else {
			// 在UI线程中，执行直接执行
			task.run();
		}
	}

	public static void postToMainDelayed(Runnable task, long delayedTime) {
		mainHandler.postDelayed(task, delayedTime);
	}

	public static void removeMainCallbacks(Runnable runnable) {
		mainHandler.removeCallbacks(runnable);
	}

	public static void runInNewThread(Runnable r) {
		new Thread(r).start();
	}

	/**
	 * 后台线程中执行task得到结果，然后在主线程中把结果交给listener；listener.onPreRun在调用线程中先执行
	 */
	public static <T> void runOnBackgroundThenMain(final BackgroundTask<T> task, final TaskListener<T> listener) {
		// onPreRun runs synchronously on the caller's thread before the task is queued; if onRun
		// throws, onFinished is never called.
		listener.onPreRun();
		runOnBackgroundThread(new Runnable() {
			@Override
			public void run() {
				final T result = task.onRun();
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onFinished(result);
					}
				});
			}
		});
	}

	/**
	 * 在后台线程执行、返回结果的任务
	 */
	public interface BackgroundTask<T> {
		T onRun();
	}

	/**
	 * 接收后台任务结果的监听，onFinished在主线程中执行
	 */
	public interface TaskListener<T> {
		void onPreRun();

		void onFinished(T data);
	}

}
