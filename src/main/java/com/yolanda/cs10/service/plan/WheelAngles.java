/*
 * Maps the time of day to a meal slot, and maps a slot to rotation angles in degrees for the six
 * cells of a wheel. Every angle returned is one of -120, -60, 0, 60, 120 or 180. currentMealSlot
 * reads the device clock. The other methods are fixed lookups, and wheelAngle picks a cycle table
 * for each slot.
 */
package com.yolanda.cs10.service.plan;

import java.util.Calendar;

/**
 * 轮子上各个角度的操作
 * 
 *
 */
public class WheelAngles {
    /**
     * 当前属于几餐
     */
    public static int currentMealSlot() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Ranges are half-open: 14:30 has hour 14, which falls in 13 to 18, so it gives slot 3.
        // From 06:00 to 06:59 the result is slot 6, which wheelAngle maps to 0 and wheelOffset
        // rejects.
        if (hour >= 6 && hour < 7) {
            // 三餐前
            return 6;
        } else if (hour >= 7 && hour < 9) {
            // 早餐
            return 0;
        } else if (hour >= 9 && hour < 11) {
            // 加餐1
            return 1;
        } else if (hour >= 11 && hour < 13) {
            // 午餐
            return 2;
        } else if (hour >= 13 && hour < 18) {
            // 加餐2
            return 3;
        } else if (hour >= 18 && hour < 20) {
            // 晚餐
            return 4;
        } else if (hour >= 20 && hour < 23) {
            // 加餐3
            return 5;
        } else {
            // Hours 23 and 0 to 5 give slot 0, the same as 07:00 to 08:59.
            return 0;
        }
    }

    /**
     * 根据餐段，计算在6格中的偏移量
     */
    public static int wheelOffset(int mealSlot) {
        // Slots 3 and 4 both give 60. Slot 6 from currentMealSlot, or any value outside 0 to 5,
        // throws RuntimeException.
        switch (mealSlot) {
            case 0:
                return -60;
            case 1:
                return -120;
            case 2:
                return 180;
            case 3:
            case 4:
             return 60;
            case 5:
                return 0;
            default:
                throw new RuntimeException("转轮上未知的参数" + mealSlot);
        }
    }

    /**
     * 时间轮的所有角度
     */
    public static int wheelAngle(int mealSlot, int index) {
        // Slot 0 uses table E, 1 D, 2 C, 3 B, 4 A; slot 5 reuses wheelOffset with the index as its
        // slot, except index 3, which gets 120. Any other slot gives 0 instead of throwing.
        switch (mealSlot) {
            // For slots 0 to 4 and index 0 to 5, the result equals 60 × (slot − index) wrapped
            // into -120..180. For example, slot 2 with index 4 gives 60 × −2 = −120, which is what
            // getCycleAngleC(4) returns.
            case 0:
                // E
                return getCycleAngleE(index);
            case 1:
                // D
                return getCycleAngleD(index);
            case 2:
                // C
                return getCycleAngleC(index);
            case 3:
                // B
                return getCycleAngleB(index);
            case 4:
                // A
                return getCycleAngleA(index);
            case 5:
                // The special case matters because wheelOffset(3) returns 60, while the pattern 60
                // × (5 − index) that wheelOffset follows for the other indexes gives 120. An index
                // above 5 throws from wheelOffset.
                return index == 3 ? 120 : wheelOffset(index);
            default:
                return 0;
        }
    }

    /**
     * 获取A的角度
     */
    public static int getCycleAngleA(int mealSlot) {
        // Each cycle table is table E shifted by a fixed amount and wrapped into -120..180: A adds
        // 240, B 180, C 120 and D 60. For example, A(0) = 0 + 240 − 360 = −120. Arguments outside
        // 0 to 5 throw.
        switch (mealSlot) {
            case 0:
                return -120;
            case 1:
                return 180;
            case 2:
                return 120;
            case 3:
                return 60;
            case 4:
                return 0;
            case 5:
                return -60;
            default:
                throw new RuntimeException("转轮上未知的参数" + mealSlot);
        }
    }

    /**
     * 获取B的角度
     */
    public static int getCycleAngleB(int mealSlot) {
        switch (mealSlot) {
            case 0:
                return 180;
            case 1:
                return 120;
            case 2:
                return 60;
            case 3:
                return 0;
            case 4:
                return -60;
            case 5:
                return -120;
            default:
                throw new RuntimeException("转轮上未知的参数" + mealSlot);
        }
    }

    /**
     * 获取C的角度
     */
    public static int getCycleAngleC(int mealSlot) {
        switch (mealSlot) {
            case 0:
                return 120;
            case 1:
                return 60;
            case 2:
                return 0;
            case 3:
                return -60;
            case 4:
                return -120;
            case 5:
                return 180;
            default:
                throw new RuntimeException("转轮上未知的参数" + mealSlot);
        }
    }

    /**
     * 获取D的角度
     */
    public static int getCycleAngleD(int mealSlot) {
        switch (mealSlot) {
            case 0:
                return 60;
            case 1:
                return 0;
            case 2:
                return -60;
            case 3:
                return -120;
            case 4:
                return 180;
            case 5:
                return 120;
            default:
                throw new RuntimeException("转轮上未知的参数" + mealSlot);
        }
    }

    /**
     * 获取E的角度
     */
    public static int getCycleAngleE(int mealSlot) {
        // Base table: it starts at 0 and drops 60 per index, wrapping from −120 to 180 at index 3.
        switch (mealSlot) {
            case 0:
                return 0;
            case 1:
                return -60;
            case 2:
                return -120;
            case 3:
                return 180;
            case 4:
                return 120;
            case 5:
                return 60;
            default:
                throw new RuntimeException("转轮上未知的参数" + mealSlot);
        }
    }
}
