/*
 * Turns a club JSON object from the server into a Circle model, either in full with images,
 * contact and map details, or as a shorter summary. Both methods return null for a null or empty
 * object and otherwise build a fresh Circle, so callers must handle a null result.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.YolandaImage;

import java.util.ArrayList;

public class CircleParser {

    public static Circle parseCircle(final JSONObject clubObject) {
        Circle currentCircle = null;
        if (clubObject == null || clubObject.isEmpty()) {
            return currentCircle;
        }
        currentCircle = new Circle();

        // Numeric fields read with getIntValue or getLongValue become 0 when the key is absent,
        // while getString yields null for a missing text field.
        currentCircle.setServerId(clubObject.getLong("club_id"));
        currentCircle.circleCode = clubObject.getString("club_code");
        currentCircle.circleType = clubObject.getIntValue("club_type");
        currentCircle.setName(clubObject.getString("club_name"));
        currentCircle.manageFlag = clubObject.getIntValue("manage_flag");
        currentCircle.clubCategoryId = clubObject.getIntValue("club_category_id");
        currentCircle.circleBgUrl = clubObject.getString("back_images");
        currentCircle.peopleNumber = clubObject.getIntValue("member_count");
        currentCircle.permission = clubObject.getIntValue("club_purview");
        currentCircle.setAvatar(clubObject.getString("avatar"));
        currentCircle.topicNumber = clubObject.getLongValue("topic_count");
        currentCircle.status = clubObject.getIntValue("club_status");
        currentCircle.introductionString = clubObject.getString("description");

        // The object must carry img_list, since size() is called on it; each entry becomes one
        // YolandaImage with its thumb and enlarge URLs, kept in server order.
        JSONArray imageArray = clubObject.getJSONArray("img_list");
        currentCircle.showImages = new ArrayList<YolandaImage>(imageArray.size());
        for (int j = 0; j < imageArray.size(); j++) {
            JSONObject imageJsonObject = imageArray.getJSONObject(j);
            YolandaImage image = new YolandaImage();
            image.setThumbUrl(imageJsonObject.getString("thumb"));
            image.setLargeUrl(imageJsonObject.getString("enlarge"));
            currentCircle.showImages.add(image);
        }
        currentCircle.contactName = clubObject.getString("contact");
        currentCircle.address = clubObject.getString("address");
        currentCircle.setPhone(clubObject.getString("tel"));
        currentCircle.mapUrl = clubObject.getString("map");
        currentCircle.mapThumbUrl = clubObject.getString("map_thumb");

        // Only the full parser treats user_info as optional; when it is absent, createUserName is
        // left unset.
        if (clubObject.containsKey("user_info")) {
            currentCircle.createUserName = clubObject.getJSONObject("user_info").getString("account_name");
        }
        return currentCircle;

    }

    public static Circle parseCircleSummary(JSONObject clubObject) {
        Circle circle = null;
        if (clubObject == null || clubObject.isEmpty()) {
            return circle;
        }

        circle = new Circle();

        circle.setServerId(clubObject.getLong("club_id"));
        circle.setCircleCode(clubObject.getString("club_code"));
        circle.setName(clubObject.getString("club_name"));
        circle.setPeopleNumber(clubObject.getIntValue("member_count"));
        circle.setTopicNumber(clubObject.getIntValue("topic_count"));
        circle.setIntroductionString(clubObject.getString("description"));
        circle.setCircleBgUrl(clubObject.getString("back_images"));
        circle.setPermission(clubObject.getIntValue("club_purview"));
        // Unlike parseCircle, this reads user_info without a presence check, so a summary object
        // must contain it; topic_count is read here as an int but as a long in parseCircle.
        circle.setCreateUserName(clubObject.getJSONObject("user_info").getString("account_name"));

        return circle;
    }
}
