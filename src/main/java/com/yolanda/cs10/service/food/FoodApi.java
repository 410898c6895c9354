/*
 * Static helpers for a food and sport diary. Each one builds request parameters from Food objects
 * and the shared session, sends them with Http.put to a server endpoint, and passes the reply to a
 * handler object built from the host, the food or list, and the caller's callback or Runnable. The
 * static session must be loaded before any method that reads its index, recordId, weight or food
 * lists is called, or that method throws. A meal index from 0 to 7 selects matching entries in
 * mealNames, mealCodes and categoryIcons, with 6 and 7 standing for the two sport kinds.
 * storedFlags keeps each food's stored state shared across Food instances.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSON;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.model.FoodMaterial;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.NumberUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class FoodApi {

    /**
     * Finds a food in session.morningFoods by matching both type and serverId, so two entries with
     * the same serverId but different types stay distinct. Returns -1 when the list is null or has
     * no match.
     */
    public static int indexInHistoryList(Food food){
        if (session.morningFoods == null) {
            return -1;
        }
        for (int i =0 ;i < session.morningFoods.size(); i++){
            Food f = session.morningFoods.get(i);
            if (food.type == f.type && food.serverId == f.serverId){
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses the same type-and-serverId match as indexInHistoryList, but over session.eveningFoods,
     * which must be non-null here.
     */
    public static int indexInRecordList(Food food){
        for (int i = 0; i < session.eveningFoods.size(); i++){
            Food f = session.eveningFoods.get(i);
            if (food.type == f.type && food.serverId == f.serverId){
                return i;
            }
        }
        return -1;
    }

    /**
     * Icons by meal index, parallel to mealNames; both tea slots (1 and 3) share one drawable.
     */
    public static int[] categoryIcons = new int[]{
            R.drawable.food_category_breakfast,
            R.drawable.food_category_tea,
            R.drawable.food_category_lunch,
            R.drawable.food_category_tea,
            R.drawable.food_category_dinner,
            R.drawable.food_category_nightsnack,
            R.drawable.food_category_aerobics,
            R.drawable.food_category_anaerobic
    };

    /**
     * Loads the string array resource on every call; an index outside the array throws.
     */
    public static String quickNameAt(int index, boolean category){
        return (category ? BaseApp.loadStringArray(R.array.food_quick_category) : BaseApp.loadStringArray(R.array.food_quick_dish))[index];
    }

    public static String sportGradeName(int index){
        return BaseApp.loadStringArray(R.array.food_quick_sport_grade)[index];
    }

    /**
     * The current day's record, shared by most request builders; its index is used as the meal
     * index whenever a code is taken from the session.
     */
    public static DailyFoodRecord session;

    public static String mealName(int category){
        return mealNames[category];
    }

    public static String mealCode(int category){
        return mealCodes[category];
    }

    /**
     * Parallel arrays indexed by meal index; the mealCodes values are what requests send as code.
     */
    public static String[] mealNames = new String[]{"早餐","上午茶","午餐","下午茶","晚餐","夜宵","有氧运动","无氧运动"};
    public static String[] mealCodes = new String[]{"breakfast","morning_tea","lunch","afternoon_tea","dinner","supper","aerobic","anaerobic"};

    /**
     * Keys join type and serverId with an underscore, so type 0 with serverId 12 gives "0_12". A
     * flag set through one Food instance is therefore seen by any other instance with the same
     * pair.
     */
    public static Map<String, Boolean> storedFlags = new HashMap<String, Boolean>();
    /**
     * Writes the flag both onto the food itself and into storedFlags, so isStoredFood agrees for
     * every copy of the food.
     */
    public static void setStoredFlag(Food f, boolean hasStored){
        String key = f.type + "_" + f.serverId;
        f.hasStored = hasStored;
        storedFlags.put(key, hasStored);
    }

    public static boolean isNonZero(int calories) {
        return calories != 0;
    }

    /**
     * Maps grade 0, 1 and 2 to the green, yellow and red icons; any other grade is returned
     * unchanged.
     */
    public static int gradeIconRes(int grade){
        switch (grade){
            case 0:
                return R.drawable.food_grade_green;
            case 1:
                return R.drawable.food_grade_yellow;
            case 2:
                return R.drawable.food_grade_red;
        }
        return grade;
    }

    /**
     * Prefers the shared flag in storedFlags and falls back to the food's own hasStored only when
     * no flag was ever set for its key.
     */
    public static boolean isStoredFood(Food f){
        String key = f.type + "_" + f.serverId;
        Boolean res = storedFlags.get(key);
        if (res == null){
            return f.hasStored;
        }
        return storedFlags.get(key);
    }

    /**
     * Builds one category per meal index 0 to 7, including the two sport entries, taking each name
     * and icon from the parallel arrays; sortOrder is left at 0.
     */
    public static List<FoodCategory> buildMealCategories(){
        List<FoodCategory> list = new ArrayList<FoodCategory>(7);
        for (int i=0;i<8;i++){
            FoodCategory c = new FoodCategory();
            c.name = mealName(i);
            c.imageResId = categoryIcons[i];
            list.add(c);
        }
        return list;

    }

    /**
     * per_value is parsed as an int, so a non-numeric or null value throws.
     */
    public static int itemValueAt(List<FoodItem> items, int index){
        return Integer.parseInt(items.get(index).per_value);
    }

    // Returns at most the first five entries unless expanded; never null.
    public static List<FoodItem> limitFoodItems(List<FoodItem> list, boolean expanded){
        // When no truncation happens, the caller's own list is returned rather than a copy, so
        // changes to the result also change the input.
        List<FoodItem> limited = new ArrayList<FoodItem>();
        if (list == null || list.isEmpty()){
            return limited;
        }
        if (!expanded && list.size() > 5){
            for (int i = 0; i < 5; i++) {
                limited.add(list.get(i));
            }
            return limited;
        }
        return list;
    }

    // Returns at most the first five entries unless expanded; never null.
    public static List<FoodMaterial> limitMaterials(List<FoodMaterial> list, boolean expanded){
        // Same rule as limitFoodItems: the input list itself comes back unless it is cut to five
        // entries.
        List<FoodMaterial> limited = new ArrayList<FoodMaterial>();
        if (list == null || list.isEmpty()){
            return limited;
        }
        if (!expanded && list.size() > 5){
            for (int i = 0; i < 5; i++) {
                limited.add(list.get(i));
            }
            return limited;
        }
        return list;
    }

    /**
     * Nutrient ids and serial numbers start at 3, so the first name gets 3 and the second gets 4.
     * Units are read in parallel with names, so the units array needs at least as many entries.
     */
    public static List<FoodItem> buildDefaultNutrients(){
        String[] units = BaseApp.loadStringArray(R.array.food_quick_nutrients_list_name_unit);
        String[] names = BaseApp.loadStringArray(R.array.food_quick_nutrients_names);
        List<FoodItem> list = new ArrayList<FoodItem>();
        for (int i = 0; i < names.length; i++) {
            FoodItem item = new FoodItem();
            item.nutritionId(i + 3);
            item.setSerialNumber(i + 3);
            item.setName(names[i]);
            item.setUnit(units[i]);
            list.add(item);
        }
        return list;
    }

    // Copies the list and appends the default nutrients that no entry of it names.
    public static List<FoodItem> mergeMissingNutrients(List<FoodItem> list){
        List<FoodItem> merged = new ArrayList<FoodItem>();
        for (int i = 0; i < list.size(); i++) {
            merged.add(list.get(i));
        }
        String[] units = BaseApp.loadStringArray(R.array.food_quick_nutrients_list_name_unit);
        String[] names = BaseApp.loadStringArray(R.array.food_quick_nutrients_names);
        for (int i = 0; i < names.length; i++) {
            boolean missing = true;
            // A default name counts as missing only if no entry's name equals it exactly; with an
            // empty list, every default nutrient is appended.
            for (int j = 0; j < list.size(); j++) {
                missing = missing && !names[i].equals(list.get(j).getName());
            }
            if (missing) {
                FoodItem item = new FoodItem();
                item.setUnit(units[i]);
                item.setName(names[i]);
                // Serial numbers here start at 0, unlike the offset of 3 used in buildDefaultNutrients.
                item.setSerialNumber(i);
                merged.add(item);
            }
        }
        return merged;
    }

    /**
     * Sends a one-entry JSON array holding the name, the meal code of session.index and the
     * calorie value; UploadSportHttp gets the food and callback to handle the reply.
     */
    public static void addSportHistory(ActivityHost host, Food food, final SimpleCallback<Food> callback){
        AjaxParams p = new AjaxParams();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("name", food.name);
        m.put("code",mealCode(session.index));
        m.put("calorie", food.calories);
        list.add(m);

        p.put("sport_history_params", JSON.toJSONString(list));
        String URL = "v5/foods_and_sports/add_sport_history.json";
        Http h = new UploadSportHttp(host, food, callback);
        Http.put(URL, p, h);
    }


    /**
     * Like addFoodHistory, but also sends the existing historyId as id; the reply goes to
     * FoodSelectHttp.
     */
    public static void addFoodHistoryById(ActivityHost host, Food food, final SimpleCallback<Food> callback){
        AjaxParams p = new AjaxParams();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("id", food.historyId);
        m.put("name", food.name);
        m.put("code",mealCode(session.index));
        m.put("calorie", food.calories);
        list.add(m);


        p.put("food_history_params", JSON.toJSONString(list));
        String URL = "v5/foods_and_sports/add_food_history.json";
        Http h = new FoodSelectHttp(host, callback, food);
        Http.put(URL, p, h);
    }

    /**
     * Sport counterpart of addFoodHistoryById, using the sport history endpoint and FoodPickHttp.
     */
    public static void addSportHistoryById(ActivityHost host, Food food, final SimpleCallback<Food> callback){
        AjaxParams p = new AjaxParams();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("id", food.historyId);
        m.put("name", food.name);
        m.put("code",mealCode(session.index));
        m.put("calorie", food.calories);
        list.add(m);

        p.put("sport_history_params", JSON.toJSONString(list));
        String URL = "v5/foods_and_sports/add_sport_history.json";
        Http h = new FoodPickHttp(host, callback, food);
        Http.put(URL, p, h);
    }

    /**
     * Food counterpart of addSportHistory; it sends no id, and UploadFoodHttp handles the reply.
     */
    public static void addFoodHistory(ActivityHost host, Food food, final SimpleCallback<Food> callback){
        AjaxParams p = new AjaxParams();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("name", food.name);
        m.put("code",mealCode(session.index));
        m.put("calorie", food.calories);
        list.add(m);

        p.put("food_history_params", JSON.toJSONString(list));
        String URL = "v5/foods_and_sports/add_food_history.json";
        Http h = new UploadFoodHttp(host, food, callback);
        Http.put(URL, p, h);
    }

    /**
     * Each sport becomes one entry with food_id 0 and the meal code of session.index. For a null
     * or empty list no parameters are set, but the request is still sent.
     */
    public static void addMultipleSports(ActivityHost host, List<Food> list, SimpleCallback callback){
        AjaxParams p = new AjaxParams();
        if (list != null && !list.isEmpty()){
            List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>(list.size());
            for (int i = 0; i < list.size(); i++) {
                Food f = list.get(i);
                Map<String, Object> m = new HashMap<String, Object>();
                m.put("name", f.name);
                m.put("calorie", f.calories);
                m.put("code",mealCode(session.index));
                m.put("food_id", 0);
                mapList.add(m);
            }

            // Ties every entry to the current day's record.
            p.put("food_sport_record_id", session.recordId);
            p.put("sport_params", JSON.toJSONString(mapList));
        }
        Http.put("v5/foods_and_sports/add_multiple_sport.json", p, new SaveRecordIdsHttp(host, list, callback));
    }

    /**
     * Food counterpart of addMultipleSports, with the same handling of an empty list;
     * AssignRecordIdsHttp gets the list to handle the reply.
     */
    public static void addMultipleFoods(ActivityHost host, List<Food> list, final SimpleCallback callback){
        AjaxParams p = new AjaxParams();
        if (list != null && !list.isEmpty()){

            List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>(list.size());
            for (int i = 0; i < list.size(); i++) {
                Food f = list.get(i);
                Map<String, Object> m = new HashMap<String, Object>();
                m.put("name", f.name);
                m.put("calorie", f.calories);
                m.put("food_id", 0);
                m.put("code",mealCode(session.index));
                mapList.add(m);
            }
            p.put("food_sport_record_id", session.recordId);
            p.put("food_params", JSON.toJSONString(mapList));
        }
        Http.put("v5/foods_and_sports/add_multiple_food.json", p, new AssignRecordIdsHttp(host, list, callback));
    }


    /**
     * Scales calories linearly by volume: caloriesUnit 200, volumeUnit 100 and volume 150 give
     * 200*150/100 = 300 before rounding. A zero on either unit returns 0 instead of dividing.
     */
    public static int caloriesForVolume(Food food,int volume){
        if (food.caloriesUnit == 0 || food.volumeUnit ==0){
            return 0;
        }
        return (int) NumberUtil.round(food.caloriesUnit*volume/food.volumeUnit);

    }

    public static void fetchFoodCategories(BaseFragment host, final FoodCategoriesCallback callback){
        Http.put("v5/foods_and_sports/select_food_categories.json", new AjaxParams(), new DietListHttp(host,callback));
    }



    public static void fetchSportCategories(BaseFragment host, final SportCategoriesCallback callback){
        Http.put("v5/foods_and_sports/select_sport_categories.json", new AjaxParams(), new SportCollectHttp(host,callback));
    }


    public static void uploadFoodRecord(ActivityHost host,String url, Food food,final SimpleCallback<Food> callback) {
        AjaxParams p = new AjaxParams();

        // The type decides which history and category keys carry historyId and foodSort: 2 is
        // sport, 0 is food and any other value is menu. Only menus also send grade and cookery.
        if (food.type == 2) {
            p.put("sport_history_id", food.historyId);
            p.put("exercise_category_id", food.foodSort);
        } else if (food.type == 0) {
            p.put("food_history_id", food.historyId);
            p.put("food_category_id", food.foodSort);
        } else {
            p.put("food_history_id", food.historyId);
            p.put("menu_category_id", food.foodSort);
            p.put("health_type", food.grade);
            p.put("food_practice", food.cookery);

        }
        p.put("local_image", food.imageUrl);
        p.put("name", food.name);
        p.put("per_calorie", food.caloriesUnit);
        p.put("description", food.desc);
        p.put("user_show_flag", food.checkFlag);
        // Nutrition rows go out as one JSON array, and only when the table is non-empty.
        if (food.nutritionTable != null && !food.nutritionTable.isEmpty()) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(food.nutritionTable.size());
            for (int i = 0; i < food.nutritionTable.size(); i++) {
                FoodItem item = food.nutritionTable.get(i);
                Map<String, Object> m = new HashMap<String, Object>();
                m.put("name", item.name);
                m.put("serial_number", item.getSerialNumber());
                m.put("value", item.value);
                m.put("nutrition_id", item.getNutritionId());
                m.put("unit", item.unit);
                list.add(m);
            }
            p.put("nutrition", JSON.toJSONString(list));

        }
        // Materials are sent only for menus (type 1), and only when the food has any.
        if (food.type == 1) {
            if (!(food.getFoodMaterials() == null || food.getFoodMaterials().isEmpty())) {
                List<Map<String, Object>> foodMaterials = new ArrayList<Map<String, Object>>(food.getFoodMaterials().size());
                for (int i = 0; i < food.getFoodMaterials().size(); i++) {
                    FoodMaterial item = food.getFoodMaterials().get(i);
                    Map<String, Object> m = new HashMap<String, Object>();
                    m.put("name", item.getName());
                    m.put("value", item.getValue());
                    m.put("unit", item.getUnit());
                    foodMaterials.add(m);
                }
                p.put("menu_materials", JSON.toJSONString(foodMaterials));
            }

        }

        Http.put(url, p, new MarkUploadedHttp(host, food, callback));
    }



    /**
     * Identifies the stored entry by recordId; the index and Runnable pass through to
     * ReplaceFoodHttp along with the food.
     */
    public static void updateFood(ActivityHost host, Food food, final int index, Runnable r){
        AjaxParams p = new AjaxParams();
        p.put("data_id", food.recordId);

        p.put("intake_value", food.volume);
        p.put("name", food.name);
        p.put("calorie",  food.calories);
        p.put("demo",  food.demo);
        String URL ;
        URL = "v5/foods_and_sports/update_food.json";
        Http h = new ReplaceFoodHttp(host, index, food, r);
        Http.put(URL, p, h);
    }

    /**
     * Deletes by recordId at an endpoint the caller chooses; DeleteFoodHttp gets the index and
     * Runnable.
     */
    public static void deleteFoodRecord(ActivityHost host, Food food, final String url, final int index, Runnable r){
        AjaxParams p = new AjaxParams();
        p.put("data_id", food.recordId);
        Http h = new DeleteFoodHttp(host, index, r);
        Http.put(url, p, h);
    }

    /**
     * The reply handler is built with the same url and has caching turned on through enableCache.
     */
    public static void fetchFoodList(ActivityHost host, String url, final SimpleCallback<List<Food>> callback){
        Http.put(url, new AjaxParams(), new FoodCategoryHttp(host, url, callback).enableCache());
    }

    /**
     * Calories are caloriesUnit × session.weight × volume / 3600, rounded to one decimal; for
     * example, 3, 60 and 1800 give 90.0. The session must be loaded.
     */
    public static double estimateSportCalories(Food f) {
        return NumberUtil.roundTo(f.caloriesUnit * session.weight * f.volume /60.0/60.0  ,1);
    }


    /**
     * Joins names with commas and no trailing comma, such as "rice,egg". With a null or empty list
     * no names parameter is sent, but the request still goes out.
     */
    public static void checkFoodNames(ActivityHost host, final String url, List<Food> notFinishList, SimpleCallback callback) {
        AjaxParams p = new AjaxParams();
        if (notFinishList != null && !notFinishList.isEmpty()) {

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < notFinishList.size(); i++){
                sb.append(notFinishList.get(i).getName());
                if (i < notFinishList.size() - 1) {
                    sb.append(",");
                }
            }
            p.put("names", sb.toString());
        }
        Http.put(url, p, new NotifyHttp(host, callback));
    }

    /**
     * With a server id, the food's type, id, code from its own category, demo and intake value are
     * sent. Without one, only the code of session.index is added. Name, calorie and the day's
     * record id are sent in both cases.
     */
    public static void addFood(ActivityHost host, Food food, Runnable r){
        AjaxParams p = new AjaxParams();
        // food_type: 0 food, 1 menu, 2 sport

        if (food.serverId != 0) {
            p.put("food_type", food.type);
            p.put("food_id", food.serverId);
            p.put("code", mealCode(food.category));
            p.put("name", food.name);
            p.put("calorie",  food.calories);
            // A null or empty demo defaults to "100g", and the default is written back into the
            // food.
            if (food.demo == null || food.demo.equals("")) {
                food.demo = "100g";
            }
            p.put("demo", food.demo);
            p.put("intake_value", food.volume);
        } else {
            p.put("code", mealCode(session.index));
        }
        p.put("name", food.name);
        p.put("calorie", food.calories);

        p.put("food_sport_record_id", session.recordId);
        Http.put("v5/foods_and_sports/add_food.json", p, new AddFoodHttp(host, food, r));
    }

    /**
     * Returns the index of the first exact, case-sensitive name match, or -1 for a null or empty
     * list or no match. Every food checked must have a non-null name.
     */
    public static int indexOfFoodByName(List<Food> foods, String name){
        if (foods == null || foods.isEmpty()){
            return -1;
        }
        for (int i = 0; i < foods.size(); i++) {
            Food food = foods.get(i);
            if (food.name.equals(name)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null rather than an empty array for a null or empty list.
     */
    public static String[] toNameArray(List<Food> list){
        if (list == null || list.isEmpty()){
            return null;
        }
        String[] names = new String[list.size()];
        for (int i = 0;  i < list.size() ; i++) {
            names[i] = list.get(i).name;
        }
        return names;
    }

    /**
     * The sport code is category plus 6, so category 0 maps to aerobic and 1 to anaerobic. Without
     * a server id the code comes from session.index instead. Demo defaults to "60min" only in the
     * server-id branch.
     */
    public static void addSport(ActivityHost host, Food food, Runnable r){
        AjaxParams p = new AjaxParams();

        if (food.serverId != 0) {
            p.put("sport_id", food.serverId);
            p.put("name", food.name);
            p.put("duration_value",  food.volume);
            p.put("code",mealCode(food.category + 6));
            if (food.demo == null || food.demo.equals("")) {
                food.demo = "60min";
            }

        } else {
            p.put("code",mealCode(session.index));
        }

        p.put("demo",  food.demo);
        p.put("name",food.name);
        p.put("calorie", food.calories);
        p.put("food_sport_record_id", session.recordId);
        Http.put("v5/foods_and_sports/add_sport.json", p, new AddFoodToMealHttp(host, food, r));
    }

    public static void updateSport(ActivityHost host, Food food,int index, Runnable r){
        AjaxParams p = new AjaxParams();
        // An added sport keeps its category, so the code is that of the list it is in, session.index.
        p.put("code",mealCode(session.index));
        // The record is identified by recordId; UpdateFoodHttp gets the index, food and Runnable.
        p.put("data_id", food.recordId);
        p.put("calorie",  food.calories);
        p.put("name", food.name);
        p.put("duration_value", food.volume);
        String URL ;
        URL = "v5/foods_and_sports/update_sport.json";
        Http h = new UpdateFoodHttp(host, index, food, r);
        Http.put(URL, p, h);
    }

    /**
     * Type 0, 1 and 2 map to food, menu and sport; any other type throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String uploadTypeName(int type){
        return new String[]{"food", "menu", "sport"}[type];
    }

    /**
     * Asks for the review status of the upload identified by historyId and the type's name.
     */
    public static void checkUploadStatus(ActivityHost host, Food food, SimpleCallback<Food> callback){
        AjaxParams p = new AjaxParams();
        p.put("record_id", food.historyId);
        p.put("upload_type", uploadTypeName(food.type));
        Http.put("v5/foods_and_sports/get_upload_check_status.json", p, new FoodCheckHttp(host, food, callback));
    }

    /**
     * The search text goes as content with the page number. Passing showLoading as false switches
     * the handler to setAsync.
     */
    public static void searchFoods(ActivityHost host, String key, String url, int page,boolean showLoading, final PagedFoodCallback callback){
        AjaxParams p = new AjaxParams();
        p.put("page", page);
        p.put("content", key);

        Http f = new FoodOrSportHttp(host, callback);
        if (!showLoading){
            f.setAsync();
        }
        Http.put(url, p, f);
    }

    /**
     * Unlike searchFoods, passing showLoading as false calls hideDialog on the handler rather than
     * setAsync.
     */
    public static void fetchFoodPage(ActivityHost host, int page, long id, String url,boolean showLoading, FoodPageCallback callback){
        AjaxParams p = new AjaxParams();
        p.put("page", page);
        p.put("category_id", id);
        Http h = new FoodAndSportHttp(host, callback);
        if (!showLoading){
            h.hideDialog();
        }
        Http.put(url, p, h);
    }
    public static void fetchFoodsByPage(ActivityHost host, int page, String url, SimpleCallback<List<Food>> callback){

        AjaxParams p = new AjaxParams();
        p.put("page", page);
        Http h = new FoodHistoryHttp(host, url, callback);
        Http.put(url, p, h);
    }

    /**
     * The handler is always async, whatever the caller wants.
     */
    public static void fetchCollectedFoods(ActivityHost host, int page, PagedFoodCallback callback){
        AjaxParams p = new AjaxParams();
        p.put("page", page);
        Http h = new CollectPageHttp(host, callback).setAsync();
        Http.put("v5/foods_and_sports/select_food_collects.json", p, h);
    }

    /**
     * Sends only the year and month of date, in yyyy-MM form, so any day within one month produces
     * the same request.
     */
    public static void fetchCalendar(ActivityHost host, Date date,FoodListCallback callback){
        AjaxParams p = new AjaxParams();
        p.put("current_month", DateUtils.format2(date, "yyyy-MM"));
        Http h = new MonthSummaryHttp(host, callback);
        Http.put("v5/foods_and_sports/calendar.json", p, h);

    }

    /**
     * Date and direction are both optional and are left out when null. The fragment is passed to
     * DailyFoodRecordHttp twice: as host and as the second argument after the callback.
     */
    public static void fetchDayStart(BaseFragment host, Date date,Integer direction, DayStartCallback callback){
        AjaxParams p = new AjaxParams();
        if (date != null) {
            p.put("current_date", DateUtils.formatDay(date));
        }
        if (direction != null) {
            p.put("direction", direction.intValue());
        }
        DailyFoodRecordHttp h = new DailyFoodRecordHttp(host, callback, host);
        Http.put("v5/foods_and_sports/day_start.json", p, h);
    }

    // Sends the food's server id to the given url: sport_id for sports, food_type and food_id otherwise.
    public static void postFoodId(ActivityHost host, Food food, String url, Runnable r){
        AjaxParams p = new AjaxParams();
        if (food.type == 2) {
            p.put("sport_id", food.serverId);
        } else {
            p.put("food_type", food.type);
            p.put("food_id", food.serverId);
        }
        Http.put(url, p, new RunnableHttp(host, r));
    }
}
