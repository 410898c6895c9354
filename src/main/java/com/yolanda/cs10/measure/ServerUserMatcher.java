/*
 * DataMatcher that returns the first server measurement on the record whose user server id equals
 * the user's, ignoring the type argument. It returns null when the list is null or when nothing
 * matches.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;

public class ServerUserMatcher implements DataMatcher {

    @Override
    public MeasuredData build(User user, int type, MeasureRecord record) {
        if (record.measurements != null)
            for (int i = 0; i < record.measurements.size(); i++) {
                if (record.measurements.get(i).getUserServerId() == user.getServerId()) {
                    return record.measurements.get(i);
                }
            }
        return null;
    }
}
