/*
 * Stand-in server (see StubServer): the food and sport endpoints, v5/foods_and_sports/*.json, as the app's FoodApi,
 * FoodJsonParser and the Http classes of service/food send and read them. An account's days (Store.foodDays) hold
 * what it ate and did, by meal code (FoodApi.mealCodes); the catalogue of foods, menus and sports is the seed's
 * (seed.json "foods_and_sports") and the users' uploads that passed review (Store.userFoods); an account's own
 * quick-add foods and sports are Store.foodHistory, its collections Store.foodCollects.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer.Failure;
import stubserver.StubServer.Request;

final class Foods {
    /** The meal codes in the app's order (FoodApi.mealCodes): six meals, then the two kinds of sport. */
    static final String[] MEALS = {"breakfast", "morning_tea", "lunch", "afternoon_tea", "dinner", "supper", "aerobic", "anaerobic"};
    /** Catalogue entries a page. */
    static final int PAGE = 20;

    private Foods() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The catalogue: categories, pages of a category, searches, collections.
        server.on("v5/foods_and_sports/select_food_category.json", r -> list("food_category", seed(store).getJSONArray("food_category")));
        server.on("v5/foods_and_sports/select_menu_category.json", r -> list("menu_category", seed(store).getJSONArray("menu_category")));
        server.on("v5/foods_and_sports/select_exercise_category.json", r -> list("exercise_category", seed(store).getJSONArray("exercise_category")));
        server.on("v5/foods_and_sports/get_nutrition.json", r -> list("nutrition", seed(store).getJSONArray("nutrition")));
        server.on("v5/foods_and_sports/select_food_categories.json", r -> {
            long owner = r.sessionUser().getLongValue("id");
            JSONObject data = new JSONObject();
            data.put("single_food", seed(store).getJSONArray("food_category"));
            data.put("cooked_food", seed(store).getJSONArray("menu_category"));
            data.put("collects", items(store, owner, catalogue(store, "food"), f -> collected(store, owner, "food", f.getLongValue("food_id"))));
            return data;
        });
        server.on("v5/foods_and_sports/select_sport_categories.json", r -> {
            long owner = r.sessionUser().getLongValue("id");
            JSONObject data = new JSONObject();
            data.put("sport", seed(store).getJSONArray("exercise_category"));
            data.put("collects", items(store, owner, catalogue(store, "sport"), f -> collected(store, owner, "sport", f.getLongValue("sport_id"))));
            return data;
        });
        server.on("v5/foods_and_sports/select_page_single_foods.json", r -> categoryPage(store, r, "food", 0));
        server.on("v5/foods_and_sports/select_page_cooked_foods.json", r -> categoryPage(store, r, "food", 1));
        server.on("v5/foods_and_sports/select_page_sports.json", r -> categoryPage(store, r, "sport", 2));
        server.on("v5/foods_and_sports/select_foods.json", r -> search(store, r, "food"));
        server.on("v5/foods_and_sports/select_sports.json", r -> search(store, r, "sport"));
        server.on("v5/foods_and_sports/select_food_collects.json", r -> {
            long owner = r.sessionUser().getLongValue("id");
            return page(items(store, owner, catalogue(store, "food"), f -> collected(store, owner, "food", f.getLongValue("food_id"))),
                    r.getInt("page", 1), "collects");
        });
        server.on("v5/foods_and_sports/collect_food.json", r -> collect(store, r, "food", r.require("food_id")));
        server.on("v5/foods_and_sports/collect_sport.json", r -> collect(store, r, "sport", r.require("sport_id")));

        // The days: what was eaten and done.
        server.on("v5/foods_and_sports/day_start.json", r -> {
            // A day (today when none is asked), or the day before (direction 0) or after (1) the one asked.
            long owner = r.sessionUser().getLongValue("id");
            LocalDate date = r.get("current_date") == null ? LocalDate.now() : LocalDate.parse(r.get("current_date").substring(0, 10));
            if (r.get("direction") != null) date = date.plusDays(r.getInt("direction", 0) == 1 ? 1 : -1);
            JSONObject day = day(store, owner, date.toString(), true);
            JSONObject data = summary(store, owner, day);
            data.put("food_sport_record_id", day.getIntValue("food_sport_record_id"));
            data.put("weight", weight(store, owner, date));
            String first = day.getString("current_date");
            for (JSONObject each : store.foodDays) {
                if (each.getLongValue("owner") == owner && each.getString("current_date").compareTo(first) < 0) first = each.getString("current_date");
            }
            data.put("first_current_date", first);
            data.put("foods", byMeal(store, day));
            return data;
        });
        server.on("v5/foods_and_sports/calendar.json", r -> {
            // The days of a month ("yyyy-MM") with something eaten or done.
            long owner = r.sessionUser().getLongValue("id");
            String month = r.require("current_month");
            JSONArray days = new JSONArray();
            for (JSONObject day : store.foodDays) {
                if (day.getLongValue("owner") == owner && day.getString("current_date").startsWith(month + "-")
                        && !day.getJSONArray("entries").isEmpty()) {
                    days.add(summary(store, owner, day));
                }
            }
            days.sort((a, b) -> ((JSONObject) a).getString("current_date").compareTo(((JSONObject) b).getString("current_date")));
            JSONObject data = new JSONObject();
            data.put("datas_length", days.size());
            data.put("month_datas", days);
            return data;
        });
        server.on("v5/foods_and_sports/add_food.json", r -> {
            JSONObject food = find(store, "food", r.getInt("food_id", 0));
            if (r.getInt("food_id", 0) != 0 && food == null) throw new Failure(40501, "该食物不存在");
            JSONObject entry = entry(store, r);
            if (food != null) {
                entry.put("food_id", food.getLong("food_id"));
                entry.put("food_type", food.getIntValue("food_type"));
                entry.put("demo", r.get("demo"));
                entry.put("intake_value", r.getInt("intake_value", 0));
            }
            return dataId(entry);
        });
        server.on("v5/foods_and_sports/add_sport.json", r -> {
            JSONObject sport = find(store, "sport", r.getInt("sport_id", 0));
            if (r.getInt("sport_id", 0) != 0 && sport == null) throw new Failure(40502, "该运动不存在");
            JSONObject entry = entry(store, r);
            if (sport != null) {
                entry.put("sport_id", sport.getLong("sport_id"));
                entry.put("sport_type", 2);
                entry.put("intake_value", r.getInt("duration_value", 0));
            }
            entry.put("demo", r.get("demo"));
            return dataId(entry);
        });
        server.on("v5/foods_and_sports/update_food.json", r -> {
            JSONObject entry = entryOf(store, r);
            entry.put("name", r.get("name", entry.getString("name")));
            entry.put("calorie", r.getInt("calorie", entry.getIntValue("calorie")));
            entry.put("intake_value", r.getInt("intake_value", entry.getIntValue("intake_value")));
            if (r.get("demo") != null) entry.put("demo", r.get("demo"));
            return null;
        });
        server.on("v5/foods_and_sports/update_sport.json", r -> {
            JSONObject entry = entryOf(store, r);
            entry.put("name", r.get("name", entry.getString("name")));
            entry.put("calorie", r.getInt("calorie", entry.getIntValue("calorie")));
            entry.put("intake_value", r.getInt("duration_value", entry.getIntValue("intake_value")));
            if (meal(r.get("code")) >= 6) entry.put("code", r.get("code"));
            if (r.getInt("duration_value", 0) > 0) entry.put("demo", r.getInt("duration_value", 0) + "min");
            return null;
        });
        server.on("v5/foods_and_sports/delete_food.json", r -> delete(store, r));
        server.on("v5/foods_and_sports/delete_sport.json", r -> delete(store, r));
        server.on("v5/foods_and_sports/add_multiple_food.json", r -> addMany(store, r, "food_params"));
        server.on("v5/foods_and_sports/add_multiple_sport.json", r -> addMany(store, r, "sport_params"));

        // The account's own foods and sports (quick add), and their upload to the catalogue.
        server.on("v5/foods_and_sports/add_food_history.json", r -> addHistory(store, r, "food", "food_history_params"));
        server.on("v5/foods_and_sports/add_sport_history.json", r -> addHistory(store, r, "sport", "sport_history_params"));
        server.on("v5/foods_and_sports/get_history_for_food.json", r -> history(store, r, "food"));
        server.on("v5/foods_and_sports/get_history_for_sport.json", r -> history(store, r, "sport"));
        server.on("v5/foods_and_sports/delete_food_history.json", r -> deleteHistory(store, r, "food"));
        server.on("v5/foods_and_sports/delete_sport_history.json", r -> deleteHistory(store, r, "sport"));
        server.on("v5/foods_and_sports/upload_food.json", r -> upload(store, r, "food"));
        server.on("v5/foods_and_sports/upload_menu.json", r -> upload(store, r, "menu"));
        server.on("v5/foods_and_sports/upload_sport.json", r -> upload(store, r, "sport"));
        server.on("v5/foods_and_sports/get_upload_check_status.json", r -> {
            JSONObject own = historyOf(store, r.sessionUser().getLongValue("id"), Long.parseLong(r.require("record_id")),
                    "sport".equals(r.get("upload_type")) ? "sport" : "food");
            JSONObject data = new JSONObject();
            data.put("check_status", own.getIntValue("check_status"));
            data.put("check_demo", own.getString("check_demo"));
            return data;
        });
    }

    private static JSONObject seed(Store store) {
        return store.seed.getJSONObject("foods_and_sports");
    }

    private static JSONObject list(String key, JSONArray items) {
        JSONObject data = new JSONObject();
        data.put(key, items);
        return data;
    }

    /** The catalogue's foods and menus ("food") or sports ("sport"): the seed's, then the users' that passed review. */
    static List<JSONObject> catalogue(Store store, String kind) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray seeded = seed(store).getJSONArray("food".equals(kind) ? "foods" : "sports");
        for (int i = 0; i < seeded.size(); i++) list.add(seeded.getJSONObject(i));
        for (JSONObject food : store.userFoods) {
            if (food.containsKey("food".equals(kind) ? "food_id" : "sport_id")) list.add(food);
        }
        return list;
    }

    static JSONObject find(Store store, String kind, long id) {
        for (JSONObject item : catalogue(store, kind)) {
            if (item.getLongValue("food".equals(kind) ? "food_id" : "sport_id") == id) return item;
        }
        return null;
    }

    private static boolean collected(Store store, long owner, String kind, long id) {
        for (JSONObject collect : store.foodCollects) {
            if (collect.getLongValue("owner") == owner && kind.equals(collect.getString("kind")) && collect.getLongValue("id") == id) return true;
        }
        return false;
    }

    /** The catalogue entries that pass, as FoodJsonParser.parseFood reads them, with the account's collect_flag. */
    private static JSONArray items(Store store, long owner, List<JSONObject> from, Predicate<JSONObject> filter) {
        JSONArray items = new JSONArray();
        for (JSONObject item : from) {
            if (!filter.test(item)) continue;
            JSONObject json = (JSONObject) item.clone();
            boolean sport = json.containsKey("sport_id");
            json.put("collect_flag", collected(store, owner, sport ? "sport" : "food", json.getLongValue(sport ? "sport_id" : "food_id")) ? 1 : 0);
            items.add(json);
        }
        return items;
    }

    /** One page (from 1) of a list; "page" is the number of pages. */
    private static JSONObject page(JSONArray all, int page, String key) {
        JSONArray items = new JSONArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE; i < all.size() && items.size() < PAGE; i++) items.add(all.get(i));
        JSONObject data = new JSONObject();
        data.put("page", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        data.put(key, items);
        return data;
    }

    /** A page of a category: single foods (type 0), menus (1) or sports (2). */
    private static Object categoryPage(Store store, Request r, String kind, int type) throws Failure {
        long owner = r.sessionUser().getLongValue("id");
        int category = r.getInt("category_id", 0);
        JSONArray all = items(store, owner, catalogue(store, kind), f -> f.getIntValue("category_id") == category
                && (type == 2 || f.getIntValue("food_type") == type));
        return page(all, r.getInt("page", 1), type == 2 ? "sports" : "foods");
    }

    /** A page of the foods and menus, or the sports, whose names hold the words searched for. */
    private static Object search(Store store, Request r, String kind) throws Failure {
        long owner = r.sessionUser().getLongValue("id");
        String content = r.get("content", "").trim();
        JSONArray all = items(store, owner, catalogue(store, kind), f -> f.getString("name").contains(content));
        return page(all, r.getInt("page", 1), "food".equals(kind) ? "foods" : "sports");
    }

    /** Collects a catalogue entry, or lets it go when it is collected already. */
    private static Object collect(Store store, Request r, String kind, String id) throws Failure {
        long owner = r.sessionUser().getLongValue("id");
        if (find(store, kind, Long.parseLong(id)) == null) throw new Failure(40501, "sport".equals(kind) ? "该运动不存在" : "该食物不存在");
        boolean removed = store.foodCollects.removeIf(c -> c.getLongValue("owner") == owner && kind.equals(c.getString("kind"))
                && c.getLongValue("id") == Long.parseLong(id));
        if (!removed) {
            JSONObject collect = new JSONObject();
            collect.put("owner", owner);
            collect.put("kind", kind);
            collect.put("id", Long.parseLong(id));
            store.foodCollects.add(collect);
        }
        JSONObject data = new JSONObject();
        data.put("collect_flag", removed ? 0 : 1);
        return data;
    }

    /** The account's day record of a date ("yyyy-MM-dd"), made when asked to and there is none. */
    static JSONObject day(Store store, long owner, String date, boolean create) {
        for (JSONObject day : store.foodDays) {
            if (day.getLongValue("owner") == owner && date.equals(day.getString("current_date"))) return day;
        }
        if (!create) return null;
        JSONObject day = new JSONObject();
        day.put("food_sport_record_id", store.newId());
        day.put("owner", owner);
        day.put("current_date", date);
        day.put("entries", new JSONArray());
        store.foodDays.add(day);
        return day;
    }

    /** A day's totals as MonthSummaryHttp and DailyFoodRecordHttp read them. */
    private static JSONObject summary(Store store, long owner, JSONObject day) {
        JSONObject data = new JSONObject();
        data.put("current_date", day.getString("current_date"));
        data.put("basic_calorie", basicCalorie(store, owner, LocalDate.parse(day.getString("current_date"))));
        data.put("total_intake_calorie", calories(day, 0, 6));
        data.put("total_consume_calorie", calories(day, 6, 8));
        return data;
    }

    /** The account's latest weight up to a day, 0 when it never measured. */
    private static double weight(Store store, long owner, LocalDate date) {
        double weight = 0;
        for (JSONObject m : Measurements.ofUser(store, owner)) {
            if (m.getString("local_updated_at").substring(0, 10).compareTo(date.toString()) <= 0) weight = m.getDoubleValue("weight");
        }
        return weight;
    }

    /**
     * What the account may eat in a day: its 21-day plan's intake target for the day when it has one, else its
     * basal need (Mifflin-St Jeor, with the weight of a BMI of 22 when it never measured) for a quiet day (x1.2).
     */
    private static int basicCalorie(Store store, long owner, LocalDate date) {
        for (JSONObject plan : store.plans) {
            if (plan.getLongValue("user_id") != owner || plan.getIntValue("status") != 0) continue;
            for (Object detail : plan.getJSONArray("details")) {
                if (date.toString().equals(((JSONObject) detail).getString("date"))) return ((JSONObject) detail).getIntValue("expect_intake_value");
            }
        }
        JSONObject profile = store.profiles.get(owner);
        double height = profile == null || profile.getDoubleValue("height") <= 0 ? 165 : profile.getDoubleValue("height");
        double weight = weight(store, owner, date);
        if (weight <= 0) weight = 22 * height * height / 10000;
        String birthday = profile == null ? null : profile.getString("birthday");
        int age = birthday == null || birthday.length() < 10 ? 30 : Period.between(LocalDate.parse(birthday.substring(0, 10)), date).getYears();
        boolean man = profile != null && "1".equals(profile.getString("gender"));
        return (int) Math.round((10 * weight + 6.25 * height - 5 * age + (man ? 5 : -161)) * 1.2);
    }

    /** The calories of a day's entries under the meal codes from..to-1 (0..6 eaten, 6..8 burnt); 0 for no day. */
    static int calories(JSONObject day, int from, int to) {
        int sum = 0;
        if (day == null) return 0;
        for (Object each : day.getJSONArray("entries")) {
            JSONObject entry = (JSONObject) each;
            int meal = meal(entry.getString("code"));
            if (meal >= from && meal < to) sum += entry.getIntValue("calorie");
        }
        return sum;
    }

    /**
     * A day's entries as eight lists, one a meal code, each entry as FoodJsonParser.parseFood reads it: the
     * catalogue entry it names (when it names one), with what was eaten or done over it.
     */
    static JSONArray byMeal(Store store, JSONObject day) {
        JSONArray meals = new JSONArray();
        for (int i = 0; i < MEALS.length; i++) meals.add(new JSONArray());
        if (day == null) return meals;
        long owner = day.getLongValue("owner");
        for (Object each : day.getJSONArray("entries")) {
            JSONObject entry = (JSONObject) each;
            int meal = meal(entry.getString("code"));
            if (meal < 0) continue;
            JSONObject json = new JSONObject();
            boolean sport = entry.containsKey("sport_id");
            JSONObject item = sport ? find(store, "sport", entry.getLongValue("sport_id"))
                    : entry.containsKey("food_id") ? find(store, "food", entry.getLongValue("food_id")) : null;
            if (item != null) {
                json.putAll(item);
                json.put("collect_flag", collected(store, owner, sport ? "sport" : "food", entry.getLongValue(sport ? "sport_id" : "food_id")) ? 1 : 0);
            }
            json.putAll(entry);
            json.remove("code");
            meals.getJSONArray(meal).add(json);
        }
        return meals;
    }

    static int meal(String code) {
        for (int i = 0; i < MEALS.length; i++) {
            if (MEALS[i].equals(code)) return i;
        }
        return -1;
    }

    /** The account's day of food_sport_record_id. */
    private static JSONObject dayOf(Store store, long owner, String recordId) throws Failure {
        for (JSONObject day : store.foodDays) {
            if (day.getLongValue("owner") == owner && String.valueOf(day.getLongValue("food_sport_record_id")).equals(recordId)) return day;
        }
        throw new Failure(40503, "该日记录不存在");
    }

    /** A new entry in the day of food_sport_record_id, with its meal code, name and calories. */
    private static JSONObject entry(Store store, Request r) throws Failure {
        JSONObject day = dayOf(store, r.sessionUser().getLongValue("id"), r.require("food_sport_record_id"));
        if (meal(r.get("code")) < 0) throw new Failure(40504, "餐次不正确");
        JSONObject entry = new JSONObject();
        entry.put("data_id", store.newId());
        entry.put("code", r.get("code"));
        entry.put("name", r.require("name"));
        entry.put("calorie", r.getInt("calorie", 0));
        day.getJSONArray("entries").add(entry);
        return entry;
    }

    private static JSONObject dataId(JSONObject entry) {
        JSONObject data = new JSONObject();
        data.put("data_id", entry.getLong("data_id"));
        return data;
    }

    /** The account's entry of data_id. */
    private static JSONObject entryOf(Store store, Request r) throws Failure {
        long owner = r.sessionUser().getLongValue("id");
        long id = Long.parseLong(r.require("data_id"));
        for (JSONObject day : store.foodDays) {
            if (day.getLongValue("owner") != owner) continue;
            for (Object each : day.getJSONArray("entries")) {
                if (((JSONObject) each).getLongValue("data_id") == id) return (JSONObject) each;
            }
        }
        throw new Failure(40505, "该记录不存在");
    }

    private static Object delete(Store store, Request r) throws Failure {
        JSONObject entry = entryOf(store, r);
        for (JSONObject day : store.foodDays) day.getJSONArray("entries").remove(entry);
        return null;
    }

    /** Several quick-add entries ([{name, calorie, code, food_id}] in the form field) into one day; their ids in order. */
    private static Object addMany(Store store, Request r, String field) throws Failure {
        JSONArray ids = new JSONArray();
        if (r.get(field) == null) {
            JSONObject data = new JSONObject();
            data.put("data_id_ary", ids);
            return data;
        }
        JSONObject day = dayOf(store, r.sessionUser().getLongValue("id"), r.require("food_sport_record_id"));
        JSONArray sent = JSON.parseArray(r.get(field));
        for (int i = 0; i < sent.size(); i++) {
            JSONObject one = sent.getJSONObject(i);
            if (meal(one.getString("code")) < 0) throw new Failure(40504, "餐次不正确");
            JSONObject entry = new JSONObject();
            entry.put("data_id", store.newId());
            entry.put("code", one.getString("code"));
            entry.put("name", one.getString("name"));
            entry.put("calorie", one.getIntValue("calorie"));
            day.getJSONArray("entries").add(entry);
            ids.add(entry.getLong("data_id"));
        }
        JSONObject data = new JSONObject();
        data.put("data_id_ary", ids);
        return data;
    }

    /** New quick-add foods or sports ([{name, code, calorie}]), or changes of those with an id; their ids in order. */
    private static Object addHistory(Store store, Request r, String kind, String field) throws Failure {
        long owner = r.sessionUser().getLongValue("id");
        JSONArray sent = JSON.parseArray(r.require(field));
        JSONArray ids = new JSONArray();
        for (int i = 0; i < sent.size(); i++) {
            JSONObject one = sent.getJSONObject(i);
            JSONObject own;
            if (one.getLongValue("id") != 0) {
                own = historyOf(store, owner, one.getLongValue("id"), kind);
            } else {
                own = new JSONObject();
                own.put("id", store.newId());
                own.put("owner", owner);
                own.put("kind", kind);
                own.put("upload_flag", 0);
                own.put("check_status", 0);
                store.foodHistory.add(own);
            }
            own.put("name", one.getString("name"));
            own.put("code", one.getString("code"));
            own.put("calorie", one.getIntValue("calorie"));
            ids.add(own.getLong("id"));
        }
        JSONObject data = new JSONObject();
        data.put("data_id_ary", ids);
        return data;
    }

    private static JSONObject historyOf(Store store, long owner, long id, String kind) throws Failure {
        for (JSONObject own : store.foodHistory) {
            if (own.getLongValue("owner") == owner && own.getLongValue("id") == id && kind.equals(own.getString("kind"))) return own;
        }
        throw new Failure(40506, "该记录不存在");
    }

    /** A page of the account's quick-add foods or sports, newest first, as FoodJsonParser.parseHistoryFood reads them. */
    private static Object history(Store store, Request r, String kind) throws Failure {
        long owner = r.sessionUser().getLongValue("id");
        JSONArray all = new JSONArray();
        for (int i = store.foodHistory.size() - 1; i >= 0; i--) {
            JSONObject own = store.foodHistory.get(i);
            if (own.getLongValue("owner") != owner || !kind.equals(own.getString("kind"))) continue;
            JSONObject json = new JSONObject();
            json.put("id", own.getLong("id"));
            json.put("name", own.getString("name"));
            json.put("calorie", own.getIntValue("calorie"));
            json.put("upload_flag", own.getIntValue("upload_flag"));
            json.put("check_status", own.getIntValue("check_status"));
            if (own.containsKey("upload")) {
                json.put("food_type", own.getIntValue("food_type"));
                json.put("sport".equals(kind) ? "sport" : "food", own.getJSONObject("upload"));
            }
            all.add(json);
        }
        JSONObject data = page(all, r.getInt("page", 1), "history_ary");
        data.put("total_page", data.remove("page"));
        return data;
    }

    /** Removes the account's quick-add foods or sports of the names given ("a,b"). */
    private static Object deleteHistory(Store store, Request r, String kind) throws Failure {
        long owner = r.sessionUser().getLongValue("id");
        List<String> names = java.util.Arrays.asList(r.get("names", "").split(","));
        store.foodHistory.removeIf(own -> own.getLongValue("owner") == owner && kind.equals(own.getString("kind"))
                && names.contains(own.getString("name")));
        return null;
    }

    /**
     * A quick-add food, menu or sport sent to the catalogue. Review is at once: a name or calories missing, a
     * category that does not exist, or a name the catalogue has already is refused (check_status 2, with the
     * reason); else it passes (3) and joins the catalogue, under the uploader's name when user_show_flag is 1.
     */
    private static Object upload(Store store, Request r, String kind) throws Failure {
        JSONObject account = r.sessionUser();
        boolean sport = "sport".equals(kind);
        JSONObject own = historyOf(store, account.getLongValue("id"), Long.parseLong(r.require(sport ? "sport_history_id" : "food_history_id")),
                sport ? "sport" : "food");
        String name = r.get("name", "").trim();
        int perCalorie = r.getInt("per_calorie", 0);
        String categoryKey = sport ? "exercise_category_id" : "menu".equals(kind) ? "menu_category_id" : "food_category_id";
        int category = r.getInt(categoryKey, 0);
        JSONArray categories = seed(store).getJSONArray(sport ? "exercise_category" : "menu".equals(kind) ? "menu_category" : "food_category");
        String categoryName = null;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.getJSONObject(i).getIntValue("category_id") == category) categoryName = categories.getJSONObject(i).getString("name");
        }
        String refused = null;
        if (name.isEmpty() || perCalorie <= 0) {
            refused = "名称或热量不正确";
        } else if (categoryName == null) {
            refused = "分类不正确";
        } else {
            for (JSONObject item : catalogue(store, sport ? "sport" : "food")) {
                if (name.equals(item.getString("name"))) refused = sport ? "运动库中已有同名运动" : "食物库中已有同名食物";
            }
        }
        // What the quick-add list shows of the upload (FoodJsonParser.parseHistoryFood).
        JSONObject upload = new JSONObject();
        upload.put("id", own.getLong("id"));
        upload.put("name", name);
        upload.put("per_calorie", perCalorie);
        upload.put("local_image", r.get("local_image"));
        upload.put("description", r.get("description"));
        upload.put("user_show_flag", r.getInt("user_show_flag", 0));
        upload.put("category_name", categoryName);
        upload.put(sport ? "exercise_category_id" : "food_category_id", category);
        JSONArray nutritions = new JSONArray();
        if (!sport) {
            upload.put("health_type", "menu".equals(kind) ? r.getInt("health_type", 0) : perCalorie <= 150 ? 0 : perCalorie <= 400 ? 1 : 2);
            JSONArray details = r.get("nutrition") == null ? new JSONArray() : JSON.parseArray(r.get("nutrition"));
            for (int i = 0; i < details.size(); i++) {
                JSONObject detail = details.getJSONObject(i);
                detail.put("id", detail.getLongValue("nutrition_id"));
                JSONObject nutrition = new JSONObject();
                nutrition.put("name", detail.getString("name"));
                nutrition.put("value", detail.getString("value") + (detail.getString("unit") == null ? "" : detail.getString("unit")));
                nutritions.add(nutrition);
            }
            upload.put("details", details);
            JSONArray materials = r.get("menu_materials") == null ? new JSONArray() : JSON.parseArray(r.get("menu_materials"));
            for (int i = 0; i < materials.size(); i++) materials.getJSONObject(i).put("id", i + 1);
            upload.put("materials", materials);
        }
        own.put("upload", upload);
        own.put("food_type", "menu".equals(kind) ? 1 : sport ? 2 : 0);
        own.put("upload_flag", 1);
        own.put("check_status", refused == null ? 3 : 2);
        own.put("check_demo", refused);
        if (refused == null) {
            JSONObject item = new JSONObject();
            item.put(sport ? "sport_id" : "food_id", 100000 + store.newId());
            item.put(sport ? "sport_type" : "food_type", own.getIntValue("food_type"));
            item.put("category_id", category);
            item.put("name", name);
            item.put("per_calorie", perCalorie);
            item.put(sport ? "per_duration" : "per_intake", sport ? 60 : 100);
            item.put("description", r.get("description"));
            item.put("remote_image", r.get("local_image", "").startsWith("http") ? r.get("local_image") : "");
            item.put("user_show_flag", r.getInt("user_show_flag", 0));
            if (r.getInt("user_show_flag", 0) == 1) {
                JSONObject profile = store.profiles.get(account.getLong("id"));
                String uploader = profile == null ? null : profile.getString("account_name");
                item.put("user_account_name", uploader != null ? uploader : account.getString("login"));
            }
            if (!sport) {
                item.put("health_type", upload.getIntValue("health_type"));
                item.put("nutritions", nutritions);
            }
            if ("menu".equals(kind)) {
                item.put("food_practice", r.get("food_practice"));
                JSONArray materials = new JSONArray();
                for (Object each : upload.getJSONArray("materials")) {
                    JSONObject material = new JSONObject();
                    material.put("name", ((JSONObject) each).getString("name"));
                    material.put("value", ((JSONObject) each).getString("value") + (((JSONObject) each).getString("unit") == null ? "" : ((JSONObject) each).getString("unit")));
                    materials.add(material);
                }
                item.put("food_materials", materials);
            }
            store.userFoods.add(item);
        }
        return null;
    }
}
