/*
 * Advances the view's scroller by one animation step per message and applies the change since
 * lastScrollY through doScroll. It keeps re-sending the same message until the scroller stops. A
 * finished message 0 then snaps the wheel with justify, and any other what value ends scrolling.
 */
package com.yolanda.cs10.service.food.view;

import android.os.Handler;
import android.os.Message;

class FoodUnitScrollHandler extends Handler {
    final FoodUnitView unitView;

    FoodUnitScrollHandler(FoodUnitView foodUnitView) {
        unitView = foodUnitView;
    }

    @Override
    public void handleMessage(Message message) {
        unitView.scroller.computeScrollOffset();
        int currY = unitView.scroller.getCurrY();
        // The delta is the previous minus the current value, for example lastScrollY 125 and currY
        // 140 give -15.
        int delta = unitView.lastScrollY - currY;
        unitView.lastScrollY = currY;
        if (delta != 0)
            unitView.doScroll(delta);
        // Within one pixel of the target the scroller is forced to finish, so it cannot loop on
        // sub-pixel remainders.
        if (Math.abs(currY - unitView.scroller.getFinalY()) < 1) {
            unitView.scroller.getFinalY();
            unitView.scroller.forceFinished(true);
        }
        if (!unitView.scroller.isFinished())
            unitView.animationHandler.sendEmptyMessage(message.what);
        else if (message.what == 0)
            unitView.justify();
        else
            unitView.finishScrolling();
    }
}
