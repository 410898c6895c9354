/*
 * Drives the body-fat scale protocol in two flows. Live weighing uses command 16 with the stage in
 * byte 5: 0 resets, 1 stores the resistance and sends the current user's profile as command 17,
 * and 2 parses the record, replies and delivers it once. Stored records start with command 18;
 * command 20 packets are then answered user by user until each matched user has a measurement.
 * sendAck may then start a StreamingTask.
 */
package com.yolanda.cs10.measure.protocol.handler;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.calc.BmiReportBuilder;
import com.yolanda.cs10.common.calc.BmrCalculator;
import com.yolanda.cs10.common.calc.BodyAgeCalc;
import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.common.calc.BodyShapeCalc;
import com.yolanda.cs10.common.calc.FatFreeMass;
import com.yolanda.cs10.common.calc.LeanMassCalc;
import com.yolanda.cs10.common.calc.ProteinCalc;
import com.yolanda.cs10.measure.MeasureRecord;
import com.yolanda.cs10.measure.ServerUserMatcher;
import com.yolanda.cs10.measure.ble.PacketBuilder;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class FatDataHandler extends BaseHandler {

	/**
	 * Read and cleared by StreamingTask on its own thread; also cleared by stop and by command 22.
	 */
	boolean streaming;
	/**
	 * Running user position, used instead of the packet's index byte when protocol version is 1.
	 */
	private int storedUserIndex;
	/**
	 * Set by command 18 so that the first command-20 record only matches users.
	 */
	private boolean isReceiveStoredData;


	public MeasuredData parseFatData(User user, byte[] data) {
		MeasuredData result = new MeasuredData();

		int[] v = new int[data.length];

		for (int i = 0; i < v.length; i++) {
			v[i] = data[i] & 0xff;
		}

		BodyMetrics.copyUserInfo(user, result);
		result.setScaleType(scaleType);
		result.setMac(mac);
		// Fields are unsigned tenths at fixed offsets: weight 3-4, body fat 6-7, subfat 8-9, water
		// 11-12, muscle 16-17; visfat (byte 10) and bone (byte 18) are taken whole.
		result.setWeight(toWeightAt(v, 3, 4));

		// User type 3 gets weight only, reduced to the distance from the first weighing when
		// protocol version is 1 and a first weight exists.
		if (user.getUserType() == 3) {
			if (protocolVersion == 1) {
				// 第一次测量体重
				if (listener.getFirstWeight() != 0) {
					result.setWeight(NumberUtil.round(Math.abs(result.getWeight() - listener.getFirstWeight())));
				}
			}
		} else {
			result.setBmi(BmiReportBuilder.calcBmi(result.getWeight(), user.getHeight()));
			result.setBodyfat(NumberUtil.round(toWeightAt(v, 6, 7)));
			result.setSubfat(NumberUtil.round(toWeightAt(v, 8, 9)));
			result.setVisfat(v[10]);
			result.setWater(NumberUtil.round(toWeightAt(v, 11, 12)));
			double bmr = BmrCalculator.estimateLeanMassBmr(result);
			result.setBmr(NumberUtil.round(bmr / 10));
			result.setMuscle(NumberUtil.round(toWeightAt(v, 16, 17)));
			result.setBone(v[18]);
			// resistance comes from the earlier stage-1 live packet, not from this buffer.
			result.setResistance(resistance);
			result.setScore(BodyMetrics.overallScore(result));
			result.setBodyage(BodyAgeCalc.calcBodyAge(result));
			result.setBodyShapeType(BodyShapeCalc.findShapeIndex(result));
			result.setFfm(FatFreeMass.leanBodyMass(result));
			result.setProtein(ProteinCalc.dryLeanRatio(result));
			result.setSkeletalMuscle(LeanMassCalc.calcLeanMass(result));
		}

		return result;
	}

	@Override
	public void stop() {
		streaming = false;
	}

	/**
	 * 请求存储数据
	 */
	public void requestStoredRecords(double weight){
		//匹配出所有使用者
		int type = protocolVersion == 1 ? 2 : Integer.MAX_VALUE;	//协议版本为1时取2个使用者，否则取所有使用者
		List<User> users = UserApi.findNearestUsers(weight, type);
		// On a match, a new record is opened and the scale is asked for the first user's data with
		// command 19; handleStoredRecord then walks the remaining users.
		if(users != null){
			storedUserIndex = 0;
			result.scaleType = scaleType;
			result.type = protocolVersion;
			result.mac = mac;
			result.setMatcher(new ServerUserMatcher());
			MeasureRecord record = new MeasureRecord();
			result.records.add(record);
			record.users = users;
			record.measurements = new ArrayList<MeasuredData>(users.size());
			record.weight = weight;
			record.date = DateUtils.nowTruncated();
			byte[] packet = PacketBuilder.buildUserPacket(19, protocolVersion, users.get(0));
			connection.write(packet);
		}else{
			result.matched = false;
			sendAck(false);
			listener.onReceivedStoredStoredData(result);
		}
	}

	public void sendAck(boolean hsa){
		byte[] packet;
		packet = PacketBuilder.buildSimplePacket(protocolVersion, 20);
		connection.write(packet);
		// The command-20 ack is always sent, while streaming starts at most once because the flag
		// is set before the task's thread starts.
		if (hsa && protocolVersion > 1 && !streaming) {
			streaming = true;
			ThreadUtils.runInNewThread(new StreamingTask(this));
		}
	}
	
	/**
	 * synchronized makes handleData calls on one handler run one at a time.
	 */
	@Override
	public synchronized void handleData(byte[] data) {

		byte[] packet = null;
		switch (data[0]) {
		case 18:
			listener.onBeginTransfer();
			isReceiveStoredData = true;
			protocolVersion = data[2];
			packet = PacketBuilder.buildUserPacket(19, protocolVersion, CurrentUser.getCurrentUser());
			connection.write(packet);
			break;
		case 16:
			// data[2] + 256 == 129 holds only for the signed byte -127 (0x81), which reports low
			// power.
			if (data[2] + 256 == 129) {
				listener.onLowPower();
			} else if (data[5] == 0x00) {
				dataReceived = false;
				listener.onBeginTransfer();
			} else if (data[5] == 0x01) {
				// Equals toUInt16(data[6], data[7]); e.g. 0x01,0xF4 gives 500.
				resistance = (int) (toWeight(data[6], data[7]) * 10.0);
				final double weight = toWeight(data[3], data[4]);
				packet = PacketBuilder.buildUserPacket(17, protocolVersion, CurrentUser.getCurrentUser());
				connection.write(packet);
			} else if (data[5] == 0x02) {
				MeasuredData result = parseRecord(data);
				// Version 1, or CurrentUser.isNotTrial(), gets a plain command-16 reply; otherwise
				// byte 7 picks the weight packet. If byte 7 is neither 0x0A nor 0x14, packet stays
				// null and nothing is sent or delivered.
				if (protocolVersion == 1 || CurrentUser.isNotTrial()) {
					packet = PacketBuilder.buildSimplePacket(protocolVersion, 16);
				} else {
					//下发体重 0x0A 稳定体重 0x14 无稳定体重
					if (data[7] == 0x0A) {
						packet = PacketBuilder.buildWeightPacket(protocolVersion, result.getWeight(), 3);
					} else if (data[7] == 0x14) {
						packet = PacketBuilder.buildWeightPacket(protocolVersion, 0, 4);
					}
				}
				if (packet != null) {
					connection.write(packet);
					if (!dataReceived) {
						dataReceived = true;
						listener.onReceiveData(result);
					}
				}

			}
			break;
		case 20:
			// A positive index byte carries a record; any other value only triggers sendAck(true).
			if (data[5] > 0) {
				handleStoredRecord(data);
			} else {
				sendAck(true);
			}
			break;
		case 22:
			streaming = false;
			break;
		}
	}

	public MeasuredData parseRecord(byte[] data) {
		return parseFatData(CurrentUser.getCurrentUser(), data);
	}
	
	public void handleStoredRecord(byte[] data){
		double weight = toWeight(data[3], data[4]);	//测量得到的体重值
		// The first record after command 18 only selects the users; its body data is not parsed.
		if (isReceiveStoredData) {
			isReceiveStoredData = false;
			// 第一个存储数据包，先匹配使用者
			requestStoredRecords(weight);
		} else {
			List<User> users = result.records.get(result.records.size() - 1).users;
			// Unsigned index byte. Above version 1 it is offset by 2, so 3 selects user 1; version
			// 1 counts 0, 1, ... instead.
			int index = (data[5] + 256) % 256;
			if (users != null) {
				if (protocolVersion == 1) {
					index = storedUserIndex++;
				} else {
					index -= 2;
				}
				MeasuredData measured = parseFatData(users.get(index), data);
				result.records.get(result.records.size() - 1).measurements.add(measured);
				int nextIndex = index + 1;
				// Request the next user's record with command 19, or after the last user
				// acknowledge and deliver the whole StorageData.
				if (nextIndex < users.size()) {
					byte[] packet = PacketBuilder.buildUserPacket(19, protocolVersion, users.get(nextIndex));
					connection.write(packet);
				} else if (nextIndex == users.size()) {
					sendAck(true);
					listener.onReceivedStoredStoredData(result);
				}
			} else {
				sendAck(true);
			}
		}
	}

}
