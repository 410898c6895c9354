/*
 * Receives the position of the plan row that was clicked.
 */
package com.yolanda.cs10.service.plan.adapter;

public interface PlanPositionListener {

    void planPosition(int position);

}
