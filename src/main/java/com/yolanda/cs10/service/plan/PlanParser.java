/*
 * Turns server plan data into model objects: a fastjson object becomes a PlanGoalItem, and a plain
 * map becomes an ExercisePlanItem.
 */
package com.yolanda.cs10.service.plan;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 一些通用计划的工具类
 *
 */
public class PlanParser {
    /**
     * 将json转换为PlanGoalItem数据
     */
    public static PlanGoalItem parsePlanItem(JSONObject jsonObject) {
        PlanGoalItem planItem = new PlanGoalItem();
        planItem.setDayIndex(jsonObject.getInteger("id"));
        planItem.setName(jsonObject.getString("name"));
        planItem.setSubtitle(jsonObject.getString("intent"));
        planItem.setRemark(jsonObject.getString("description"));
        planItem.setTargetValue(jsonObject.getDouble("calorie"));
        // The intake_discrepancy figure becomes the actual value, next to calorie as the target
        // value.
        planItem.setActualValue(jsonObject.getDouble("intake_discrepancy"));

        return planItem;
    }

    /**
     * 将Map解析成 ExercisePlanItem 对象
     */
    public static ExercisePlanItem parseExercisePlanItem(Map<String, Object> exercise) {
        ExercisePlanItem planExe = new ExercisePlanItem();
        // Each value is read through toString, so numbers and numeric strings both parse. A
        // missing key throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        planExe.setId(Integer.parseInt(exercise.get("id").toString()));
        planExe.setName(exercise.get("name").toString());
        planExe.setDescription(exercise.get("description").toString());
        planExe.setCoefficient(Double.parseDouble(exercise.get("coefficient").toString()));

        return planExe;
    }
}
