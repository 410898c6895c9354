/*
 * A screen for adding a new sport record or editing an existing one. It is in edit mode when the
 * previous fragment is FoodFirstFragment or WheelPlanFragment. setFood and setPosition must be
 * called before initData. The duration picker (sportTime) and the category picker (onCategoryUnit)
 * write into the shared Food. onRightClick then sends that Food through FoodApi.updateSport or
 * FoodApi.addSport. The record view numbers sport categories 6 higher than food.category, and both
 * onCategoryUnit and addSport keep that offset.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;
import android.widget.Button;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.view.SportPicker;
import com.yolanda.cs10.service.food.view.SportPicker.OnSportCallBack;
import com.yolanda.cs10.service.food.view.SportUnitPicker;
import com.yolanda.cs10.service.food.view.SportUnitPicker.OnUnitCallBackListener;
import com.yolanda.cs10.service.food.view.share.FoodAddRecords;
import com.yolanda.cs10.service.food.view.share.FoodAddRecords.OnClickRecordCallBack;
import com.yolanda.cs10.service.food.view.share.FoodOrSportTitleView;
import com.yolanda.cs10.service.food.view.share.FoodOrSportTitleView.OnCollectionFoodListener;
import com.yolanda.cs10.service.plan.fragment.WheelPlanFragment;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Add sport page
 *
 */
public class AddOrDelSportFragment extends BaseFragment implements OnSportCallBack, OnUnitCallBackListener,
        OnClickRecordCallBack , OnCollectionFoodListener{

    @ViewInject(id = R.id.sportunitPicker)
    SportUnitPicker sportunitPicker;
    @ViewInject(id = R.id.recordsSport)
    FoodAddRecords recordsSport;
    @ViewInject(id = R.id.categorysport)
    FoodOrSportTitleView categorySport;
    @ViewInject(id = R.id.sportPicker)
    SportPicker sportPicker;
    @ViewInject(click = "onClickDelSport", id = R.id.deleteBtn)
    Button deleteBtn;
    Food food;
    /**
     * Index of the record being edited, passed unchanged to FoodApi.updateSport.
     */
    int position;
    String sportLong;
    List<FoodItem> list;
    /**
     * Passed to recordsSport.setType before initData so the record view is configured for sport.
     */
    int type = 2;
    /**
     * Set once the user picks a category, so addSport keeps that choice instead of deriving one
     * from the session.
     */
    boolean normal;

    @Override
    protected void initData() {
        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        categorySport.initData(food);
        recordsSport.setType(type);
        recordsSport.initData(food);
        sportLong = getResources().getString(R.string.food_sport_long);
        list = new ArrayList<FoodItem>();
        FoodItem item = new FoodItem();
        item.name = getResources().getString(R.string.sport_time);
        list.add(item);
    }

    @Override
    public int getResId() {
        return R.layout.food_add_sport;
    }

    @Override
    protected void initListener() {
        recordsSport.setClickCallback(this);
        sportPicker.setListener(this);
        sportunitPicker.setOnUnitCallBack(this);
        categorySport.setOnCollectionListener(this);
    }

    @Override
    public void onIntakeValue() {
        sportPicker.setVisibility(View.VISIBLE);
        sportunitPicker.setVisibility(View.GONE);
        // Splits the stored minutes into whole sixties and the remainder, so 135 opens the picker
        // at 2 and 15, and 45 at 0 and 45. A zero volume opens it at 0 and 1.
        if (food.volume == 0) {
            sportPicker.initData(0, 1);
        } else if (food.volume >= 60) {
            sportPicker.initData(food.volume / 60, food.volume % 60);
        } else {
            sportPicker.initData(0, food.volume);
        }
        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            deleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCategory() {
        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            ToastUtils.showToast("已添加的运动不能修改类别");
        } else {
            sportPicker.setVisibility(View.GONE);
            sportunitPicker.setVisibility(View.VISIBLE);
            sportunitPicker.initData(getResources().getStringArray(R.array.sport_category), getResources()
                    .getString(R.string.food_sport_category), 2);
        }
    }

    /**
     * Picker result in minutes: 30 gives volume 30, demo "30min", and the estimated calories
     * truncated to an int.
     */
    @Override
    public void sportTime(int value) {
        food.volume = value;
        food.demo = value + "min";
        food.calories = (int) FoodApi.estimateSportCalories(food);
        sportPicker.setVisibility(View.GONE);
        recordsSport.setIntakeValue(food, getResources().getString(R.string.sport_time));
        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            deleteBtn.setVisibility(View.VISIBLE);

        }
    }

    private void addSport() {

        // Zero calories means no duration was picked, so volumeUnit is used as the duration and
        // calories are re-estimated.
        if (food.calories == 0) {
            food.volume = food.volumeUnit;
            food.calories = (int) FoodApi.estimateSportCalories(food);
        }
        // Without an explicit pick, the category is derived from the session index shifted down by
        // 6, so an index of 8 gives category 2.
        if (!normal) {
            food.category = FoodApi.session.index - 6;
        }
        FoodApi.addSport(this, food, new AddSportSuccessTask(this));
    }

    private void upSport() {
        FoodApi.updateSport(this, food, position, new UpdateSportSuccessTask(this));
    }

    /**
     * The picker value is stored as the food's category, but the record view is given value + 6:
     * value 1 is shown as 7 and saved as 1.
     */
    @Override
    public void onCategoryUnit(int value) {
        normal = true;
        sportunitPicker.setVisibility(View.GONE);
        recordsSport.setCatgory(value + 6);
        food.category = value;
        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            deleteBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRightClick() {

        if (lastFragment instanceof FoodFirstFragment || lastFragment instanceof WheelPlanFragment) {
            upSport();
        } else {
            addSport();
        }
    }

    /**
     * The confirmation dialog runs DeleteSportAction for this fragment.
     */
    public void onClickDelSport() {
        DialogFactory.showCustomDialog(getActivity(), new DeleteSportAction(this));
    }

    @Override
    public void initThemeColor(int color) {
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFood(Food food) {
        this.food = food;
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

    @Override
    public void onCollection(boolean isCollected) {
        // Posts the sport to the sport collect endpoint. CollectSportTask gets isCollected to
        // handle the result.
        FoodApi.postFoodId(getBaseActivity(), food, "v5/foods_and_sports/collect_sport.json", new CollectSportTask(this, isCollected));
    }
}
