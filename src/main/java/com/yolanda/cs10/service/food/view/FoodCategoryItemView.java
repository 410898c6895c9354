/*
 * A list row for one meal or exercise category, built in code: an icon, a name that takes the
 * spare width, the category's calorie total in the theme color, and a right arrow. The arrow
 * drawable is static: the first initData builds it in the current theme color, and every row then
 * shares it until something sets it back to null.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.food.FoodCategory;

/**
 * 饮食首页的一餐（或一类运动）：图标、名称、这一类的热量合计和向右的箭头
 */
public class FoodCategoryItemView extends LinearLayout {

    /**
     * 向右的箭头，按当前主题色画一次后各行共用；适配器新建时置空以便换色
     */
    public static Drawable rightArraw;

    ImageView iconIv;
    TextView nameTv;
    TextView calorieTv;
    ImageView arrowIv;

    public FoodCategoryItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 每行45dp，与FoodFirstFragment计算箭头位置时一致
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (45 * density)));
        int padding = (int) (15 * density);
        setPadding(padding, 0, padding, 0);

        iconIv = new ImageView(context);
        int iconSize = (int) (28 * density);
        addView(iconIv, new LayoutParams(iconSize, iconSize));

        nameTv = new TextView(context);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameTv.setTextColor(Color.DKGRAY);
        nameTv.setPadding(padding / 2, 0, 0, 0);
        // Zero width with weight 1 lets the name absorb the free space, pushing the calories and
        // arrow to the right edge.
        addView(nameTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        calorieTv = new TextView(context);
        calorieTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(calorieTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowIv = new ImageView(context);
        int arrowSize = (int) (12 * density);
        LayoutParams lp = new LayoutParams(arrowSize, arrowSize);
        // The margin is half the side padding, 7.5 dp truncated to px.
        lp.leftMargin = padding / 2;
        addView(arrowIv, lp);
    }

    public void initData(FoodCategory category) {
        // The color is fixed when the arrow is built, so a theme change shows only after
        // rightArraw is reset to null.
        if (rightArraw == null) {
            // 12 dp matches the arrowIv size set in the constructor.
            rightArraw = buildArrow((int) (12 * getResources().getDisplayMetrics().density));
        }
        iconIv.setImageResource(category.imageResId);
        nameTv.setText(category.name);
        // sortOrder在饮食首页里存放这一类的热量合计
        calorieTv.setText(category.sortOrder + "千卡");
        calorieTv.setTextColor(BaseApp.getThemeColor());
        arrowIv.setImageDrawable(rightArraw);
    }

    private static Drawable buildArrow(int size) {
        Path path = new Path();
        path.moveTo(0, 0);
        // Forms a right-pointing triangle; at 12 dp and density 2 that is 24 px, with its tip at
        // (24, 12).
        path.lineTo(size, size / 2f);
        path.lineTo(0, size);
        path.close();
        // The standard size equals the path size, so the path coordinates map one-to-one onto the
        // drawable's bounds.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, size, size));
        drawable.getPaint().setColor(BaseApp.getThemeColor());
        // The intrinsic size lets the ImageView size the arrow from the drawable itself.
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        return drawable;
    }
}
