/*
 * Processes a ranking response: compares the user's own ranking with the one stored from the
 * previous request of the same kind and id, stores the new one, and builds one map per top_list
 * entry. The compareType picks which stored ranking is used: score, measurement, or the kicked
 * ranking for any other value. The top list maps and the user's own entry, possibly with a
 * last_ranking added, reach the callback through its two-argument onError.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.airhealth.fragment.AirhealthSelfCircleCompareFragment;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RankingListRequest extends Http {
    final String compareType;
    final int gender;
    final long rankingId;
    final SimpleCallback callback;

    RankingListRequest(ActivityHost host, String compareType, int gender, long rankingId, SimpleCallback callback) {
        super(host);
        this.compareType = compareType;
        this.gender = gender;
        this.rankingId = rankingId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        int lastRanking;
        JSONArray array = result.getJSONArray("top_list");
        JSONObject json = result.getJSONObject("my");
        // For score comparisons the stored ranking is read and written only when the requested
        // gender matches the logged-in user's gender, so other-gender lists leave both
        // last_ranking and the stored value unchanged.
        if (compareType.equals(AirhealthSelfCircleCompareFragment.SCORE_COMPARE)) {
            if (gender == CurrentUser.getLoginUser().getGender()) {
                // Reading before writing matters: if 7 is stored and the response ranking is 5,
                // json gains last_ranking 7 and 5 is stored for next time; a stored 0 adds no
                // last_ranking.
                lastRanking = AppPreferences.getSelfCircleCompareScore(rankingId);
                if (lastRanking != 0)
                    json.put("last_ranking", lastRanking);
                AppPreferences.setSelfCircleCompareScore(json.getInteger("ranking"), rankingId);
            }
        } else if (compareType.equals(AirhealthSelfCircleCompareFragment.MEASUREMENT_COMPARE)) {
            lastRanking = AppPreferences.getSelfCircleCompareMeasure(rankingId);
            if (lastRanking != 0)
                json.put("last_ranking", lastRanking);
            AppPreferences.setSelfCircleCompareMeasure(json.getInteger("ranking"), rankingId);
        } else {
            lastRanking = AppPreferences.getSelfCircleCompareGotKicked(rankingId);
            if (lastRanking != 0)
                json.put("last_ranking", lastRanking);
            AppPreferences.setSelfCircleCompareGotKicked(json.getInteger("ranking"), rankingId);
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<User> users = UserDao.getAllUsers();
        for (int i = 0; i < array.size(); i++) {
            Map<String, Object> contentMap = new HashMap<String, Object>();
            JSONObject object = array.getJSONObject(i);
            contentMap.put("isUserItself", object.getIntValue("i_flag"));
            contentMap.put("user_id", object.getLong("user_id"));
            contentMap.put("avatar", object.getString("avatar"));
            // Same name rule as for circle members: a matching local user supplies account_name,
            // and each non-matching user checked first writes the server's value.
            for (User user : users) {
                if (object.getLong("user_id") == user.getServerId()) {
                    contentMap.put("account_name", user.getName());
                    break;
                }
                contentMap.put("account_name", object.getString("account_name"));
            }
            contentMap.put("role_type", object.getIntValue("role_type"));
            contentMap.put("ranking", object.getIntValue("ranking"));
            contentMap.put("gender", object.getIntValue("gender"));
            // key is a Float for score comparisons and an int otherwise, so readers must expect
            // either type.
            if (compareType.equals(AirhealthSelfCircleCompareFragment.SCORE_COMPARE))
                contentMap.put("key", object.getFloat("value"));
            else contentMap.put("key", object.getIntValue("value"));
            list.add(contentMap);
        }

        callback.onError(list, json);
    }
}
