/*
 * Shows categories under two headings in one list. Row 0 and row 7 are title rows, and every other
 * row is a FoodCategoryItemView for one category. Two extra rows in the count and two view types
 * let the list recycle title rows and category rows separately.
 */
package com.yolanda.cs10.service.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.service.food.FoodCategory;
import com.yolanda.cs10.service.food.view.FoodCategoryItemView;

import java.util.List;

public class FoodCategoryAdapter extends BaseAdapter {

    Context context;
    List<FoodCategory> categories;

    public FoodCategoryAdapter(Context context, List<FoodCategory> categories) {
        this.context = context;
        this.categories = categories;
        // Clears a static field shared by all FoodCategoryItemView instances each time a new
        // adapter is built.
        FoodCategoryItemView.rightArraw = null;
    }

    private FoodCategory getCategory(int position) {
        // Maps a list row to a category index by skipping headings. Rows 1 to 6 lie after one
        // heading and give indices 0 to 5. Rows 8 and up lie after two headings, so row 8 gives
        // categories.get(6).
        int pos = position < 7 ? position - 1 : position - 2;
        return categories.get(pos);
    }

    @Override
    public int getCount() {
        // Two extra rows hold the headings; for example, 10 categories give 12 rows. Row 7 only
        // exists as the second heading when there are at least six categories.
        return categories.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a heading and type 1 a category, matching the branches in getView so that a
        // recycled view is always of the right kind.
        return position == 0 || position == 7 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0 || position == 7) {
            TextView titleView;
            if (convertView == null) {
                convertView = LinearLayout.inflate(context, R.layout.food_category_title_item, null);
                titleView = (TextView) convertView.findViewById(R.id.circleNameTv);
            } else {
                titleView = (TextView) convertView.findViewById(R.id.circleNameTv);
            }

            // Row 0 gets the first heading text and row 7 the second.
            if (position == 0) {
                titleView.setText("饮食摄入热量");
            } else {
                titleView.setText("运动消耗热量");
            }
        } else {
            FoodCategoryItemView categoryView;
            if (convertView == null) {
                categoryView = new FoodCategoryItemView(context);
                convertView = categoryView;
            } else {
                categoryView = (FoodCategoryItemView) convertView;
            }
            categoryView.initData(getCategory(position));
        }

        return convertView;
    }
}
