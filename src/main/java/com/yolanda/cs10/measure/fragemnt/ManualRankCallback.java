/*
 * Rank callback for the manual weight entry screen: onRate stores the rate on a user and then
 * navigates back, while onFinished does nothing.
 */
package com.yolanda.cs10.measure.fragemnt;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.measure.RateListener;
import com.yolanda.cs10.util.DataAccess;

class ManualRankCallback implements RateListener {

    final ManualAddWeightFragment fragment;

    ManualRankCallback(ManualAddWeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRate(double rate) {
        // With syn set, the fragment's user gets the rank, becomes the current user and is saved;
        // otherwise only the existing current user object is changed.
        if (fragment.syn) {
            fragment.user.setRank(rate);
            CurrentUser.setCurrentUser(fragment.user);
            DataAccess.update2(fragment.user);
        } else {
            CurrentUser.getCurrentUser().setRank(rate);
        }
        fragment.goBack();
    }
}
