/*
 * Keeps the measurement record selected for the current user in a static field. fetchCurrent
 * reloads it as the latest record for CurrentUser's id. setCurrent keeps the field tied to that
 * user.
 */
package com.yolanda.cs10.common;

import android.util.Log;

import com.yolanda.cs10.measure.MeasuredDataDao;
import com.yolanda.cs10.model.MeasuredData;

/**当前选中的测量数据操作类
 */
public class CurrentMeasureData {

    private static MeasuredData current;

    public static MeasuredData fetchCurrent() {
        current = MeasuredDataDao.findLatestByUser(CurrentUser.getCurrentUserId());
        return current;
    }

    public static void setCurrent(MeasuredData data) {
        // A record whose owner differs from the current user is only logged and the old selection
        // stays. A null record passes this check, so setCurrent(null) clears the selection.
        if (data != null && data.getUserServerId() != CurrentUser.getCurrentUserId()) {
            Log.d("curData", "非当前用户数据");
        } else {
            CurrentMeasureData.current = data;
        }
    }

    public static MeasuredData getCurrent() {
        return current;
    }

    public static long getCurrentLocalId() {
        // Throws NullPointerException if nothing has been fetched or set yet.
        return current.getLocalId();
    }

}
