/*
 * Handles weight-only scales. Command 16 delivers a single stable live weight, and command 17
 * turns a stored weight into a StorageData record whose users are matched by that weight. Both
 * paths share dataReceived, so at most one result is delivered until a command-16 start frame
 * resets the flag.
 */
package com.yolanda.cs10.measure.protocol.handler;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.measure.CalcMeasuredDataFactory;
import com.yolanda.cs10.measure.MeasureRecord;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.NumberUtil;

import java.util.List;

/**
 * 解析只有体重的数据
 */
public class BasicWeightHandler extends BaseHandler {

    /**
     * Weight is read from bytes 3 and 4 as unsigned tenths, then BodyMetrics builds the
     * measurement for the given user.
     */
    public MeasuredData parseStableData(User user, byte[] data) {
        int[] v = new int[data.length];

        for (int i = 0; i < v.length; i++) {
            v[i] = data[i] & 0xff;
        }

        MeasuredData result = BodyMetrics.buildMeasurement(user, toWeightAt(v, 3, 4));

        result.setScaleType(scaleType);
        result.setMac(mac);
        // 用户类型为3时，计算本次体重减去第一次称量的体重
        if (user.getUserType() == 3 && listener.getFirstWeight() != 0) {
            result.setWeight(NumberUtil.round(Math.abs(result.getWeight() - listener.getFirstWeight())));
        }
        return result;
    }

    @Override
    public void handleData(byte[] data) {
        if (data[0] == 16) {
            // Byte 1 is the stage: 0 starts a new weighing, 1 carries the stable weight.
            if (data[1] == 0x00) {
                dataReceived = false;
                listener.onBeginTransfer();
            } else if (data[1] == 0x01) {
                if (!dataReceived) {
                    LogUtil.log("收到稳定的数据");
                    dataReceived = true;
                    MeasuredData mdata = parseStableData(CurrentUser.getCurrentUser(), data);
                    listener.onReceiveData(mdata);
                }
            }
        } else if (data.length > 1 && data[0] == 17) {
            if (!dataReceived) {    // 只上传1笔称量数据
                dataReceived = true;
                double weight = toWeight(data[3], data[4]);

                // 匹配使用者
                List<User> users = UserApi.findNearestUsers(weight, Integer.MAX_VALUE);
                result.scaleType = scaleType;
                result.type = protocolVersion;
                result.mac = mac;
                result.setMatcher(new CalcMeasuredDataFactory());

                // The record carries only weight, time and candidate users; no body composition is
                // parsed here.
                MeasureRecord record = new MeasureRecord();
                record.weight = weight;
                record.date = DateUtils.nowTruncated();
                record.users = users;
                result.records.add(record);
                listener.onReceivedStoredStoredData(result);
            }
        }
    }

}
