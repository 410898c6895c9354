/*
 * Shared base for the scale protocol handlers. It holds the wiring set by the dispatcher, the
 * resistance values and StorageData that subclasses fill, and the dataReceived flag, which marks
 * the current result as delivered and doubles as isFinished. Helpers decode big-endian unsigned
 * byte pairs.
 */
package com.yolanda.cs10.measure.protocol.handler;

import com.yolanda.cs10.measure.StorageData;
import com.yolanda.cs10.measure.ble.BleConnection;
import com.yolanda.cs10.measure.ble.DeviceListener;

public abstract class BaseHandler {

	public boolean dataReceived = false;
	public boolean busy = false;

	protected String mac;
	protected int scaleType;
	protected BleConnection connection;
	protected DeviceListener listener;
	protected int protocolVersion;

	protected int resistance;
	protected int resistance500;
	/**
	 * Created once per handler, and records are only ever added to it.
	 */
	protected StorageData result;


	public BaseHandler() {
		result = new StorageData();
	}

	public void start() {
	}

	public void stop() {
	}

	public void setScaleType(int type) {
		this.scaleType = type;
	}

	public void setConnection(BleConnection conn) {
		this.connection = conn;
	}

	public void setListener(DeviceListener listener) {
		this.listener = listener;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setProtocolVersion(int version) {
		this.protocolVersion = version;
	}

	public abstract void handleData(byte[] data);

	public boolean isFinished() {
		return dataReceived;
	}

	protected static double toWeight(byte h, byte l) {
		int high = h & 0xff;
		int low = l & 0xff;
		// E.g. h=0x03, l=0x25 gives 805, returned as 80.5.
		return (high * 256 + low) / 10.0;
	}

	protected static double toWeightAt(int[] data, int index1, int index2) {
		// Expects values already masked to 0..255.
		return ((data[index1] << 8) + data[index2]) / 10.0;
	}

	protected static int toUInt16(byte h, byte l) {
		int high = h & 0xff;
		int low = l & 0xff;
		return high * 256 + low;
	}

}
