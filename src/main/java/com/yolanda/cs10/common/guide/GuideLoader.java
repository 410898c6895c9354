/*
 * Turns each string of the guide position array into a GuideItem, keeping array order, so item i
 * matches the i-th entry. Each entry is split on commas, trimmed and parsed, then converted from
 * dp to pixels through DensityUtil.
 */
package com.yolanda.cs10.common.guide;

import android.content.Context;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取日记引导图的位置(R.array.diary_guide_positions)。每项为 "x,y,offsetX,offsetY"，单位dp；
 * y 为负数时从屏幕底部算起
 */
public class GuideLoader {

    public static List<GuideItem> load(Context context) {
        String[] positions = context.getResources().getStringArray(R.array.diary_guide_positions);
        List<GuideItem> items = new ArrayList<GuideItem>(positions.length);
        for (String position : positions) {
            // An entry with fewer than four parts throws ArrayIndexOutOfBoundsException and a
            // non-number throws NumberFormatException; extra parts are ignored.
            String[] values = position.split(",");
            float x = DensityUtil.dpToPx(Float.parseFloat(values[0].trim()));
            float y = DensityUtil.dpToPx(Float.parseFloat(values[1].trim()));
            // Only y is anchored to the bottom; a negative x stays as it is.
            if (y < 0) {
                y += DensityUtil.screenHeight;
            }
            float offsetX = DensityUtil.dpToPx(Float.parseFloat(values[2].trim()));
            float offsetY = DensityUtil.dpToPx(Float.parseFloat(values[3].trim()));
            items.add(new GuideItem(x, y, offsetX, offsetY));
        }
        return items;
    }
}
