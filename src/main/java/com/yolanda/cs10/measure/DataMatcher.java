/*
 * Strategy that StorageData.match uses to turn one stored scale record into a measurement for a
 * chosen user.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;

/**
 * 根据用户和设备记录生成测量数据
 */
public interface DataMatcher {
    MeasuredData build(User user, int type, MeasureRecord record);
}
