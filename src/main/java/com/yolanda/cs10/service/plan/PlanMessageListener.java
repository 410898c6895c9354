/*
 * Receives a plan message as a single string.
 */
package com.yolanda.cs10.service.plan;

public interface PlanMessageListener {
    /**
     * 传递计划的message
     */
    void onMessage(String message);
}
