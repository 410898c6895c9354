/*
 * One batch of stored scale records, with the scale's MAC and type. match delegates to the
 * DataMatcher given to setMatcher, then stamps the result with this batch's MAC and scaleType and
 * with the record's date. Without a matcher, or when the matcher returns null, match returns null.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙返回的存储记录与用户数据。
 */
public class StorageData {
    public int type;
    /**
     * Starts as true; dispatchStored proceeds only while it is still true.
     */
    public boolean matched = true;
    public List<MeasureRecord> records = new ArrayList<MeasureRecord>();
    private DataMatcher matcher;
    public String mac;
    public int scaleType;

    public MeasuredData match(User user, MeasureRecord record) {
        if (matcher != null) {
            MeasuredData data = matcher.build(user, scaleType, record);
            if (data != null) {
                data.setMac(mac);
                data.setScaleType(scaleType);
                data.setDate(record.date);
                return data;
            }
        }
        return null;
    }

    public void setMatcher(DataMatcher matcher) {
        this.matcher = matcher;
    }

    public boolean isSpecialType() {
        return type == 1 || type == 17;
    }
}
