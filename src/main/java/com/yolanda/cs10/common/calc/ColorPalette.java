/*
 * Builds the fixed set of selectable colors from two parallel static arrays, where a name and a
 * color value share the same index, and returns them as a new ColorList on each call.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

import com.yolanda.cs10.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 调色板
 *
 */
public class ColorPalette {

    /**
     * Entry i names colorValues[i], so both arrays must keep the same length and order.
     */
    private static String[] colorNames = new String[]{
            "天空蓝",
            "海洋蓝",
            "妩媚红",
            "活力橙",
            "翡翠绿",
            "紫罗兰"
    };
    private static int[] colorValues = new int[]{
            Color.rgb(0x28, 0x98, 0xfb),
            Color.rgb(0x00, 0x6b, 0xaf),
            Color.rgb(0xd1, 0x46, 0x83),
            Color.rgb(0xee, 0x5b, 0x45),
            Color.rgb(0x20, 0xa5, 0x58),
            Color.rgb(0x9b, 0x55, 0x9c)
    };

    public static ColorList buildColorList() {
        ColorList colorList = new ColorList();
        List<ColorItem> items = new ArrayList<ColorItem>();
        ColorItem colorItem;
        // The bound comes from colorNames, so a name added without a matching value throws
        // ArrayIndexOutOfBoundsException; every item gets the same icon resource.
        for (int i = 0; i < colorNames.length; i ++) {
            colorItem = new ColorItem();
            colorItem.color = colorValues[i];
            colorItem.name = colorNames[i];
            colorItem.iconRes = R.drawable.individuation_select_normal;
            items.add(colorItem);
        }
        colorList.items = items;
        return colorList;
    }
}
