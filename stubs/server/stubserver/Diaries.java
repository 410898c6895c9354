/*
 * Stand-in server (see StubServer): the diary endpoints, v5/diaries.json and v5/diaries/{list, delete,
 * update_diary}.json, as the app's DiaryHelper, DiaryMapper, DiaryLoadTask and their callbacks send and read them.
 * A diary (Store.diaries) belongs to one of the account's profiles and may name one of its measurements.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Failure;

final class Diaries {
    private Diaries() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("v5/diaries.json", r -> {
            // The form field json holds {"diaries":[...]}; the ids are answered in the order sent.
            JSONObject account = r.sessionUser();
            JSONArray sent = JSON.parseObject(r.require("json")).getJSONArray("diaries");
            JSONArray ids = new JSONArray();
            for (int i = 0; i < sent.size(); i++) {
                JSONObject diary = sent.getJSONObject(i);
                own(store, account, diary.getLongValue("user_id"));
                if (diary.getString("local_created_at") == null) throw new Failure(40001, "缺少参数 local_created_at");
                JSONObject stored = new JSONObject();
                stored.put("diary_id", store.newId());
                for (String field : new String[]{"user_id", "measurement_id", "mood_type", "weather_type", "local_created_at", "content"}) {
                    stored.put(field, diary.get(field));
                }
                store.diaries.add(stored);
                ids.add(stored.getLong("diary_id"));
            }
            JSONObject data = new JSONObject();
            data.put("diary_ids", ids);
            return data;
        });
        server.on("v5/diaries/update_diary.json", r -> {
            // Only the content of a diary changes.
            JSONObject account = r.sessionUser();
            JSONArray sent = JSON.parseObject(r.require("json")).getJSONArray("diaries");
            for (int i = 0; i < sent.size(); i++) {
                JSONObject diary = find(store, account, sent.getJSONObject(i).getLongValue("diary_id"));
                diary.put("content", sent.getJSONObject(i).getString("content"));
            }
            return null;
        });
        server.on("v5/diaries/delete.json", r -> {
            store.diaries.remove(find(store, r.sessionUser(), Long.parseLong(r.require("diary_id"))));
            return null;
        });
        server.on("v5/diaries/list.json", r -> {
            // A profile's diaries, newest first (DiaryHelper.mergeDiaries merges them so).
            long userId = Long.parseLong(r.require("user_id"));
            own(store, r.sessionUser(), userId);
            JSONArray list = new JSONArray();
            for (JSONObject diary : store.diaries) {
                if (diary.getLongValue("user_id") == userId) list.add(diary);
            }
            list.sort((a, b) -> ((JSONObject) b).getString("local_created_at").compareTo(((JSONObject) a).getString("local_created_at")));
            JSONObject data = new JSONObject();
            data.put("diaries", list);
            return data;
        });
    }

    private static void own(Store store, JSONObject account, long profileId) throws Failure {
        JSONObject profile = store.profiles.get(profileId);
        if (profile == null || profile.getLongValue("owner") != account.getLongValue("id")) throw new Failure(40106, "用户不存在");
    }

    private static JSONObject find(Store store, JSONObject account, long id) throws Failure {
        for (JSONObject diary : store.diaries) {
            if (diary.getLongValue("diary_id") == id) {
                own(store, account, diary.getLongValue("user_id"));
                return diary;
            }
        }
        throw new Failure(40701, "该日记不存在");
    }
}
