/*
 * Static helpers that convert between server fields and app objects. parseExpert reads an expert
 * profile JSON into an Expert. The build methods produce AjaxParams for a view listing and for a
 * device. buildErrorsParams turns each CrashInfo into a map through toErrorMap and sends the whole
 * list as one JSON string field.
 */
package com.yolanda.cs10.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.model.YolandaImage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 请求参数
 */
public class RequestParams {
    public static Expert parseExpert(JSONObject json) {
        Expert expert;
        // A null or empty object yields null instead of an Expert, so callers must check the
        // result.
        if (json != null && !json.isEmpty()) {
            expert = new Expert();
            expert.setServerId(json.getLong("user_id"));

            expert.setName(json.getString("account_name"));
            expert.setAvatar(json.getString("avatar"));
            expert.expertTypeUrl = json.getString("category_img");

            expert.organizationName = json.getString("club_name");
            // If either field is missing, getString gives null and the concatenation inserts the
            // text "null".
            expert.shortIntroducation = json.getString("certificate")
                    + " " + json.getString("experience");
            expert.specialityString = json.getString("specialty");

            // Scores arrive as strings. Float.parseFloat turns "4.5" into 4.5f, but throws on a
            // missing or non-numeric value, which aborts the whole parse.
            expert.starScore = Float.parseFloat(json.getString("star_rating"));
            expert.expertRelationStatus = json.getInteger("relation_status");
            expert.recommendScore = Float.parseFloat(json.getString("recommend_count"));
            expert.serviceScore = Float.parseFloat(json.getString("attitude_count"));
            expert.majorScore = Float.parseFloat(json.getString("professional_count"));
            expert.topicNumber = json.getLong("topic_count");
            expert.fansNumber = json.getLong("fans_count");
            JSONArray imageArray = json.getJSONArray("img_list");
            // A missing img_list leaves imageArray null, so size() throws. Otherwise the list is
            // sized to the array and keeps the server's order.
            expert.urlArray = new ArrayList<YolandaImage>(imageArray.size());
            for (int i = 0; i < imageArray.size(); i++) {
                JSONObject objImage = imageArray.getJSONObject(i);
                YolandaImage yolandaImage = new YolandaImage();
                yolandaImage.setThumbUrl(objImage.getString("thumb"));
                yolandaImage.setLargeUrl(objImage.getString("enlarge"));
                expert.urlArray.add(yolandaImage);
            }
            expert.reviewNum = json.getLong("review_num");
        } else {
            expert = null;
        }
        return expert;
    }

    private static Map<String, Object> toErrorMap(CrashInfo crashInfo) {
        Map<String, Object> errorMap = new HashMap<String, Object>();
        errorMap.put("user_id", crashInfo.getUserId());
        errorMap.put("login", crashInfo.getLogin());
        // appearAt is treated as epoch milliseconds and sent as text in the yyyy-MM-dd HH:mm:ss
        // pattern instead of a number.
        errorMap.put("error_appear_at", DateUtils.format2(new Date(crashInfo.getAppearAt()), "yyyy-MM-dd HH:mm:ss"));
        errorMap.put("error_message", crashInfo.getMessage());
        return errorMap;
    }

    public static AjaxParams buildViewParams(long viewTypeId, String requestFlag, int pageSize, String lastUpdateTime) {
        AjaxParams params = new AjaxParams();
        // A stored role type of 2 replaces the login user's id with the public circle's id plus
        // role_type 2. Any other value sends user_id.
        if (AppPreferences.getInt("cur_role_type") != 2) {
            params.put("user_id", CurrentUser.getLoginUser().getServerId());
        } else {
            //当前圈子id
            Circle circle = DataAccess.getPublicCircle();
            params.put("club_id", circle.getServerId());
            //传递角色
            params.put("role_type", 2);
        }
        params.put("view_id", viewTypeId);
        params.put("request_flag", requestFlag);
        // A blank time omits the parameter entirely rather than sending an empty value.
        if (StringUtils.isNotBlank(lastUpdateTime)) {
            LogUtil.debug("ysw", "lastUpdateTime:" + lastUpdateTime);
            params.put("last_update_time", lastUpdateTime);
        }
        return params;
    }

    /**
     * 将设备参数转化为请求参数
     * @param yolandaDevice
     * @return
     */
    public static AjaxParams buildDeviceParams(YolandaDevice yolandaDevice) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("user_id", yolandaDevice.getUserServerId());
        String scaleTypeName = MeasureHelper.toScaleName(yolandaDevice.getScaleType());
        // A non-zero device code is appended to the scale name: name "S" with code 3 gives "S3".
        // Code 0 sends the bare name.
        if (yolandaDevice.getDeviceCode() != 0) {
            scaleTypeName += yolandaDevice.getDeviceCode();
        }
        ajaxParams.put("actual_device_type", scaleTypeName);
        ajaxParams.put("scale_type", yolandaDevice.getScaleType());
        ajaxParams.put("demo", yolandaDevice.getRemark());
        ajaxParams.put("mac", yolandaDevice.getMac());
        return ajaxParams;
    }

    public static AjaxParams buildErrorsParams(List<CrashInfo> errorList) {
        AjaxParams params = new AjaxParams();
        // One map per CrashInfo, in list order; an empty list sends the JSON text "[]".
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>(errorList.size());
        for (int i = 0; i < errorList.size(); i++) {
            CrashInfo errorInfo = errorList.get(i);
            Map<String, Object> errorMap = toErrorMap(errorInfo);
            mapList.add(errorMap);
        }
        String errorsJson = JSON.toJSONString(mapList);
        params.put("errors_json", errorsJson);
        return params;
    }
}
