/*
 * One parsed frame, whose length byte counts the command byte plus the payload bytes.
 */
package com.yolanda.cs10.measure.ble;

public class Frame {

	public byte length;

	public byte command;

	public byte payload[];

}
