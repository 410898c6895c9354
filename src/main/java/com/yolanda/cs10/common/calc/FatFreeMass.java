package com.yolanda.cs10.common.calc;

import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.NumberUtil;

/*****************************************
 * 功    能：去脂体重
 ****************************************/
public class FatFreeMass {

    /**
     * 去脂体重计算
     * 步骤：
     * 1.去脂体重 = 体重 * (1 - 体脂率 / 100) (kg)
     * @param data 数据
     */
    public static double leanBodyMass(MeasuredData data){
        double weight = data.getWeight();
        // Body fat is a percentage. For example, 70 kg at 20 gives 56 kg.
        double result = weight * (1 - data.getBodyfat() / 100);
        return NumberUtil.round(result);
    }
}
