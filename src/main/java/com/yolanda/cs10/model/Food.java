/*
 * Holds one food or dish record. It covers meal history (weight, calories, meal type, history and
 * record ids) and a recipe-style entry (category, cookery, volume, uploader, review state,
 * materials and nutrition lines). It is persisted as the Food table by afinal, with localId as the
 * key mapped to column id. Most fields are public with plain getters and setters. localId,
 * updateDate and foodMaterials are private and reached only through their accessors. Several
 * fields start with non-zero or non-null values, noted where they are declared.
 */
package com.yolanda.cs10.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

// 食物
@Table(name = "Food")
public class Food {
    public String name;
    public String imageUrl;
    public int type;// 是否是加餐 0：正餐 1：加餐
    public String desc;// 备注
    public long historyId;// 用餐记录Id，上传后才有
    public int weight;// 食物重量
    public int calories;// 卡路里 大卡
    public String unit;// 单位
    public long recordId;// 食物的Id
    public long serverId;

    public int category;
    public String cookery;
    public int volume;
    public int volumeUnit;
    public int minute;
    public String demo;
    public int caloriesUnit;
    /**
     * unitType and materials both hold FoodItem entries and start null, unlike nutritionTable.
     */
    public List<FoodItem> unitType;

    public int draftFlag;

    public String uploader;
    public int checkFlag;//其0：正常，1：未提交，2：审核中，3：审核失败
    /**
     * Starts at -1 rather than 0, so a grade of 0 set from data stays distinct from a grade that
     * was never set.
     */
    public int grade = -1;
    /**
     * Uses the same -1 starting value as grade, for the sort order.
     */
    public int foodSort = -1;
    public String checkDemo;
    /**
     * Defaults to false. Its accessor is named isHasStored.
     */
    public boolean hasStored;

    public List<FoodItem> materials;

    public int check_status;

    /**
     * afinal primary key mapped to column id. It is 0 on a new object until setLocalId assigns it,
     * and it is separate from serverId and recordId.
     */
    @Id(column = "id")
    private long localId;

    private Date updateDate;

    /**
     * Every new Food starts with upload status 4, not 0. Code reading this field sees 4 until
     * setUpLoadStatus changes it.
     */
    public int upLoadStatus = 4;

    /**
     * Starts as an empty ArrayList, so getFoodMaterials returns a non-null list on a new object.
     * setFoodMaterials replaces the list reference instead of copying into it, so passing null
     * makes the getter return null.
     */
    private List<FoodMaterial> foodMaterials = new ArrayList<FoodMaterial>();

    /**
     * Also starts empty and non-null, and setNutritionTable likewise swaps the reference.
     */
    public List<FoodItem> nutritionTable = new ArrayList<FoodItem>();

    /** GETTER SETTER **/

    public int getCalories() {
        return calories;
    }

    public int getCaloriesUnit() {
        return caloriesUnit;
    }

    public int getCategory() {
        return category;
    }

    public int getCheckFlag() {
        return checkFlag;
    }

    public String getCookery() {
        return cookery;
    }

    public String getDemo() {
        return demo;
    }

    public String getDesc() {
        return desc;
    }

    public int getDraftFlag() {
        return draftFlag;
    }

    public List<FoodMaterial> getFoodMaterials() {
        return foodMaterials;
    }

    public int getFoodSort() {
        return foodSort;
    }

    public int getGrade() {
        return grade;
    }

    public long getHistoryId() {
        return historyId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getLocalId() {
        return localId;
    }

    public List<FoodItem> getMaterials() {
        return materials;
    }

    public int getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    public List<FoodItem> getNutritionTable() {
        return nutritionTable;
    }

    public long getRecordId() {
        return recordId;
    }

    public long getServerId() {
        return serverId;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public List<FoodItem> getUnitType() {
        return unitType;
    }

    public int getUpLoadStatus() {
        return upLoadStatus;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public String getUploader() {
        return uploader;
    }

    public int getVolume() {
        return volume;
    }

    public int getVolumeUnit() {
        return volumeUnit;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Accessor for hasStored. It follows the boolean is-prefix naming, which gives the doubled
     * name.
     */
    public boolean isHasStored() {
        return hasStored;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setCaloriesUnit(int caloriesUnit) {
        this.caloriesUnit = caloriesUnit;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCookery(String cookery) {
        this.cookery = cookery;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDraftFlag(int draftFlag) {
        this.draftFlag = draftFlag;
    }

    public void setFoodMaterials(List<FoodMaterial> foodMaterials) {
        this.foodMaterials = foodMaterials;
    }

    public void setFoodSort(int foodSort) {
        this.foodSort = foodSort;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHasStored(boolean hasStored) {
        this.hasStored = hasStored;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setMaterials(List<FoodItem> materials) {
        this.materials = materials;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNutritionTable(List<FoodItem> nutritionTable) {
        this.nutritionTable = nutritionTable;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitType(List<FoodItem> unitType) {
        this.unitType = unitType;
    }

    public void setUpLoadStatus(int upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setVolumeUnit(int volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

}
