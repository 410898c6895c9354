/*
 * A screen for adding a new food record or editing an existing one. It is in edit mode when the
 * previous fragment is FoodFirstFragment or WheelPlanFragment, and in add mode otherwise. setFood
 * and setPosition must be called before initData, which fills the header, record, grade,
 * instruction and nutrition views from the shared Food object. The picker callbacks (foodWeight,
 * foodDemo, onCategoryUnit) write their results straight into that Food, so onRightClick sends the
 * edited object to FoodApi.updateFood or FoodApi.addFood. While a picker is open, the state
 * toggle, details area and delete button are hidden, and each callback restores them.
 */
package com.yolanda.cs10.service.food.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.adapter.ExpandListener;
import com.yolanda.cs10.service.food.adapter.NutritionAdapter;
import com.yolanda.cs10.service.food.view.FoodPicker;
import com.yolanda.cs10.service.food.view.FoodPicker.FoodIntakeCallBack;
import com.yolanda.cs10.service.view.FixedHeightListView;
import com.yolanda.cs10.service.food.view.UnitPicker;
import com.yolanda.cs10.service.food.view.UnitPicker.OnUnitCallBackListener;
import com.yolanda.cs10.service.food.view.share.FoodAddRecords;
import com.yolanda.cs10.service.food.view.share.FoodAddRecords.OnClickRecordCallBack;
import com.yolanda.cs10.service.food.view.share.FoodHealthGradeView;
import com.yolanda.cs10.service.food.view.share.FoodHealthGradeView.OnJumpGradInfoListener;
import com.yolanda.cs10.service.food.view.share.FoodInstructionsView;
import com.yolanda.cs10.service.food.view.share.FoodMakeAndMaterialView;
import com.yolanda.cs10.service.food.view.share.FoodOrSportTitleView;
import com.yolanda.cs10.service.food.view.share.FoodOrSportTitleView.OnCollectionFoodListener;
import com.yolanda.cs10.service.plan.fragment.WheelPlanFragment;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AddOrDelFoodFragment extends BaseFragment implements ExpandListener, FoodIntakeCallBack,
        OnUnitCallBackListener, OnClickRecordCallBack, OnJumpGradInfoListener, OnCollectionFoodListener {

    /**
     * Shared record that every picker callback mutates and that is sent on save; it must be set
     * before initData dereferences it.
     */
    Food food;
    /**
     * Index of the record in its list, passed unchanged to FoodApi.updateFood in edit mode.
     */
    int position;
    int oldCategory;
    /**
     * Volume captured in initData; addFood compares against it to tell whether the user ever
     * picked an intake.
     */
    int oldValue;
    /**
     * Values of the details toggle, also passed to NutritionAdapter.setState.
     */
    public static final int STATE_EXTENDS = 0;
    public static final int STATE_SHRINK = 1;
    @ViewInject(id = R.id.detailsLv)
    FixedHeightListView detailsLv;
    @ViewInject(id = R.id.foodPicker)
    FoodPicker foodPicker;
    @ViewInject(id = R.id.foodHealthGrade)
    FoodHealthGradeView foodHealthGrade;
    @ViewInject(id = R.id.unitPicker)
    UnitPicker unitPicker;
    @ViewInject(id = R.id.recordsFood)
    FoodAddRecords recordView;
    @ViewInject(id = R.id.addCategoryFood)
    FoodOrSportTitleView categoryView;
    @ViewInject(id = R.id.foodInstruction)
    FoodInstructionsView foodInstruction;
    @ViewInject(id = R.id.foodMakeAndMateria)
    FoodMakeAndMaterialView foodMakeAndMaterial;

    @ViewInject(click = "onClickDelete", id = R.id.deleteBtn)
    Button deleteBtn;

    @ViewInject(id = R.id.foodInfoScroll)
    ScrollView foodInfoScroll;
    @ViewInject(id = R.id.stateF, click = "onClickShowOrClose")
    View stateView;
    @ViewInject(id = R.id.staetIv)
    ImageView stateIv;
    @ViewInject(id = R.id.stateTv)
    TextView stateTv;
    @ViewInject(id = R.id.detailView)
    View detailView;
    /**
     * Rows currently shown in the nutrition list: either the first five of food.nutritionTable or
     * all of them.
     */
    List<FoodItem> data = new ArrayList<FoodItem>();
    /**
     * Unit options handed to the food picker, built by getUnitTypeData.
     */
    List<FoodItem> list;
    NutritionAdapter nuAdapter;
    Handler mHandler;
    /**
     * Toggle state, kept while pickers are open so the callbacks know whether to show detailView
     * again.
     */
    int state;
    String[] categories;
    /**
     * Temporary flag inside getUnitTypeData, reset to false once the gram entry has been inserted.
     */
    boolean need;

    @Override
    protected void initData() {
        // Coming from either list screen means an existing record is being edited, so delete is
        // offered only then.
        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        recordView.initStyle();
        getUnitTypeData();
        // The header receives the food before its category is overwritten from
        // FoodApi.session.index on the next line, while recordView sees the overwritten value.
        categoryView.initData(food);
        food.category = FoodApi.session.index;
        recordView.initData(food);
        foodHealthGrade.initData(food);
        oldCategory = food.category;
        oldValue = food.volume;
        // Starts collapsed to five nutrition rows; onExtend switches to the full table.
        FoodPageData(5);
        nutritionAdapter();
        foodInstruction.initData(food);

        // When food.type is 0, the make-and-material section is hidden and left uninitialised.
        if (food.type == 0) {
            foodMakeAndMaterial.setVisibility(View.GONE);
        } else {
            foodMakeAndMaterial.initData(food);
        }

        mHandler = new Handler();
        // Posts ScrollTopRunnable after 500 ms, once the layout has been built.
        mHandler.postDelayed(new ScrollTopRunnable(this), 500);
        stateTv.setText("查看详情");
        stateIv.setImageResource(R.drawable.food_add_detail_extend);
        state = STATE_SHRINK;
        detailView.setVisibility(View.GONE);
    }

    @Override
    public String getCaption() {

        return lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment ? BaseApp
                .getStringRes(R.string.recode) : BaseApp.getStringRes(R.string.add_recode);
    }

    @Override
    public String getRightText() {
        return lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment ? BaseApp
                .getStringRes(R.string.update) : BaseApp.getStringRes(R.string.food_save);
    }

    /**
     * Rebuilds the adapter on every call, so a changed data list is always shown by a fresh
     * adapter. With no rows, the list is hidden instead and nuAdapter keeps its previous value.
     */
    private void nutritionAdapter() {
        if (data.size() > 0) {
            nuAdapter = new NutritionAdapter(getActivity(), data);
            detailsLv.setAdapter(nuAdapter);
            nuAdapter.setListener(this);
        } else {
            detailsLv.setVisibility(View.GONE);
        }
    }

    /**
     * Copies at most size rows from the nutrition table: with 12 rows and size 5, data gets rows
     * 0–4; with 3 rows, it gets all 3. A null or empty table leaves data untouched rather than
     * clearing it.
     */
    private void FoodPageData(int size) {
        List<FoodItem> datas = food.nutritionTable;
        if (datas != null && datas.size() > 0) {
            data.clear();
            for (int i = 0; i < size && i < datas.size(); i++) {
                data.add(datas.get(i));
            }
        }
    }

    /**
     * Replaces the contents of list1 with those of list2 in place, so references to list1 stay
     * valid.
     */
    public void addData(List<FoodItem> list1, List<FoodItem> list2) {
        list1.clear();
        list1.addAll(list2);
    }

    @Override
    protected void initListener() {
        categoryView.setOnCollectionListener(this);
        recordView.setClickCallback(this);
        foodPicker.setFoodCallBack(this);
        unitPicker.setOnUnitCallBack(this);
        foodHealthGrade.setJumpGradListener(this);
    }

    @Override
    public void onExtend() {
        // Replaces the five-row preview with the full table before rebuilding the adapter.
        addData(data, food.nutritionTable);
        nutritionAdapter();
        nuAdapter.setState(STATE_EXTENDS);

    }

    @Override
    public void onShrink() {
        FoodPageData(5);
        nutritionAdapter();
        nuAdapter.setState(STATE_SHRINK);
    }

    @Override
    public void onCategory() {
        detailView.setVisibility(View.GONE);
        // In edit mode the category is locked and only a toast is shown. In add mode the food
        // picker is swapped for the category picker.
        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            ToastUtils.showToast("已添加的食物不能修改类别");
        } else {
            stateView.setVisibility(View.GONE);
            if (foodPicker.isShown()) {
                foodPicker.setVisibility(View.GONE);
            }
            categories = getResources().getStringArray(R.array.food_category);
            unitPicker.setVisibility(View.VISIBLE);
            unitPicker.initData(categories, getResources().getString(R.string.food_change_category), 5);
            deleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIntakeValue() {

        // Hides the toggle, details and delete button so that only the picker occupies the lower
        // area until foodWeight or foodDemo restores them.
        stateView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        if (unitPicker.isShown()) {
            unitPicker.setVisibility(View.GONE);
        }
        // A food with no volume yet opens the picker at 100 instead of 0.
        int value = food.volume == 0 ? 100 : food.volume;
        foodPicker.setVisibility(View.VISIBLE);
        foodPicker.initData(new int[] {1000, 0, value}, getResources().getString(R.string.food_change_intake), list);
        deleteBtn.setVisibility(View.GONE);
    }

    /**
     * list is the same object as food.unitType whenever that is non-null, so the edits below also
     * change the food's own unit list. An entry named "标准重量" is removed and replaced by a gram
     * ("克") entry at index 0. A null or empty list also gets a gram entry at index 0; a null list
     * gets a new list that is not stored back into food.
     */
    private void getUnitTypeData() {
        list = food.unitType;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).name.equals("标准重量")) {
                    list.remove(i);
                    need = true;
                }
            }
            if (need) {
                FoodItem item1 = new FoodItem();
                item1.name = "克";
                item1.per_value = "";
                list.add(0, item1);
                need = false;
            }
        } else {
            if (list == null) {
                list = new ArrayList<FoodItem>();
            }
            FoodItem item1 = new FoodItem();
            item1.name = "克";
            item1.per_value = "";
            list.add(0, item1);
        }
    }

    /**
     * Gram result from the picker: 150 gives volume 150, demo "150g", and calories recomputed by
     * FoodApi.caloriesForVolume for 150.
     */
    @Override
    public void foodWeight(int value) {
        stateView.setVisibility(View.VISIBLE);
        if (state == STATE_EXTENDS) {
            detailView.setVisibility(View.VISIBLE);
        }
        food.volume = value;
        food.demo = value + "g";
        food.calories = FoodApi.caloriesForVolume(food, value);
        recordView.setIntakeValue(food, "克");
        foodPicker.setVisibility(View.GONE);
        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Display text only: value 2 with unit "碗" at that position gives demo "2碗". Volume and
     * calories are left unchanged, and the picker is not hidden here.
     */
    @Override
    public void foodDemo(int value, int position) {
        stateView.setVisibility(View.VISIBLE);
        food.demo = value + list.get(position).name;
        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the chosen category index on both the record view and the food.
     */
    @Override
    public void onCategoryUnit(int value) {
        stateView.setVisibility(View.VISIBLE);
        if (state == STATE_EXTENDS) {
            detailView.setVisibility(View.VISIBLE);
        }
        recordView.setCatgory(value);
        food.category = value;
        unitPicker.setVisibility(View.GONE);
        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRightClick() {

        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            upFood();
        } else {
            addFood();
        }
    }

    /**
     * If the intake still equals the value captured in initData, the food's volumeUnit is used as
     * the volume and calories are recalculated for it before the record is posted.
     */
    private void addFood() {
        if (oldValue == food.volume) {
            food.volume = food.volumeUnit;
            food.calories = FoodApi.caloriesForVolume(food, food.volume);
        }
        FoodApi.addFood(this, food, new AddFoodSuccessTask(this));
    }

    private void upFood() {
        FoodApi.updateFood(this, food, position, new FoodUpdateRunnable(this));
    }

    @Override
    public int getResId() {
        return R.layout.food_add_food;
    }

    @Override
    public void initBackData() {

    }

    @Override
    public void jumpGradInfo() {
        turnTo(new FoodGradeFragment());
    }

    /**
     * Flips between collapsed and expanded, swapping the label and icon and showing or hiding
     * detailView to match.
     */
    public void onClickShowOrClose() {
        if (state == STATE_SHRINK) {
            state = STATE_EXTENDS;
            stateTv.setText("隐藏详情");
            stateIv.setImageResource(R.drawable.food_add_detail_shrink);
            detailView.setVisibility(View.VISIBLE);
        } else {
            state = STATE_SHRINK;
            stateTv.setText("查看详情");
            stateIv.setImageResource(R.drawable.food_add_detail_extend);
            detailView.setVisibility(View.GONE);
        }
    }

    public void onClickDelete() {
        DialogFactory.showCustomDialog(getActivity(), new DeleteFoodAction(this));
    }

    /**
     * Expects the toggle's background to be a GradientDrawable, otherwise the cast throws. It
     * tints that background with the theme colour at alpha 127 of 255.
     */
    @Override
    public void initThemeColor(int color) {
        GradientDrawable drawable = (GradientDrawable) stateView.getBackground();
        drawable.setColor(Color.argb(127, Color.red(color), Color.green(color), Color.blue(color)));
    }

    @Override
    public boolean goBack() {
        return super.goBack();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFood(Food food) {
        this.food = food;
    }

    /**
     * Posts the food to the food collect endpoint. CollectFoodTask gets isCollected to handle the
     * result.
     */
    @Override
    public void onCollection(boolean isCollected) {
        FoodApi.postFoodId(getBaseActivity(), food, "v5/foods_and_sports/collect_food.json",
                new CollectFoodTask(this, isCollected));
    }
}
