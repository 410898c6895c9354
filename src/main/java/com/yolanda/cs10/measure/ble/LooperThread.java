/*
 * Thread that builds its own Android Looper, runs an optional task on it, then processes messages
 * until the looper quits.
 */
package com.yolanda.cs10.measure.ble;

import android.os.Looper;

public class LooperThread extends Thread{
	public Looper looper ; //所有的task都需要进入这个looper的loop循环中被消费
	public Runnable task ; //需要处理的runnble也就是task
	public LooperThread() {
		super("BleThread");
	}

	@Override
	public void run() {
		//先适构造出当前线程对应的Looper实例
		Looper.prepare();

		//再运行到这个地方的时候，当前线程的Looper构造完成，而且looper的主线程就是当前线程
		looper = Looper.myLooper();

		//运行task任务
		if (task != null)
		{
			task.run();
		}

		//最后启动循环，开始loop寻求线程中的消息并依次进行处理
		Looper.loop();
	}
}
