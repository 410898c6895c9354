/*
 * Row types used by ReportAdapter. Each code equals its declaration index, which getView relies on
 * when it maps getItemViewType's result back through values().
 */
package com.yolanda.cs10.service.adapter;

/**
 * 报告项目的类型
 *
 */
enum ReportItemType {

    /**
     * 综合评分
     */
    TYPE_SCORE(0),
    /**
     * 未达标提示语
     */
    TYPE_HINT_NO(1),
    /**
     * 达标提示语
     */
    TYPE_HINT_YES(2),
    /**
     * 高级提示
     */
    TYPE_HINT_HEIGHT(3),
    /**
     * 体型评分
     */
    TYPE_BODY_SHAPE(4),
    /**
     * ffm
     */
    TYPE_FFM(5),
    /**
     * 正常项
     */
    TYPE_YES_DATA(6),
    /**
     * 异常项
     */
    TYPE_NO_DATA(7),
    /**
     * 更多信息
     */
    TYPE_HINT_INFO(8);

    int code;

    ReportItemType(int val) {
        this.code = val;
    }
}
