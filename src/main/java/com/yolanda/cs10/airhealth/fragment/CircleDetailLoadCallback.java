/*
 * Copies a circle-detail reply onto the join page's circle (topic count, status, images, contact,
 * address, phone and map link), then opens the detail page for it.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.YolandaImage;

import java.util.ArrayList;

class CircleDetailLoadCallback extends SimpleCallback<JSONObject> {

    final CircleListClickAddFragment owner;

    CircleDetailLoadCallback(CircleListClickAddFragment fragment){
        this.owner=fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        owner.circle.topicNumber = result.getLong("topic_count");
        owner.circle.status = result.getInteger("club_status");
        //显示图片url
        JSONArray imgs = result.getJSONArray("img_list");
        // Each img_list entry becomes one YolandaImage, with thumb as the thumbnail URL and
        // enlarge as the large URL. The list is rebuilt rather than appended to.
        owner.circle.showImages = new ArrayList<YolandaImage>(imgs.size());
        for (int i = 0; i < imgs.size(); i++) {
            JSONObject o = imgs.getJSONObject(i);
            YolandaImage yi = new YolandaImage();
            yi.setThumbUrl(o.getString("thumb"));
            yi.setLargeUrl(o.getString("enlarge"));
            owner.circle.showImages.add(yi);
        }

        //联系人
        owner.circle.contactName = result.getString("contact");

        owner.circle.address = result.getString("address");
        owner.circle.setPhone(result.getString("tel"));
        //地图url
        owner.circle.mapUrl = result.getString("map");
        // Runs only after all fields are set, so the detail page gets the complete data.
        owner.turnTo(new CircleDetailFragment().setCircle(owner.circle));
    }
}
