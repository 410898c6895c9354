/*
 * Carries report output: buildSummary fills the counts, the item, alert and extra lists, score,
 * scaleType and gender, while buildDetailReport fills only allItems and age.
 */
package com.yolanda.cs10.common.calc;

import java.util.List;

/**
 * 汇总数据
 *
 */
public class ReportResult {
    public int itemCount;
    public List<ItemReport> items;

    public int alertCount;
    public List<ItemReport> alerts;

    public int extraCount;
    public List<ItemReport> extraItems;
    public List<ItemReport> allItems;

    public int gender;
    public int scaleType;
    public double score;
    public int age;
}
