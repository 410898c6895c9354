/*
 * Static converters that turn server JSON and maps into Food and PlanStepItem objects. parseFood
 * reads a record with every key optional, parseHistoryFood reads a history entry with a nested
 * sport or food object, and parseCategoryFood keeps just name and id. toPlanItems and toPlanItem
 * build plan step rows. There is no shared state, and each call returns a new object.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.model.FoodMaterial;
import com.yolanda.cs10.service.plan.PlanStepItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FoodJsonParser {
    /**
     * Each key is checked with containsKey, so an absent key leaves the Food field at its default.
     * Where two keys write the same field, the later check overwrites the earlier one.
     */
    public static Food parseFood(JSONObject jsonObject) {
        Food food = new Food();
        if (jsonObject.containsKey("data_id")) {
            food.recordId = jsonObject.getLong("data_id");
        }
        if (jsonObject.containsKey("food_id")) {
            food.serverId = jsonObject.getLong("food_id");
        }
        // If both food_id and sport_id are present, sport_id wins. In the same way, sport_type
        // overrides food_type below.
        if (jsonObject.containsKey("sport_id")) {
            food.serverId = jsonObject.getLong("sport_id");
        }
        if (jsonObject.containsKey("food_type")) {
            food.type = jsonObject.getInteger("food_type");
        }
        if (jsonObject.containsKey("sport_type")) {
            food.type = jsonObject.getInteger("sport_type");
        }
        if (jsonObject.containsKey("name")) {
            food.name = jsonObject.getString("name");
        }
        if (jsonObject.containsKey("collect_flag")) {
            // The integer collect_flag is turned into the boolean hasStored by FoodApi.isNonZero.
            food.hasStored = FoodApi.isNonZero(jsonObject.getInteger("collect_flag").intValue());
        }
        if (jsonObject.containsKey("health_type")) {
            food.grade = jsonObject.getInteger("health_type");
        }
        if (jsonObject.containsKey("user_show_flag")) {
            food.checkFlag = jsonObject.getIntValue("user_show_flag");
        }
        if (jsonObject.containsKey("user_account_name")) {
            food.uploader = jsonObject.getString("user_account_name");
        }
        // Each unit entry keeps per_intake and per_calorie as strings. All spaces are removed from
        // the name, so "1 bowl" becomes "1bowl".
        if (jsonObject.containsKey("unit_type")) {
            List<FoodItem> list = new ArrayList<FoodItem>();
            JSONArray array = jsonObject.getJSONArray("unit_type");
            for (int i = 0; i < array.size(); i++) {
                FoodItem item = new FoodItem();
                JSONObject object = array.getJSONObject(i);
                item.name = ((String) object.get("name")).replace(" ", "");
                item.per_value = object.getString("per_intake");
                item.cal_value = object.getString("per_calorie");
                list.add(item);
            }
            food.unitType = list;
        }
        // These are the top-level per-unit calorie and intake values, stored as integers.
        if (jsonObject.containsKey("per_calorie")) {
            food.caloriesUnit = jsonObject.getInteger("per_calorie");
        }
        if (jsonObject.containsKey("per_intake")) {
            food.volumeUnit = jsonObject.getInteger("per_intake");
        }
        if (jsonObject.containsKey("description")) {
            food.desc = jsonObject.getString("description");
        }
        if (jsonObject.containsKey("remote_image")) {
            food.imageUrl = jsonObject.getString("remote_image");
        }
        // Inside each nutrition entry every subkey is optional, so an item can have a null name or
        // value and a default healthGrade.
        if (jsonObject.containsKey("nutritions")) {
            JSONArray array = jsonObject.getJSONArray("nutritions");
            List<FoodItem> list = new ArrayList<FoodItem>();
            for (int i = 0; i < array.size(); i++) {
                FoodItem item = new FoodItem();
                JSONObject object = array.getJSONObject(i);
                if (object.containsKey("name")) {
                    item.name = object.getString("name");
                }
                if (object.containsKey("value")) {
                    item.per_value = object.getString("value");
                }
                if (object.containsKey("health_type")) {
                    item.healthGrade = object.getIntValue("health_type");
                }
                list.add(item);
            }
            food.nutritionTable = list;
        }
        if (jsonObject.containsKey("food_practice")) {
            food.cookery = jsonObject.getString("food_practice");
        }
        // Materials are parsed here as FoodItem name/value string pairs in materials.
        // parseHistoryFood instead uses FoodMaterial objects in foodMaterials.
        if (jsonObject.containsKey("food_materials")) {
            JSONArray array = jsonObject.getJSONArray("food_materials");
            List<FoodItem> list = new ArrayList<FoodItem>();
            for (int i = 0; i < array.size(); i++) {
                FoodItem item = new FoodItem();
                JSONObject object = array.getJSONObject(i);
                item.name = object.getString("name");
                item.per_value = object.getString("value");
                list.add(item);
            }
            food.materials = list;
        }
        if (jsonObject.containsKey("calorie")) {
            food.calories = jsonObject.getInteger("calorie");
        }
        if (jsonObject.containsKey("intake_value")) {
            food.volume = jsonObject.getInteger("intake_value");
        }
        // per_duration also writes volumeUnit and is checked after per_intake, so an entry with
        // both keys keeps the per_duration value.
        if (jsonObject.containsKey("per_duration")) {
            food.volumeUnit = jsonObject.getInteger("per_duration");
        }
        if (jsonObject.containsKey("demo")) {
            food.demo = jsonObject.getString("demo");
        }
        return food;
    }

    /**
     * Reads only name, category_id and remote_image. category_id goes through toString and
     * parseLong, so it may be a number or a numeric string; anything else throws
     * NumberFormatException.
     */
    public static Food fromMap(Map<String, Object> map) {
        Food food = new Food();
        if (map.containsKey("name")) {
            food.name = (String) map.get("name");
        }
        if (map.containsKey("category_id")) {
            food.serverId = Long.parseLong(map.get("category_id").toString());
        }
        if (map.containsKey("remote_image")) {
            food.imageUrl = (String) map.get("remote_image");
        }
        return food;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. Entry i is unwrapped by the key
     * at position i of the food_type_array_en resource, so the array must be no longer than that
     * resource array.
     */
    public static List<PlanStepItem> toPlanItems(JSONArray array) {
        if (array == null || array.size() == 0) {
            return null;
        }
        List<PlanStepItem> items = new ArrayList<PlanStepItem>(array.size());
        for (int i = 0; i < array.size(); i++) {
            PlanStepItem item = new PlanStepItem();
            JSONObject object = array.getJSONObject(i);
            object = object.getJSONObject(BaseApp.getStringArray(R.array.food_type_array_en)[i]);
            // The first entry carries a two-element "value" array used directly as both strings.
            // The other entries pair a single number with expect_intake_value.
            if (i == 0) {
                JSONArray intake_value = object.getJSONArray("value");
                item.setValues(new String[] {intake_value.getString(0), intake_value.getString(1)});
            } else {
                // getIntValue yields 0 for a missing key, so a row without expect_intake_value
                // shows 0.
                int expect = object.getIntValue("expect_intake_value");
                // calorie_value takes priority over value when both keys exist.
                if (object.containsKey("calorie_value")) {
                    item.setValues(new String[] {object.getIntValue("calorie_value") + "", expect + ""});
                } else {
                    item.setValues(new String[] {object.getIntValue("value") + "", expect + ""});
                }
            }
            item.setTitle(object.getString("content"));
            // The label comes from food_type_array at the same index, so this array and
            // food_type_array_en must list the same types in the same order.
            item.setDayText(BaseApp.getStringArray(R.array.food_type_array)[i]);
            items.add(item);
        }

        return items;
    }

    /**
     * Fills the top-level fields first, using getXxxValue so that missing numbers become 0. A
     * nested sport or food object then overwrites name, image, category, per-unit calories, unit,
     * description and checkFlag. If both nested objects are present, the food values win.
     */
    public static Food parseHistoryFood(JSONObject jsonObject) {
        Food food = new Food();
        food.name = jsonObject.getString("name");
        // historyId starts as the top-level id and is replaced by the nested food's id when a food
        // object is present.
        food.historyId = jsonObject.getLongValue("id");
        food.calories = jsonObject.getIntValue("calorie");
        food.upLoadStatus = jsonObject.getIntValue("upload_flag");
        // checkFlag first takes check_status, then user_show_flag from whichever nested object is
        // present.
        food.checkFlag = jsonObject.getIntValue("check_status");
        if (jsonObject.containsKey("food_type")) {
            food.type = jsonObject.getIntValue("food_type");
        }
        if (jsonObject.containsKey("sport")) {
            JSONObject sportObj = jsonObject.getJSONObject("sport");
            food.name = sportObj.getString("name");
            food.imageUrl = sportObj.getString("local_image");
            // For sports the category comes from exercise_category_id; for foods it comes from
            // food_category_id below.
            food.category = sportObj.getIntValue("exercise_category_id");
            food.caloriesUnit = sportObj.getIntValue("per_calorie");
            food.unit = sportObj.getString("category_name");
            food.desc = sportObj.getString("description");
            food.checkFlag = sportObj.getIntValue("user_show_flag");
        }
        if (jsonObject.containsKey("food")) {
            JSONObject foodObj = jsonObject.getJSONObject("food");
            food.name = foodObj.getString("name");
            food.caloriesUnit = foodObj.getIntValue("per_calorie");
            food.grade = foodObj.getIntValue("health_type");
            food.checkFlag = foodObj.getIntValue("user_show_flag");
            food.historyId = foodObj.getLongValue("id");
            food.imageUrl = foodObj.getString("local_image");
            food.unit = foodObj.getString("category_name");
            food.desc = foodObj.getString("description");
            food.category = foodObj.getIntValue("food_category_id");
            if (foodObj.containsKey("materials")) {
                JSONArray array = foodObj.getJSONArray("materials");
                // A missing or empty materials array leaves foodMaterials untouched.
                if (array != null && !array.isEmpty()) {
                    List<FoodMaterial> list = new ArrayList<FoodMaterial>(array.size());
                    for (int i = 0; i < array.size(); i++) {
                        FoodMaterial material = new FoodMaterial();
                        JSONObject object = array.getJSONObject(i);
                        material.setFoodId(object.getIntValue("id"));
                        material.setName(object.getString("name"));
                        material.setValue(object.getIntValue("value"));
                        material.setUnit(object.getString("unit"));
                        list.add(material);
                    }
                    food.setFoodMaterials(list);
                }
            }

            // Each detail becomes a FoodItem with a numeric value, unit and serial number, stored
            // as the food's nutrition table.
            if (foodObj.containsKey("details")) {
                JSONArray array = foodObj.getJSONArray("details");
                if (array != null && !array.isEmpty()) {
                    List<FoodItem> list = new ArrayList<FoodItem>(array.size());
                    for (int i = 0; i < array.size(); i++) {
                        FoodItem item = new FoodItem();
                        JSONObject object = array.getJSONObject(i);
                        item.serverId = object.getLongValue("id");
                        item.name = object.getString("name");
                        item.serialNumber = object.getIntValue("serial_number");
                        item.value = object.getIntValue("value");
                        item.unit = object.getString("unit");
                        list.add(item);
                    }
                    food.setNutritionTable(list);
                }
            }
        }
        return food;
    }

    /**
     * Builds a row with blank title and day text whose two values are weight and position_of_day.
     * Both keys must be present, because toString is called on each map value.
     */
    public static PlanStepItem toPlanItem(Map<String, Object> map) {
        PlanStepItem item = new PlanStepItem();
        item.setDayText("");
        item.setTitle("");
        item.setValues(new String[] {map.get("weight").toString(), map.get("position_of_day").toString()});
        return item;
    }

    /**
     * Keeps only the name and category_id; a missing category_id gives a serverId of 0.
     */
    public static Food parseCategoryFood(JSONObject object) {
        Food food = new Food();
        food.name = object.getString("name");
        food.serverId = object.getLongValue("category_id");
        return food;
    }
}
