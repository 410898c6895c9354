/*
 * Handles protocol-18 scales. Command 18 starts a session, with RetrySendTask resending a
 * command-19 sync until command 20 arrives. Command 20 carries a stored weighing with two
 * resistances, which is matched to users, delivered once and always acknowledged. Command 16 stage
 * 1 carries a live weighing that is acknowledged and computed once per stage-0 reset.
 */
package com.yolanda.cs10.measure.protocol.handler;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.MeasureRecord;
import com.yolanda.cs10.measure.RawMeasuredDataFactory;
import com.yolanda.cs10.measure.ble.PacketBuilder;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.Date;
import java.util.List;

public class WeightHandler extends BaseHandler {

	/**
	 * Set by command 20 and read by RetrySendTask on another thread, where it ends the resends.
	 */
	boolean ackReceived = false;
	boolean stopped = false;

	MeasuredData buildWeightData(User user, double weight) {
		MeasuredData result = new MeasuredData();

		result.setWeight(weight);
		result.setResistance(resistance);
		result.setResistance500(resistance500);

		result.setMac(mac);
		result.setScaleType(scaleType);

		// Resistances must be on the result before MeasureHelper.calculate receives it together
		// with the listener's first weight.
		MeasureHelper.calculate(user, result, listener.getFirstWeight());

		return result;
	}

	@Override
	public void handleData(byte[] data) {
		switch (data[0]) {
		case 16:
			if (data[5] == 0x00) {
				dataReceived = false;
				listener.onBeginTransfer();
			} else if (data[5] == 0x01) {
				byte[] packet = PacketBuilder.buildSimplePacket(protocolVersion, 16);
				connection.write(packet);
				// The ack goes out for every stage-1 packet, but a result only for the first one;
				// a zero weight still sets dataReceived, so nothing is delivered until the next
				// reset.
				if (!dataReceived) {
					dataReceived = true;
					double weight = toWeight(data[3], data[4]);
					if (weight > 0) {
						// Two unsigned 16-bit resistances follow the weight, in bytes 6-7 and 8-9.
						resistance = toUInt16(data[6], data[7]);
						resistance500 = toUInt16(data[8], data[9]);
						MeasuredData result = buildWeightData(CurrentUser.getCurrentUser(), weight);
						listener.onReceiveData(result);
					}
				}
			}
			break;
		case 20:
			ackReceived = true;
			if (data[5] >= 0x01) {
				if (!dataReceived) {
					dataReceived = true;
					double weight = toWeight(data[3], data[4]);
					if (weight > 0) {
						resistance = toUInt16(data[6], data[7]);
						resistance500 = toUInt16(data[8], data[9]);

						List<User> users = UserApi.findNearestUsers(weight, Integer.MAX_VALUE);
						result.scaleType = scaleType;
						result.mac = mac;
						result.type = protocolVersion;
						result.setMatcher(new RawMeasuredDataFactory());

						Date date = DateUtils.nowTruncated();

						MeasureRecord record = new MeasureRecord();
						record.weight = weight;
						record.resistance = resistance;
						record.resistance500 = resistance500;
						record.date = date;
						record.users = users;
						result.records.add(record);
						listener.onReceivedStoredStoredData(result);
					}
				}
			}
			// Sent for every command-20 packet, including those that carry no data.
			byte[] packet = PacketBuilder.buildSimplePacket(protocolVersion, 20);
			connection.write(packet);
			break;

		case 18:
			protocolVersion = 18;
			ackReceived = false;
			listener.onBeginTransfer();
			// Payload 0x01 gives the 5-byte packet {19,5,18,1,43}.
			byte[] syn = PacketBuilder.buildPacket(19, protocolVersion, 0x01);
			ThreadUtils.runInNewThread(new RetrySendTask(this, syn));
			break;

		case 22:
			stopped = false;
			break;
		}
	}
}
