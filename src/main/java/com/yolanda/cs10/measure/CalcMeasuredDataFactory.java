/*
 * DataMatcher that builds a measurement from the record's weight alone through BodyMetrics,
 * ignoring the scale type argument and both resistance fields.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;

public class CalcMeasuredDataFactory implements DataMatcher {

    @Override
    public MeasuredData build(User user, int type, MeasureRecord record) {
        return BodyMetrics.buildMeasurement(user, record.weight);
    }
}
