/*
 * Converts between calories and joules with one shared factor, and checks whether a day's intake
 * and burn progress stays close to plan targets; isPlanProgressOk passes targets and progress to
 * isBalanceWithin, which uses energyBalanceDelta.
 */
package com.yolanda.cs10.common.calc;

import com.yolanda.cs10.service.plan.PlanCalendarDay;

public class EnergyUtil {

    /**
     * Public and not final, so changing it changes both conversions.
     */
    public static double waterSpecificHeat = 4.185;

    /**
     * 进程中的热量摄入或消耗变化量
     */
    public static double energyBalanceDelta(double intakeBefore, double burnBefore, double intakeAfter, double burnAfter) {
        double intakeDelta = intakeAfter - intakeBefore;
        double burnDelta = burnAfter - burnBefore;
        // Positive when intake grew more than burn did.
        return intakeDelta - burnDelta;
    }

    /**
     * 把卡路里转换为焦耳
     */
    public static int caloriesToJoules(double calories) {
        if (calories == 0) {
            return 0;
        } else {
            return (int) (waterSpecificHeat * calories + 0.5); // +0.5是为了四舍五入
        }
    }

    /**
     * 摄入和消耗的热量变化量是否在阈值以内
     */
    public static boolean isBalanceWithin(double intakeBefore, double burnBefore, double intakeAfter, double burnAfter, double threshold) {
        double delta = energyBalanceDelta(intakeBefore, burnBefore, intakeAfter, burnAfter);
        return delta <= threshold;
    }

    /**
     * 相对于计划的达标程度
     */
    public static boolean isPlanProgressOk(PlanCalendarDay planDay) {
        if (planDay.intakeProgress == 0 && planDay.burnProgress == 0) {
            // A day with no recorded progress counts as not met.
            return false;
        } else {
            // Targets act as the before values and progress as the after values, with a threshold
            // of 100: targets of 2000 in and 500 out with progress of 2100 in and 500 out give
            // 100, which passes.
            return isBalanceWithin(planDay.intakeTarget, planDay.burnTarget, planDay.intakeProgress, planDay.burnProgress, 100);
        }
    }

    /**
     * 焦耳转化为卡路里
     */
    public static int joulesToCalories(double joules) {
        // 4185 joules gives 1000; the cast truncates toward zero, so adding 0.5 rounds half up for
        // non-negative inputs.
        return (int) ((double) joules / waterSpecificHeat + 0.5);
    }
}
