/*
 * Decodes scale frames by their first byte. 0x10 carries live weight, 0x12 sets the weight divisor
 * and starts a reply plus a delayed time sync, 0x21 announces stored records, and 0x23 carries one
 * stored record. The divisor set by 0x12 scales every weight, so a 0x12 frame must come before
 * weight frames. storageRequested, set when stored records are requested and cleared by start,
 * blocks handling of final live frames. dataReceived, cleared by a 0x10 frame with byte 5 equal to
 * 0, makes each final live measurement reach the listener once. Stored records collect in result
 * until the last one arrives.
 */
package com.yolanda.cs10.measure.protocol.handler;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.MeasureRecord;
import com.yolanda.cs10.measure.RawMeasuredDataFactory;
import com.yolanda.cs10.measure.ble.Frame;
import com.yolanda.cs10.measure.ble.FrameParser;
import com.yolanda.cs10.measure.ble.PacketBuilder;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.Date;
import java.util.List;

public class WeightDataHandler extends BaseHandler
{
    /**
     * 重量档位
     */
    private double divisor;

    /**
     * 是否发送过获取存储的请求
     */
    private boolean storageRequested = false;
    /**
     * Queried for a 0xFF frame when 0x21 arrives, so setDataCallback must be called before then.
     */
    private FrameParser dataCallback;


    /**
     * Copies the resistances last stored in handler fields, so callers must assign resistance and
     * resistance500 first.
     */
    MeasuredData buildMeasuredData(User currentUser, double weight)
    {
        MeasuredData measuredData = new MeasuredData();
        measuredData.setWeight(weight);
        measuredData.setScaleType(scaleType);
        measuredData.setResistance(resistance);
        measuredData.setResistance500(resistance500);
        MeasureHelper.calculate(currentUser, measuredData, listener.getFirstWeight());
        return measuredData;
    }

    public void setDataCallback(FrameParser dataCallback)
    {
        this.dataCallback = dataCallback;
    }


    @Override
    public void handleData(byte[] data)
    {
        switch (data[0])
        {
            case 0x10://--实时数据--
                // Byte 5 equal to 0 starts a measurement, which re-arms dataReceived so the next
                // final frame is reported.
                if (data[5] == 0)
                {
                    dataReceived = false;
                    listener.onBeginTransfer();
                }
                else if (data[5] == 1 && !storageRequested)//最终数据
                {
                    //发送确认包
                    byte[] sendBytes = PacketBuilder.buildSimplePacket(protocolVersion, 0x10);
                    // The acknowledgement is sent for every final frame, including repeats, but
                    // only the first is processed.
                    connection.send(sendBytes);

                    //处理收到的最终数据
                    if (!dataReceived)
                    {
                        dataReceived = true;
                        double weight = parseWeight(data[3], data[4]);
                        if (weight > 0)
                        {
                            // Resistances are unsigned 16-bit values taken from bytes 6-7 and 8-9.
                            resistance = toUInt16(data[6], data[7]);
                            resistance500 = toUInt16(data[8], data[9]);
                            MeasuredData measuredData = buildMeasuredData(CurrentUser.getCurrentUser(), weight);
                            listener.onReceiveData(measuredData);
                        }
                    }
                }
                break;
            case (byte) 0x12:
                listener.onBeginTransfer();
                divisor = data[10] == 1 ? 100d : 10d;
                // Replies with a 0x13 packet through send, then posts the time-sync write 100 ms
                // later on a background thread.
                byte[] sendBytes = PacketBuilder.buildPacket(0x13, protocolVersion, 1, 0x10, 0, 0, 0);
                connection.send(sendBytes);
                ThreadUtils.postToBackgroundDelayed(new DelayedWriteTask(this), 100L);
                break;
            case 0x21://--存储数据--
                Frame frame = dataCallback.findFrame((byte) 0xFF);
                // Only an 11-byte 0xFF frame is used, and payload byte 3 is the record count. The
                // byte is signed, so only counts from 1 to 127 start the request.
                if (frame != null && frame.length == 11)
                {
                    byte count = frame.payload[3];
                    LogUtil.log("存储数据个数：" + count);
                    if (count > 0)
                    {
                        //发送确认请求
                        storageRequested = true;
                        sendBytes = PacketBuilder.buildPacket(0x22, protocolVersion, new int[0]);
                        connection.sendNow(sendBytes);

                        // result is stamped with the MAC, protocol version, scale type and a
                        // matcher before the 0x23 records are added to it.
                        result.mac = mac;
                        result.type = protocolVersion;
                        result.scaleType = scaleType;
                        result.setMatcher(new RawMeasuredDataFactory());
                    }
                }
                break;
            case 0x23://--获取单条存储数据--
                long timeValue = 0;
                for (int i = 0; i < 4; i++)
                {
                    // Bytes 5-8 form a little-endian 32-bit second count, masked with 0xff to
                    // avoid sign extension. For example 0x10, 0x0E, 0x00, 0x00 gives 3600, one
                    // hour after the zero day.
                    timeValue |= ((long) data[5 + i] & 0xff) << (8 * i);
                }
                Date zeroDate = DateUtils.parseDay("2000-01-01");
                Date measuredAt = new Date(timeValue * 1000 + zeroDate.getTime());
                Date now = DateUtils.nowTruncated();
                // Any timestamp more than 355 days away from now is replaced with now.
                if (Math.abs(DateUtils.daysBetween(now, measuredAt)) > 355)
                {
                    measuredAt = now;
                }
                double weight = parseWeight(data[9], data[10]);
                if (weight > 0)
                {
                    resistance = toUInt16(data[11], data[12]);
                    resistance500 = toUInt16(data[13], data[14]);
                    // Users matched to this weight and resistance are stored with the record.
                    List<User> matchedUsers = UserApi.findUsersByMeasurement(weight, resistance);
                    MeasureRecord measureRecord = new MeasureRecord();
                    measureRecord.weight = weight;
                    measureRecord.resistance = resistance;
                    measureRecord.resistance500 = resistance500;
                    measureRecord.date = measuredAt;
                    measureRecord.users = matchedUsers;
                    result.records.add(measureRecord);
                }
                // Equal bytes 3 and 4 deliver the collected result, while byte 4 equal to 1
                // signals the start. A batch where both bytes are 1 takes only the delivery
                // branch.
                if (data[3] == data[4])
                {
                    listener.onReceivedStoredStoredData(result);
                }
                else if (data[4] == 1)
                {
                    listener.onBeginReceiveStorageData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void start()
    {
        // Clears only storageRequested; divisor, result and dataReceived keep their values.
        this.storageRequested = false;
    }

    public double parseWeight(byte high, byte low)
    {
        // Big-endian unsigned 16-bit value over the divisor: 0x1F, 0x40 is 8000, giving 80.0 with
        // divisor 100 or 800.0 with divisor 10.
        return (((high & 0xff) << 8) + (low & 0xff)) / divisor;
    }
}
