/*
 * Receives a percentage computed from a sync response; SingleSyncHandler calls onFinished instead
 * when the sync fails.
 */
package com.yolanda.cs10.measure;

/**
 * 计算比率的回调接口
 */
public interface RateListener {
	
	/**
	 * 将比率传回给调用者
	 */
	void onRate(double rate);
	
	void onFinished();
}
