package com.yolanda.cs10.food;

import static org.junit.Assert.assertEquals;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.service.food.FoodApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the food screens that no server answer reaches. */
@RunWith(RobolectricTestRunner.class)
public class FoodRulesTest {

    /** The nutrients page of an upload: what was filled in stays, each default nutrient not filled in is added once. */
    @Test
    public void filledNutrientsAreMergedWithTheMissingDefaults() {
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.food_quick_nutrients_names);
        List<FoodItem> filled = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            FoodItem item = new FoodItem();
            item.setName(names[i]);
            filled.add(item);
        }
        List<FoodItem> merged = FoodApi.mergeMissingNutrients(filled);
        assertEquals(names.length, merged.size());
        for (String name : names) {
            int times = 0;
            for (FoodItem item : merged) {
                if (name.equals(item.getName())) times++;
            }
            assertEquals(name, 1, times);
        }
    }
}
