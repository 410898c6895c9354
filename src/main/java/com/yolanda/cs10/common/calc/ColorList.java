/*
 * Wraps the list of color items that ColorPalette.buildColorList fills.
 */
package com.yolanda.cs10.common.calc;

import java.util.List;

/**
 * 颜色列表
 *
 */
public class ColorList {

    public List<ColorItem> items;
}
