package com.yolanda.cs10.common.view;

import android.view.View;

/**
 * A tap on one of the TitleBar's radio titles (its tag is the index) selects it and tells the
 * callback; tapping the selected one does nothing.
 */
class RadioClickListener implements View.OnClickListener {
    final TitleBar titleBar;

    RadioClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index == titleBar.curRadioIndex) {
            return;
        }
        titleBar.curRadioIndex = index;
        titleBar.selectRadio();
        titleBar.adapter.onRadioClicked(index);
    }
}
