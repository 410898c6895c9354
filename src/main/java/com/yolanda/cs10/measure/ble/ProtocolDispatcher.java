/*
 * Routes each raw packet from the BLE connection to a single protocol handler, created from the
 * first packet that passes the checksum. The choice depends on the scale mode and the packet's
 * version byte. The new handler then receives the mac, mode, connection and listener, so setMode,
 * setMac and setFrameParser must be called before the first dispatch. Later packets all go to that
 * same handler, and isFinished reports its completion.
 */
package com.yolanda.cs10.measure.ble;

import com.yolanda.cs10.measure.protocol.handler.BaseHandler;
import com.yolanda.cs10.measure.protocol.handler.BasicWeightHandler;
import com.yolanda.cs10.measure.protocol.handler.FatDataHandler;
import com.yolanda.cs10.measure.protocol.handler.StableWeightHandler;
import com.yolanda.cs10.measure.protocol.handler.WeightDataHandler;
import com.yolanda.cs10.measure.protocol.handler.WeightHandler;
import com.yolanda.cs10.util.LogUtil;

public class ProtocolDispatcher {

    private String mac;
    private BaseHandler handler;

    private BleConnection connection;
    private DeviceListener listener;

    private int mode;
    private FrameParser frameParser;


    public ProtocolDispatcher(BleConnection connection, DeviceListener lisetner) {
        this.connection = connection;
        this.listener = lisetner;
    }

    public void startHandler(){
        if(handler != null){
            handler.start();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFrameParser(FrameParser frameParser) {
        this.frameParser = frameParser;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    public void logData(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; ++i) {
            sb.append(String.format("%02X ", data[i]));
        }

        LogUtil.log("收到消息:" + sb.toString());
    }

    public void stopHandler() {
        if (handler != null) {
            handler.stop();
        }
    }
    /**
     * Command 18 skips the check. Otherwise the unsigned sum of all bytes but the last must match
     * the last byte in its low 8 bits; e.g. {0x10,0xF0,x} sums to 256, so x must be 0x00.
     */
    protected boolean isChecksumValid(byte[] buffer) {
        if (buffer[0] == 18) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < buffer.length - 1; ++i) {
            sum += (buffer[i] + 256) % 256;
        }
        return (byte)sum == buffer[buffer.length - 1];
    }

    /**
     * 收到的信息需要交给BaseHandler进行处理
     */
    public void dispatch(byte[] buffer) {

        if (buffer != null && isChecksumValid(buffer)) {

            logData(buffer);

            if (handler == null) {

                if (mode == 3) {
                    handler = new BasicWeightHandler();
                } else if (mode == 7) {
                    handler = new StableWeightHandler();
                } else {
                    // buffer[2] is signed, so 21..127 select WeightDataHandler while bytes
                    // 0x80..0xFF fall through to FatDataHandler.
                    if (buffer[2] == 18) {
                        handler = new WeightHandler();
                    } else if (buffer[2] >= 21){
                        WeightDataHandler weightDataHandler = new WeightDataHandler();
                        weightDataHandler.setDataCallback(frameParser);
                        handler = weightDataHandler;
                    } else {
                        handler = new FatDataHandler();
                    }
                    // Only the version-byte branches set a protocol version; modes 3 and 7 keep
                    // the default 0.
                    handler.setProtocolVersion(buffer[2]);
                }
                handler.setMac(mac);
                handler.setScaleType(mode);
                handler.setConnection(connection);
                handler.setListener(listener);
            }
            handler.handleData(buffer);
        }
    }

    public boolean isFinished() {
        // False until a packet has created a handler.
        return handler == null ? false : handler.isFinished();
    }

}
