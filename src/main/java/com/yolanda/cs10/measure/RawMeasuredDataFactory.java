/*
 * DataMatcher that copies the record's weight and both resistances into a new measurement and runs
 * full body-composition calculation for the user.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;

public class RawMeasuredDataFactory implements DataMatcher {

    @Override
    public MeasuredData build(User user, int type, MeasureRecord record) {
        MeasuredData measuredData = new MeasuredData();
        measuredData.setWeight(record.weight);
        measuredData.setScaleType(type);
        measuredData.setResistance(record.resistance);
        measuredData.setResistance500(record.resistance500);
        // calculate changes measuredData in place; because the first weight is 0, a type-3 user
        // gets the absolute value of the raw weight.
        MeasureHelper.calculate(user, measuredData, 0);
        return measuredData;
    }
}
