/*
 * Plain holder pairing one color value with its display name and icon resource.
 */
package com.yolanda.cs10.common.calc;

/**
 * 颜色
 *
 */
public class ColorItem {

    public int color;
    public String name;
    public int iconRes;
}
