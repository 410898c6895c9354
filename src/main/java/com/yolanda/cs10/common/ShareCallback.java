package com.yolanda.cs10.common;

/**
 * 用于分享操作的回调 
 *
 */
public interface ShareCallback {

	/**
	 * 来源类型为 0 或 3 时的分享渠道选择 
	 * @param channel 分享渠道，未知位置时为 -1
	 */
	public void onPrimaryChoice(int channel);
	
	/**
	 * 来源类型为 1 时的分享渠道选择 
	 * @param channel 分享渠道，未知位置时为 -1
	 */
	public void onSecondaryChoice(int channel);
	
	/**
	 * 来源类型为 2 时的分享渠道选择 
	 * @param channel 分享渠道，未知位置时为 -1
	 */
	public void onTertiaryChoice(int channel);
	
}
