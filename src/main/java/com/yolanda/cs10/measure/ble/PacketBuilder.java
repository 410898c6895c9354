/*
 * Builds outgoing scale packets as [command, length, protocol version, payload..., checksum]
 * through buildPacket. The other builders prepare payloads: a little-endian seconds count, a
 * weight in tenths split into two bytes, or a clamped user profile.
 */
package com.yolanda.cs10.measure.ble;

import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DateUtils;

import java.util.Date;

/**
 * <pre>
 * 构建数据包，生成的数据包约定如下：
 * 第一位是包的类型，第二位是长度，第三位是协议版本，中间的数据是协议数据，最后一位是校验
 * 比如构建一个同步时间包：
 * [32,8,0,A,B,C,D,E]
 * A,B,C,D是构建的前置数据（4位4参，用逗号分隔），E是校验位
 * E是前几位的和，该例子中是32+8+0+A+B+C+D的后8位
 * </pre>
 */
public class PacketBuilder {

	/**
	 * 构建时间同步包
	 */
	public static byte[] buildTimeSync(int protocolVersion) {
		// Four bytes, least significant first, so the time packet is 8 bytes long.
		int[] seconds = currentSecondsSince2000();
		return buildPacket(32, protocolVersion, seconds);
	}

	/**
	 * 创建体重ack包
	 * 
	 * @param type
	 *            1正常数据 2临时数据 3正常数据结束 4临时数据结束
	 */
	public static byte[] buildWeightPacket(int protocolVersion, double weight, int type) {
		int high = 0;
		int low = 0;
		// A positive weight overrides the caller's type with 3 and is sent as two bytes; a weight
		// of 0 keeps the given type and sends zero bytes.
		if (weight > 0) {
			int[] bweight = encodeWeight(weight);
			high = bweight[0];
			low = bweight[1];
			type = 3;
		}
		return buildPacket(21, protocolVersion, type, high, low);
	}

	/**
	 * 构建简单回复包
	 */
	public static byte[] buildSimplePacket(int protocolVersion, int value) {
		return buildPacket(31, protocolVersion, value);
	}

	/**
	 * 构建用户返回的包，用于体脂数据发送和存储数据子用户的发送
	 */
	public static byte[] buildUserPacket(int command, int protocolVersion, User user) {

		int height = user.getHeight();
		int age = user.calcAge();
		int gender = user.getGender();

		// Age is clamped to 6..80 and height to 60..220 before each is cast to a single byte.
		if (age < 6) {
			age = 6;
		}
		if (age > 80) {
			age = 80;
		}
		if (height < 60) {
			height = 60;
		}
		if (height > 220) {
			height = 220;
		}
		return buildPacket(command, protocolVersion, height, age, gender, 1);
	}

	/**
	 * 构建一个数据包
	 * 
	 * @param command
	 *            命令字
	 * @param protocolVersion
	 *            协议版本
	 * @param data
	 *            数据包的负载部分
	 */
	public static byte[] buildPacket(int command, int protocolVersion, int... data) {
		// Length counts every byte: 3 header bytes, the payload and the checksum. Each int is
		// truncated to its low 8 bits.
		int packageLength = 4 + data.length;
		byte[] packet = new byte[packageLength];
		packet[0] = (byte) command;
		packet[1] = (byte) packageLength;
		packet[2] = (byte) protocolVersion;
		for (int i = 0; i < data.length; ++i) {
			packet[3 + i] = (byte) data[i];
		}
		int sum = 0;
		for (int i = 0, len = packet.length - 1; i < len; ++i) {
			sum += packet[i];
		}
		// 最后一位是校验和，前面所有字节相加的后8位
		packet[packet.length - 1] += (byte) sum;
		return packet;
	}

	/**
	 * 当前时间逆序返回，首位是低位，当前时间减去2000-01-01 00:00:00的时间差，返回秒
	 */
	public static int[] currentSecondsSince2000() {
		Date millisecond = DateUtils.nowTruncated();
		Date start = DateUtils.parseDay("2000-01-01");
		long seconds = (millisecond.getTime() - start.getTime()) / 1000;
		int[] data = new int[4];
		for (int i = 0; i < data.length; ++i) {
			// The byte cast in buildPacket keeps only the low 8 bits of each shifted value.
			data[i] = (int) (seconds >> (i * 8)); // 低位在前
		}
		return data;
	}

	/**
	 * 将体重从double格式转换成int类型的高位和低位，方便处理,比如80.5，放大10倍 返回[3,37]
	 */
	public static int[] encodeWeight(double weight) {
		int[] ws = new int[2];
		int w = (int) (weight * 10);
		ws[0] = w >> 8;
		ws[1] = w % 256;
		return ws;
	}

}
