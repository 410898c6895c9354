/*
 * Splits a byte buffer into consecutive length-prefixed frames and finds them by command byte.
 */
package com.yolanda.cs10.measure.ble;

import java.util.ArrayList;
import java.util.List;

public class FrameParser {

	List<Frame> frames;

	byte[] rawData;

	public FrameParser(byte[] data) {
		this.rawData = data;
		frames = new ArrayList<Frame>();
		// Each frame is [len, command, len-1 payload bytes]; e.g. {3,0x21,a,b,2,0x22,c} yields two
		// frames, and a zero, negative (byte 0x80 or above) or overlong len ends parsing.
		for (int i = 0; i < data.length;) {
			int len = data[i];
			if (len <= 0 || len > data.length - i - 1) {
				break;
			}
			byte command = data[i + 1];
			byte pyload[] = new byte[len - 1];
			System.arraycopy(data, i + 2, pyload, 0, pyload.length);
			Frame frame = new Frame();
			frame.length = (byte) len;
			frame.command = command;
			frame.payload = pyload;
			frames.add(frame);
			i += len + 1;
		}
	}

	public Frame findFrame(byte command) {
		for (int i = 0; i < frames.size(); i++) {
			if (frames.get(i).command == command) {
				return frames.get(i);
			}
		}
		return null;
	}
}
