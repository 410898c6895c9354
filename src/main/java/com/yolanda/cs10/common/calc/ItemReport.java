/*
 * Shared result for one measured item such as muscle rate or protein. The calc classes fill its
 * public fields, and ReportBuilder either splits these objects by inRange into summary lists or
 * keeps all of them for the detail view. The color defaults to opaque RGB 99,201,23, and the calc
 * classes' range, age and body fat checks overwrite it with red or light gray.
 */
package com.yolanda.cs10.common.calc;

import android.graphics.Color;

/**
 * 测量数据子项报告的公共部分
 *
 */
public class ItemReport {
    /**
     * 排序
     */
    public int index = -1;
    /**
     * 选项名称
     */
    public String title;
    
    /**
     * 预警标识
     */
    public boolean showAlert;
    
    /**
     * 评语
     */
    public String text;
    
    /**
     * 图标
     */
    public int iconRes;
    
    /**
     * 等级图标，在等级图下方使用
     */
    public int barIconRes;
    
    /**
     * 历史数据图标
     */
    public int historyIconRes;
    
    /**
     * 在理想范围内
     */
    public boolean inRange;
    
    /**
     * 百分比的范围
     */
    public double[] values = null;
    
    /**
     * Both report builders in this package set this to 1.
     */
    public int scaleFactor;
    
    /**
     * 等级名称
     */
    public String levelName;
    
    /**
     * 等级名称列表
     */
    public String[] levelNames;
    
    /**
     * 值推算levelName的范围
     */
    public int[] rangeValues = null;

    /**
     * 值
     */
    public double value = -1;

    /**
     * 单位
     */
    public String unit;
    
    /**
     * 选项颜色
     */
    public int color = Color.argb(255, 99, 201, 23);

    /**
     * 置灰
     */
    public boolean dimmed = false;

    /**
     * 灰色，不重要
     */
    public boolean highlight;

}
