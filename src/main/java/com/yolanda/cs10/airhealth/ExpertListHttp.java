/*
 * Parses the expert listing response into a list of expert categories and a list of experts, and
 * delivers both together in one callback call. The category list starts with a synthetic "all"
 * entry, followed by the server's categories in order.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.airhealth.view.ExpertType;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.ArrayList;
import java.util.List;

final class ExpertListHttp extends Http {
    final SimpleCallback callback;

    ExpertListHttp(final ActivityHost activity, final SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject object) {
        // Both arrays must be present in the response, since the loops below call size() on them.
        JSONArray expertTypeArray = object.getJSONArray("expert_category");
        JSONArray expertArray = object.getJSONArray("expert_list");
        List<ExpertType> expertTypes = new ArrayList<ExpertType>();
        // This entry has id 0 and a null image URL, so index 0 of the category list is always this
        // entry rather than a server category.
        expertTypes.add(new ExpertType("全部", 0L, null));

        List<Expert> experts = new ArrayList<Expert>();
        for (int i = 0; i < expertTypeArray.size(); i++) {
            ExpertType expertType = new ExpertType();
            JSONObject et = expertTypeArray.getJSONObject(i);
            expertType.id = et.getLong("id");
            expertType.expertName = et.getString("category_name");
            expertType.imageViewUrl = et.getString("category_img");
            expertTypes.add(expertType);
        }
        for (int i = 0; i < expertArray.size(); i++) {
            Expert expert = new Expert();
            JSONObject ex = expertArray.getJSONObject(i);
            expert.setServerId(ex.getLong("user_id"));
            expert.setName(ex.getString("account_name"));
            expert.setAvatar(ex.getString("avatar"));
            expert.expertTypeUrl = ex.getString("category_img");
            expert.organizationName = ex.getString("club_name");
            // Certificate and experience are joined by one space, e.g. "A" and "B" give "A B".
            expert.shortIntroducation = ex.getString("certificate") + " " + ex.getString("experience");
            expert.specialityString = ex.getString("specialty");
            // Rating and relation status arrive as strings and are parsed here; a missing or
            // non-numeric value throws, which stops the whole parse before the callback runs.
            expert.starScore = Float.parseFloat(ex.getString("star_rating"));
            expert.expertRelationStatus = Integer.parseInt(ex.getString("relation_status"));
            experts.add(expert);
        }
        callback.onError(expertTypes, experts);
    }

}
