/*
 * Converts between Diary objects and the server's JSON. fromJson reads one server record. The
 * create and update paths each build a single-diary map, wrap it as {"diaries":[map]}, and send
 * that string as the form parameter named json. Create sends every field, with the date formatted
 * as yyyy-MM-dd HH:mm:ss, while update sends only the server id and content.
 */
package com.yolanda.cs10.service.diary;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 日记数据转换
 */
public class DiaryMapper {
    /**
     * json转日记对象
     *
     * @param json
     * @return
     */
    public static Diary fromJson(JSONObject json) {
        Diary diary = new Diary();
        // getLongValue gives 0 when diary_id is absent, while the boxed getLong, getInteger and
        // getDate calls below give null for absent keys.
        diary.setServerId(json.getLongValue("diary_id"));
        diary.setContent(json.getString("content"));
        diary.setHistoryDataId(json.getLong("measurement_id"));
        diary.setUserServerId(json.getLong("user_id"));
        diary.setMoodType(json.getInteger("mood_type"));
        diary.setWeatherType(json.getInteger("weather_type"));
        diary.setDate(json.getDate("local_created_at"));
        return diary;
    }

    /**
     * 转为创建的映射
     *
     * @param diary
     * @return
     */
    public static Map<String, Object> toCreateMap(Diary diary) {
        Map<String, Object> value = new HashMap<String, Object>();
        value.put("user_id", diary.getUserServerId());
        value.put("measurement_id", diary.getHistoryDataId());
        value.put("weather_type", diary.getWeatherType());
        value.put("mood_type", diary.getMoodType());
        // The pattern carries no time zone, so the server receives the device's local wall-clock
        // time.
        value.put("local_created_at", DateUtils.format2(diary.getDate(), "yyyy-MM-dd HH:mm:ss"));
        value.put("content", diary.getContent());
        return value;
    }

    /**
     * 转换为更新的映射
     *
     * @param diary
     * @return
     */
    public static Map<String, Object> toUpdateMap(Diary diary) {
        Map<String, Object> value = new HashMap<String, Object>();
        // Only id and content are sent, so mood, weather and date changes are not carried by an
        // update.
        value.put("diary_id", diary.getServerId());
        value.put("content", diary.getContent());
        return value;
    }

    public static AjaxParams toUpdateParams(Diary diary) {
        AjaxParams params = new AjaxParams();
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        data.add(toUpdateMap(diary));
        Map<String, Object> json = new HashMap<String, Object>();
        json.put("diaries", data);
        // The result is one form field, json, holding something like
        // {"diaries":[{"diary_id":7,"content":"..."}]}.
        params.put("json", JSON.toJSONString(json));
        return params;
    }

    /**
     * Uses the same envelope as toUpdateParams with a one-element list, which is why
     * CreateDiaryCallback reads only index 0 of diary_ids.
     */
    public static AjaxParams toCreateParams(Diary diary) {
        AjaxParams params = new AjaxParams();
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        data.add(DiaryMapper.toCreateMap(diary));
        Map<String, Object> json = new HashMap<String, Object>();
        json.put("diaries", data);
        params.put("json", JSON.toJSONString(json));
        return params;
    }
}
