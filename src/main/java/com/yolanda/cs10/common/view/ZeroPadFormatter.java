package com.yolanda.cs10.common.view;

/**
 * Shows picker numbers below 10 as "05" while NumberPicker.setAddZero is on, else as they are.
 */
class ZeroPadFormatter implements android.widget.NumberPicker.Formatter {

    @Override
    public String format(int value) {
        if (NumberPicker.isAddZero() && value >= 0 && value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }
}
