package com.yolanda.cs10.common.view;

/**
 * Passes a NumberPicker's new value on to its month and year listeners.
 */
class ValueChangeDispatcher implements android.widget.NumberPicker.OnValueChangeListener {
    final NumberPicker picker;

    ValueChangeDispatcher(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(android.widget.NumberPicker numberPicker, int oldVal, int newVal) {
        picker.notifyValueChanged(newVal);
    }
}
