/*
 * Lets the user fill in nutrient values for a food being uploaded. initData builds the rows from
 * FoodApi defaults, or from values passed in through setNutrientsData with missing nutrients
 * merged in. initAdapter binds the rows to NutrientInputAdapter, whose edits go to
 * NutritionFilterCallback. The add button returns the values to the previous screen when it is an
 * UploadFoodFragment, and then goes back.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.adapter.NutrientInputAdapter;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 填写营养素的详情页面
 */
public class NutrientsFragment extends BaseFragment {

    @ViewInject(id = R.id.inputLv)
    ListView inputLv;

    @ViewInject(id = R.id.addBtn, click = "onAddNutrientsClick")
    Button addBtn;

    /**
     * Rows shown in the list, built in initData before initAdapter uses them.
     */
    List<FoodItem> data;

    /**
     * Values passed in by the caller; they are what onAddNutrientsClick hands back.
     */
    List<FoodItem> inputValues;

    NutrientInputAdapter adapter;

    /**
     * Passed back to UploadFoodFragment along with the values.
     */
    boolean isChange;

    @Override
    public int getResId() {
        return R.layout.food_quick_nutrients_fragment;
    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.food_quick_nutrients_name);
    }

    @Override
    protected void initData() {

        // A null or empty list gets the default nutrient rows; otherwise the supplied values are
        // merged with any missing nutrients.
        if (inputValues == null || inputValues.isEmpty()) {
            data = FoodApi.buildDefaultNutrients();
        } else {
            data = FoodApi.mergeMissingNutrients(inputValues);
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new NutrientInputAdapter(getActivity(), data);
        inputLv.setAdapter(adapter);
        adapter.setChangeListener(new NutritionFilterCallback(this));
    }

    // 把填写的营养素交给上传页面
    public void onAddNutrientsClick(View view) {
        // Values are passed back only when there are some and the previous screen is an
        // UploadFoodFragment; the screen goes back in every case.
        if (inputValues != null && !inputValues.isEmpty() && (lastFragment instanceof UploadFoodFragment)) {
            ((UploadFoodFragment) lastFragment).setNutrientsData(inputValues, isChange);
        }
        goBack();
    }

    /**
     * Returns this so it can be chained, and must be called before initData reads inputValues.
     */
    public NutrientsFragment setNutrientsData(List<FoodItem> items) {
        this.inputValues = items;
        return this;
    }

}
