/*
 * Fills the health-expert card from a server array: each element is parsed into a new Expert
 * stored on the fragment. The avatar, expert-type image, invitation tip, name and star score are
 * then shown from that Expert.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.util.ImageUtils2;

/**
 * 解析专家信息并显示
 */
class ExpertInfoLoader extends SimpleCallback<JSONArray> {
    final MyHealthExpertFragment expertFragment;

    ExpertInfoLoader(MyHealthExpertFragment myHealthExpertFragment) {
        expertFragment = myHealthExpertFragment;
    }

    @Override
    public void onSuccess(JSONArray jArray) {
        // Each pass overwrites expertFragment.expert, so with several elements only the last one
        // is displayed. An empty array leaves expert as it was before the call.
        for (int i = 0; i < jArray.size(); i++) {
            JSONObject jObject = jArray.getJSONObject(i);
            expertFragment.expert = new Expert();
            expertFragment.expert.setServerId(jObject.getLong("user_id"));
            expertFragment.expert.setName(jObject.getString("account_name"));
            expertFragment.expert.setAvatar(jObject.getString("avatar"));
            expertFragment.expert.expertTypeUrl = jObject.getString("category_img");
            expertFragment.expert.shortIntroducation = jObject.getString("certificate");
            // star_rating arrives as a string and is parsed, so "4.5" becomes 4.5f; a non-numeric
            // string makes parseFloat throw NumberFormatException.
            expertFragment.expert.starScore = Float.parseFloat(jObject.getString("star_rating"));
        }
        ImageUtils2.displayImageWithPlaceholder(expertFragment.expert.getAvatar(), expertFragment.avatarIv, R.drawable.avatar_default);
        ImageUtils2.displayImage(expertFragment.expert.expertTypeUrl, expertFragment.expertTypeIv);
        expertFragment.expertTip.setText("是否邀请" + expertFragment.expert.getName() + "健康专家帮您达成");
        expertFragment.expertNameTv.setText(expertFragment.expert.getName());
        expertFragment.expertStarView.setScore(expertFragment.expert.starScore);
    }
}
