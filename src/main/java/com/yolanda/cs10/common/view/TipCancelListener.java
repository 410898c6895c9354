package com.yolanda.cs10.common.view;

import android.view.View;

/**
 * The close button of a TipBar slides the tip out.
 */
class TipCancelListener implements View.OnClickListener {
    final TipBar tipBar;

    TipCancelListener(TipBar tipBar) {
        this.tipBar = tipBar;
    }

    @Override
    public void onClick(View v) {
        tipBar.startAnimation(tipBar.exitAnim);
    }
}
