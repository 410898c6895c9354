/*
 * Stand-in server (see StubServer): the measurement endpoints, v5/measurements.json and v5/measurements/*, as the
 * app's MeasureHelper, MeasuredDataConverter, MeasurementLoader and their handlers send and read them. A measurement
 * is kept as the app uploads it (MeasuredDataConverter.toParamMap) with its data_id; the rank (left_nums of
 * total_nums) is how many users' latest score this one beats.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Failure;
import stubserver.StubServer.Request;

final class Measurements {
    /** The fields MeasuredDataConverter.fromJson reads without a check: always answered, 0 when never sent. */
    private static final String[] REQUIRED = {"score", "weight", "bodyfat", "subfat", "visfat", "water", "bmr", "bodyage",
            "muscle", "bone", "bmi", "scale_type", "waistline", "hip", "resistance"};

    private Measurements() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("v5/measurements.json", r -> {
            JSONObject account = r.sessionUser();
            long userId = Long.parseLong(r.require("user_id"));
            visibleProfile(store, account, userId);
            List<JSONObject> list = ofUser(store, userId);
            if ("1".equals(r.get("last"))) {
                // The latest measurement with its rank (MeasureHelper.fetchLast / fetchLastRecords).
                if (list.isEmpty()) throw new Failure(40801, "暂无测量数据");
                JSONObject last = list.get(list.size() - 1);
                JSONObject data = new JSONObject();
                data.put("measurements", reply(last));
                rank(store, last, data);
                return data;
            }
            // A page for the charts (MeasurementLoader): from check_start_date (a day) on, the oldest `count`
            // records, newest first; a full page makes the app ask again from its newest day plus one.
            String from = r.get("check_start_date");
            int count = r.getInt("count", 600);
            JSONArray page = new JSONArray();
            for (JSONObject m : list) {
                if (page.size() >= count) break;
                if (from == null || m.getString("local_updated_at").compareTo(from) >= 0) page.add(reply(m));
            }
            java.util.Collections.reverse(page);
            JSONObject measurements = new JSONObject();
            measurements.put("measurement", page);
            JSONObject data = new JSONObject();
            data.put("measurements", measurements);
            return data;
        });
        server.on("v5/measurements/synchronize.json", r -> synchronize(store, r, null));
        server.on("v5/measurements/manual_synchronize.json", r -> {
            JSONObject account = r.sessionUser();
            JSONObject profile = visibleProfile(store, account, Long.parseLong(r.require("user_id")));
            // synchronous_status 1: the body details entered with the weight become the user's own.
            if (r.getInt("synchronous_status", 0) == 1 && profile.getLongValue("owner") == account.getLongValue("id")) {
                for (String field : new String[]{"birthday", "height", "waistline", "hip", "gender"}) {
                    if (r.get(field) != null) profile.put(field, r.get(field));
                }
            }
            return synchronize(store, r, profile.getLong("id"));
        });
        server.on("v5/measurements/single.json", r -> {
            JSONObject account = r.sessionUser();
            JSONObject m = store.measurements.get(Long.parseLong(r.require("measurement_id")));
            if (m == null) throw new Failure(40802, "该测量数据不存在");
            visibleProfile(store, account, m.getLongValue("user_id"));
            JSONObject data = new JSONObject();
            data.put("measurements", reply(m));
            return data;
        });
        server.on("v5/measurements/histories.json", r -> {
            // Ten days with measurements, from current_date backwards; each day is [date, newest, the others ...].
            JSONObject account = r.sessionUser();
            long userId = Long.parseLong(r.require("user_id"));
            visibleProfile(store, account, userId);
            String until = r.require("current_date");
            List<JSONObject> list = ofUser(store, userId);
            JSONArray days = new JSONArray();
            JSONArray day = null;
            for (int i = list.size() - 1; i >= 0; i--) {
                JSONObject m = list.get(i);
                String date = m.getString("local_updated_at").substring(0, 10);
                if (date.compareTo(until) > 0) continue;
                if (day == null || !date.equals(day.getString(0))) {
                    if (days.size() == 10) break;
                    day = new JSONArray();
                    day.add(date);
                    days.add(day);
                }
                day.add(reply(m));
            }
            JSONObject data = new JSONObject();
            data.put("measurements", days);
            return data;
        });
        server.on("v5/measurements/delete_history.json", r -> {
            JSONObject account = r.sessionUser();
            JSONObject m = store.measurements.get(Long.parseLong(r.require("measurement_id")));
            if (m == null) throw new Failure(40802, "该测量数据不存在");
            JSONObject profile = visibleProfile(store, account, m.getLongValue("user_id"));
            if (profile.getLongValue("owner") != account.getLongValue("id")) throw new Failure(40803, "不能删除他人的测量数据");
            store.measurements.remove(m.getLong("data_id"));
            return null;
        });
        server.on("v5/measurements/synchronize_qq.json", r -> {
            // The user's measurements go on to QQ Health with this openid and token; the stand-in keeps the binding
            // and records the request.
            JSONObject account = r.sessionUser();
            visibleProfile(store, account, Long.parseLong(r.require("user_id")));
            account.put("qq_health_openid", r.require("openid"));
            account.put("qq_health_token", r.require("access_token"));
            store.receive("qq_sync", r.params, account);
            return null;
        });
    }

    /**
     * Stores the measurements of the form field json ({"measurements":[...]}), a new one or one already sent
     * (the same user and local_updated_at), and answers their ids and ranks in the order sent.
     */
    private static Object synchronize(Store store, Request r, Long userId) throws Failure {
        JSONObject account = r.sessionUser();
        JSONArray sent = JSON.parseObject(r.require("json")).getJSONArray("measurements");
        JSONArray answered = new JSONArray();
        for (int i = 0; i < sent.size(); i++) {
            JSONObject m = sent.getJSONObject(i);
            if (userId != null) m.put("user_id", userId);
            visibleProfile(store, account, m.getLongValue("user_id"));
            if (m.getString("local_updated_at") == null) throw new Failure(40001, "缺少参数 local_updated_at");
            JSONObject stored = null;
            for (JSONObject old : store.measurements.values()) {
                if (old.getLongValue("user_id") == m.getLongValue("user_id")
                        && old.getString("local_updated_at").equals(m.getString("local_updated_at"))) {
                    stored = old;
                }
            }
            if (stored == null) {
                stored = new JSONObject();
                stored.put("data_id", store.newId());
                store.measurements.put(stored.getLong("data_id"), stored);
            }
            for (Map.Entry<String, Object> field : m.entrySet()) {
                if (!field.getKey().equals("data_id")) stored.put(field.getKey(), field.getValue());
            }
            JSONObject item = new JSONObject();
            item.put("data_id", stored.getLong("data_id"));
            item.put("local_updated_at", stored.getString("local_updated_at"));
            rank(store, stored, item);
            answered.add(item);
        }
        JSONObject measurements = new JSONObject();
        measurements.put("measurement", answered);
        JSONObject data = new JSONObject();
        data.put("measurements", measurements);
        return data;
    }

    /** left_nums: how many users' latest score is below this one's; total_nums: how many users have measured. */
    private static void rank(Store store, JSONObject m, JSONObject into) {
        Map<Long, JSONObject> latest = new HashMap<>();
        for (JSONObject each : store.measurements.values()) {
            JSONObject seen = latest.get(each.getLong("user_id"));
            if (seen == null || seen.getString("local_updated_at").compareTo(each.getString("local_updated_at")) <= 0) {
                latest.put(each.getLong("user_id"), each);
            }
        }
        int left = 0;
        for (JSONObject each : latest.values()) {
            if (each.getLongValue("user_id") != m.getLongValue("user_id") && each.getDoubleValue("score") < m.getDoubleValue("score")) {
                left++;
            }
        }
        into.put("left_nums", left);
        into.put("total_nums", Math.max(1, latest.size()));
    }

    /** A user's measurements, oldest first. */
    static List<JSONObject> ofUser(Store store, long userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : store.measurements.values()) {
            if (m.getLongValue("user_id") == userId) list.add(m);
        }
        list.sort(Comparator.comparing(m -> m.getString("local_updated_at")));
        return list;
    }

    /** A measurement as MeasuredDataConverter.fromJson reads it. */
    static JSONObject reply(JSONObject m) {
        JSONObject json = new JSONObject(new HashMap<>(m));
        for (String field : REQUIRED) {
            if (json.get(field) == null || "".equals(json.get(field))) json.put(field, 0);
        }
        json.remove("uuid");
        return json;
    }

    /** A profile the account may see: its own or a family member's, or one that shares its measurements with it (healths). */
    static JSONObject visibleProfile(Store store, JSONObject account, long profileId) throws Failure {
        JSONObject profile = store.profiles.get(profileId);
        if (profile == null) throw new Failure(40106, "用户不存在");
        if (profile.getLongValue("owner") == account.getLongValue("id")) return profile;
        for (JSONObject relation : store.relations) {
            if (relation.getLongValue("user_id") == account.getLongValue("id") && relation.getLongValue("follow_user_id") == profileId
                    && relation.getIntValue("my_measuring") != 0) {
                return profile;
            }
        }
        throw new Failure(40107, "没有权限查看该用户");
    }
}
