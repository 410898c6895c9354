/*
 * Weight-only handler for scale mode 7 that reacts only to command 16: stage 0 resets dataReceived
 * and stage 1 delivers one stable weight, while stored weights on command 17 are ignored.
 */
package com.yolanda.cs10.measure.protocol.handler;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.MeasuredData;

/**
 * 此类才有稳定数据模式
 */
public class StableWeightHandler extends BasicWeightHandler {
	
	@Override
	public void handleData(byte[] data) {
		if (data[0] == 16) {
			if (data[1] == 0x00) {
				listener.onBeginTransfer();
				dataReceived = false;
			} else if (data[1] == 0x01 && !dataReceived) {
				MeasuredData mdata = parseStableData(CurrentUser.getCurrentUser(), data);
				
				if(!dataReceived){
					dataReceived = true;
					listener.onReceiveData(mdata);
				}
			}
		}
	}

}
