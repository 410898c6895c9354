/*
 * Stand-in server (see StubServer): the 21-day plan endpoints, v5/twentyone_plans/*.json, as the app's PlanUtils,
 * PlanParser, FoodJsonParser.toPlanItems and the Http classes of service/plan send and read them, and
 * v5/twentyone_plans/allow_push.json (UserApi.setPushEnabled). A plan (Store.plans) belongs to a user profile: the
 * chosen plan (a daily calorie gap, part of it eaten less) and profession (an activity factor) from the seed
 * (seed.json "twentyone_plans"), and one detail a plan day made from a measurement: the day's intake and sport
 * targets from the body's basal need. What was eaten and done comes from the owner's food days (Foods).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.List;

import stubserver.StubServer.Failure;

final class Plans {
    /** Each meal's share of the day's intake target, and each sport's share of the burn target (Foods.MEALS order). */
    private static final double[] SHARES = {0.30, 0.05, 0.35, 0.05, 0.20, 0.05, 0.70, 0.30};
    private static final String[] MEAL_NAMES = {"早餐", "上午茶", "午餐", "下午茶", "晚餐", "夜宵", "有氧运动", "无氧运动"};
    private static final int DAYS = 21;

    private Plans() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("v5/twentyone_plans/allow_push.json", r -> {
            r.sessionUser().put("push_flag", r.getInt("push_flag", 1) == 1 ? 1 : 0);
            return null;
        });
        server.on("v5/twentyone_plans/user_plan_start.json", r -> {
            JSONObject profile = ownProfile(store, r);
            JSONObject plan = running(store, profile);
            if (plan != null) return planMap(store, plan);
            JSONObject data = choices(store, profile);
            data.put("plan_start_date", "");
            return data;
        });
        server.on("v5/twentyone_plans/user_plan_create.json", r -> {
            // The plan starts today, with the chosen measurement as day 1.
            JSONObject profile = ownProfile(store, r);
            if (running(store, profile) != null) throw new Failure(40601, "您已有正在进行的计划");
            JSONObject kind = seedItem(store, "plan", r.getInt("plan_id", 0));
            JSONObject profession = seedItem(store, "profession", r.getInt("profession_id", 0));
            if (kind == null || profession == null) throw new Failure(40602, "计划或职业不存在");
            JSONObject measurement = measurementOf(store, profile, r.require("measurement_id"));
            JSONObject plan = new JSONObject();
            plan.put("id", store.newId());
            plan.put("user_id", profile.getLong("id"));
            plan.put("plan_id", kind.getIntValue("id"));
            plan.put("profession_id", profession.getIntValue("id"));
            plan.put("start_date", LocalDate.now().toString());
            plan.put("status", 0);
            plan.put("details", new JSONArray());
            store.plans.add(plan);
            detail(store, plan, profile, measurement, LocalDate.now());
            JSONObject userPlan = new JSONObject();
            userPlan.put("id", plan.getLong("id"));
            userPlan.put("plan_id", plan.getIntValue("plan_id"));
            userPlan.put("profession_id", plan.getIntValue("profession_id"));
            userPlan.put("start_date", plan.getString("start_date"));
            JSONObject data = new JSONObject();
            data.put("user_plan", userPlan);
            return data;
        });
        server.on("v5/twentyone_plans/details_create.json", r -> {
            JSONObject profile = ownProfile(store, r);
            JSONObject plan = running(store, profile);
            if (plan == null) throw new Failure(40603, "您还没有开始计划");
            LocalDate date = LocalDate.parse(r.require("created_date").substring(0, 10));
            long position = position(plan, date);
            if (position < 1 || position > DAYS) throw new Failure(40604, "该日期不在计划之内");
            detail(store, plan, profile, measurementOf(store, profile, r.require("measurement_id")), date);
            return null;
        });
        server.on("v5/twentyone_plans/details_step.json", r -> {
            JSONObject plan = running(store, ownProfile(store, r));
            if (plan == null) throw new Failure(40603, "您还没有开始计划");
            return planMap(store, plan);
        });
        server.on("v5/twentyone_plans/plan_start.json", r -> {
            // A day of the plan: its tasks when it has a detail, else the measurements to make one from.
            JSONObject profile = ownProfile(store, r);
            JSONObject plan = running(store, profile);
            if (plan == null) throw new Failure(40603, "您还没有开始计划");
            LocalDate date = LocalDate.parse(r.get("current_date", r.require("created_date")).substring(0, 10));
            JSONObject detail = detailOn(plan, date);
            if (detail == null) {
                JSONObject data = new JSONObject();
                data.put("measurements", measurementsUntil(store, profile, date));
                return data;
            }
            return tasks(store, plan, profile, detail);
        });
        server.on("v5/twentyone_plans/get_current_user_plan_datas.json", r -> {
            JSONObject profile = ownProfile(store, r);
            JSONObject plan = running(store, profile);
            JSONObject detail = plan == null ? null : detailOn(plan, LocalDate.now());
            JSONObject data = new JSONObject();
            if (detail == null) {
                data.put("page_type", "measurement");
                data.put("measurement_ary", measurementsUntil(store, profile, LocalDate.now()));
            } else {
                JSONObject tasks = tasks(store, plan, profile, detail);
                data.put("page_type", "details");
                data.put("details_show", tasks.getJSONArray("details_list"));
                data.put("weight", tasks.getJSONArray("weight"));
            }
            return data;
        });
        server.on("v5/twentyone_plans/user_plan_cancel.json", r -> {
            JSONObject plan = running(store, ownProfile(store, r));
            if (plan == null) throw new Failure(40603, "您还没有开始计划");
            plan.put("status", 2);
            return null;
        });
        server.on("v5/twentyone_plans/user_plan_finish.json", r -> {
            // A plan is finished once its 21 days are over.
            JSONObject plan = running(store, ownProfile(store, r));
            int flag = 0;
            if (plan != null && position(plan, LocalDate.now()) > DAYS) {
                plan.put("status", 1);
                flag = 1;
            }
            JSONObject data = new JSONObject();
            data.put("finish_flag", flag);
            return data;
        });
        server.on("v5/twentyone_plans/user_plan_list.json", r -> {
            // The plans done before (finished or given up), newest first.
            JSONObject profile = ownProfile(store, r);
            JSONArray list = new JSONArray();
            for (int i = store.plans.size() - 1; i >= 0; i--) {
                JSONObject plan = store.plans.get(i);
                if (plan.getLongValue("user_id") == profile.getLongValue("id") && plan.getIntValue("status") != 0) {
                    list.add(planMap(store, plan));
                }
            }
            JSONObject data = new JSONObject();
            data.put("plan_list", list);
            return data;
        });
        server.on("v5/twentyone_plans/quickly_button.json", r -> {
            // quickly_flag: 0 no plan (choose one), 1 the 21 days are over (the report), 3 today's tasks and foods,
            // 4 today has no detail yet (choose a measurement).
            JSONObject profile = ownProfile(store, r);
            JSONObject plan = running(store, profile);
            JSONObject data;
            if (plan == null) {
                data = choices(store, profile);
                data.put("quickly_flag", 0);
            } else if (position(plan, LocalDate.now()) > DAYS) {
                data = planMap(store, plan);
                data.put("quickly_flag", 1);
            } else if (detailOn(plan, LocalDate.now()) != null) {
                data = tasks(store, plan, profile, detailOn(plan, LocalDate.now()));
                data.put("quickly_flag", 3);
            } else {
                data = new JSONObject();
                data.put("measurement", measurementsUntil(store, profile, LocalDate.now()));
                data.put("quickly_flag", 4);
            }
            return data;
        });
    }

    /** The profile of user_id, one of the session account's own. */
    private static JSONObject ownProfile(Store store, StubServer.Request r) throws Failure {
        JSONObject account = r.sessionUser();
        JSONObject profile = store.profiles.get(Long.parseLong(r.require("user_id")));
        if (profile == null || profile.getLongValue("owner") != account.getLongValue("id")) throw new Failure(40106, "用户不存在");
        return profile;
    }

    private static JSONObject running(Store store, JSONObject profile) {
        for (JSONObject plan : store.plans) {
            if (plan.getLongValue("user_id") == profile.getLongValue("id") && plan.getIntValue("status") == 0) return plan;
        }
        return null;
    }

    /** A plan kind ("plan") or profession ("profession") of the seed by its id. */
    private static JSONObject seedItem(Store store, String kind, int id) {
        JSONArray items = store.seed.getJSONObject("twentyone_plans").getJSONArray(kind);
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("id") == id) return items.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject measurementOf(Store store, JSONObject profile, String id) throws Failure {
        JSONObject m = store.measurements.get(Long.parseLong(id));
        if (m == null || m.getLongValue("user_id") != profile.getLongValue("id")) throw new Failure(40802, "该测量数据不存在");
        return m;
    }

    /** What a new plan is chosen from: the plans, the professions and the profile's recent measurements. */
    private static JSONObject choices(Store store, JSONObject profile) {
        JSONObject data = new JSONObject();
        data.put("plan", store.seed.getJSONObject("twentyone_plans").getJSONArray("plan"));
        data.put("profession", store.seed.getJSONObject("twentyone_plans").getJSONArray("profession"));
        data.put("measurements", measurementsUntil(store, profile, LocalDate.now()));
        return data;
    }

    /** The profile's last ten measurements up to a day, newest first. */
    private static JSONArray measurementsUntil(Store store, JSONObject profile, LocalDate date) {
        List<JSONObject> list = Measurements.ofUser(store, profile.getLongValue("id"));
        JSONArray answer = new JSONArray();
        for (int i = list.size() - 1; i >= 0 && answer.size() < 10; i--) {
            if (list.get(i).getString("local_updated_at").substring(0, 10).compareTo(date.toString()) <= 0) {
                answer.add(Measurements.reply(list.get(i)));
            }
        }
        return answer;
    }

    private static long position(JSONObject plan, LocalDate date) {
        return ChronoUnit.DAYS.between(LocalDate.parse(plan.getString("start_date")), date) + 1;
    }

    private static JSONObject detailOn(JSONObject plan, LocalDate date) {
        for (Object each : plan.getJSONArray("details")) {
            if (((JSONObject) each).getString("date").equals(date.toString())) return (JSONObject) each;
        }
        return null;
    }

    /**
     * Makes (or makes again) the detail of a plan day from a measurement: the basal need (Mifflin-St Jeor) times
     * the profession's factor, less the plan's intake gap, is the intake target; the rest of the gap is burnt.
     */
    private static void detail(Store store, JSONObject plan, JSONObject profile, JSONObject m, LocalDate date) {
        JSONObject kind = seedItem(store, "plan", plan.getIntValue("plan_id"));
        JSONObject profession = seedItem(store, "profession", plan.getIntValue("profession_id"));
        double weight = m.getDoubleValue("weight");
        double height = m.getDoubleValue("height") > 0 ? m.getDoubleValue("height") : profile.getDoubleValue("height");
        String birthday = m.getString("birthday") != null ? m.getString("birthday") : profile.getString("birthday");
        int age = birthday == null || birthday.length() < 10 ? 30 : Period.between(LocalDate.parse(birthday.substring(0, 10)), date).getYears();
        String gender = m.getString("gender") != null ? m.getString("gender") : profile.getString("gender");
        double basal = 10 * weight + 6.25 * height - 5 * age + ("1".equals(gender) ? 5 : -161);
        double need = basal * profession.getDoubleValue("coefficient");
        JSONObject detail = detailOn(plan, date);
        if (detail == null) {
            detail = new JSONObject();
            detail.put("date", date.toString());
            plan.getJSONArray("details").add(detail);
            plan.getJSONArray("details").sort((a, b) -> ((JSONObject) a).getString("date").compareTo(((JSONObject) b).getString("date")));
        }
        detail.put("position_of_day", (int) position(plan, date));
        detail.put("measurement_id", m.getLong("data_id"));
        detail.put("weight", weight);
        detail.put("bodyfat", m.getDoubleValue("bodyfat"));
        detail.put("expect_intake_value", (int) Math.max(0, Math.round(need - kind.getDoubleValue("intake_discrepancy"))));
        detail.put("expect_consume_value", (int) Math.round(kind.getDoubleValue("calorie") - kind.getDoubleValue("intake_discrepancy")));
    }

    /** A plan as PlanUtils.parsePlan reads it, with what was eaten and burnt on each day with a detail. */
    static JSONObject planMap(Store store, JSONObject plan) {
        JSONObject kind = seedItem(store, "plan", plan.getIntValue("plan_id"));
        JSONObject profession = seedItem(store, "profession", plan.getIntValue("profession_id"));
        long owner = store.profiles.get(plan.getLong("user_id")).getLongValue("owner");
        JSONArray steps = new JSONArray();
        for (Object each : plan.getJSONArray("details")) {
            JSONObject detail = (JSONObject) each;
            JSONObject day = Foods.day(store, owner, detail.getString("date"), false);
            JSONObject step = new JSONObject();
            step.put("position_of_day", detail.getIntValue("position_of_day"));
            step.put("weight", detail.get("weight"));
            step.put("bodyfat", detail.get("bodyfat"));
            step.put("expect_intake_value", detail.get("expect_intake_value"));
            step.put("expect_consume_value", detail.get("expect_consume_value"));
            step.put("actual_intake_value", Foods.calories(day, 0, 6));
            step.put("actual_consume_value", Foods.calories(day, 6, 8));
            steps.add(step);
        }
        JSONObject map = new JSONObject();
        map.put("plan_start_date", plan.getString("start_date"));
        map.put("plan_id", plan.getIntValue("plan_id"));
        map.put("plan", kind.getString("name"));
        map.put("profession", profession.getString("name"));
        // The weight the plan's gap loses in 21 days, 7700 kcal a kilogram.
        map.put("intent_weight", Math.round(kind.getDoubleValue("calorie") * DAYS / 7700 * 10) / 10.0);
        map.put("details_step", steps);
        return map;
    }

    /**
     * A plan day's tasks as PlanDetailsCallback reads them: details_list (the target, then each meal and sport
     * with what was done and its target), weight (this day's and the day before's), and the day's foods.
     */
    private static JSONObject tasks(Store store, JSONObject plan, JSONObject profile, JSONObject detail) {
        JSONObject day = Foods.day(store, profile.getLongValue("owner"), detail.getString("date"), true);
        int intake = detail.getIntValue("expect_intake_value");
        int burn = detail.getIntValue("expect_consume_value");
        JSONArray list = new JSONArray();
        JSONObject target = new JSONObject();
        JSONArray values = new JSONArray();
        values.add(intake);
        values.add(burn);
        target.put("value", values);
        target.put("content", "今日摄入不超过" + intake + "千卡，运动消耗" + burn + "千卡");
        list.add(wrap("target", target));
        for (int i = 0; i < Foods.MEALS.length; i++) {
            boolean sport = i >= 6;
            int expect = (int) Math.round((sport ? burn : intake) * SHARES[i]);
            JSONObject item = new JSONObject();
            item.put("calorie_value", Foods.calories(day, i, i + 1));
            item.put("expect_intake_value", expect);
            item.put("content", MEAL_NAMES[i] + (sport ? "建议消耗约" : "建议摄入约") + expect + "千卡");
            list.add(wrap(Foods.MEALS[i], item));
        }
        JSONArray weights = new JSONArray();
        JSONObject previous = null;
        for (Object each : plan.getJSONArray("details")) {
            if (((JSONObject) each).getString("date").compareTo(detail.getString("date")) < 0) previous = (JSONObject) each;
        }
        for (JSONObject d : previous == null ? new JSONObject[]{detail} : new JSONObject[]{detail, previous}) {
            JSONObject w = new JSONObject();
            w.put("weight", d.get("weight"));
            w.put("position_of_day", d.getIntValue("position_of_day"));
            weights.add(w);
        }
        JSONObject data = new JSONObject();
        data.put("details_list", list);
        data.put("weight", weights);
        data.put("current_weight", detail.get("weight"));
        data.put("food_sport_record_id", day.getIntValue("food_sport_record_id"));
        data.put("foods", Foods.byMeal(store, day));
        return data;
    }

    private static JSONObject wrap(String key, JSONObject value) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        return json;
    }
}
