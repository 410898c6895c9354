/*
 * Receives the list position of the selected profession row.
 */
package com.yolanda.cs10.service.plan.adapter;

public interface ProfessionListener {

    /**
     * 选中的职业位置
     */
    void professionGetPosition(int position);

}
