/*
 * Reacts to a plan message by opening the plan calendar at the day parsed from the message text.
 * The calendar gets a PlanDetail whose day list starts empty, and the receive-push preference is
 * set to 1 before navigating.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.service.plan.PlanDetail;
import com.yolanda.cs10.service.plan.PlanMessageListener;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;

import java.util.ArrayList;

/**
 * 收到消息后，进入计划的日历视图页
 */
class CalendarTurnListener implements PlanMessageListener {

    final PlanAndProFragment owner;

    CalendarTurnListener(PlanAndProFragment planFg) {
        owner = planFg;
    }

    @Override
    public void onMessage(String content) {
        PlanCalendarFragment calFg = new PlanCalendarFragment();
        PlanDetail tmp = new PlanDetail();
        tmp.date = DateUtils.parseDay(content);
        tmp.days = new ArrayList<>();
        calFg.setPlanResult(tmp);
        AppPreferences.setReceivePushMsg(1);
        owner.turnTo(calFg);
    }

}
