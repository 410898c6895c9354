/*
 * Stand-in server (see StubServer): the food and sport endpoints, v5/foods_and_sports/*.json, as the app's FoodApi,
 * FoodJsonParser and the Http classes of service/food send and read them. An account's days (Store.foodDays) hold
 * what it ate and did, by meal code (FoodApi.mealCodes); the catalogue of foods, menus and sports comes from the
 * seed (seed.json "foods_and_sports").
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Foods {
    /** The meal codes in the app's order (FoodApi.mealCodes): six meals, then the two kinds of sport. */
    static final String[] MEALS = {"breakfast", "morning_tea", "lunch", "afternoon_tea", "dinner", "supper", "aerobic", "anaerobic"};

    private Foods() {
    }

    static void register(StubServer server) {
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

    /** A day's entries as eight lists, one a meal code, each entry as FoodJsonParser.parseFood reads it. */
    static JSONArray byMeal(JSONObject day) {
        JSONArray meals = new JSONArray();
        for (int i = 0; i < MEALS.length; i++) meals.add(new JSONArray());
        if (day == null) return meals;
        for (Object each : day.getJSONArray("entries")) {
            JSONObject entry = (JSONObject) each;
            int meal = meal(entry.getString("code"));
            if (meal >= 0) meals.getJSONArray(meal).add(entry.clone());
        }
        return meals;
    }

    static int meal(String code) {
        for (int i = 0; i < MEALS.length; i++) {
            if (MEALS[i].equals(code)) return i;
        }
        return -1;
    }
}
