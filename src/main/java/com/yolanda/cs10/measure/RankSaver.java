/*
 * RateListener that stores a reported rate as the current user's rank and writes the user back; it
 * needs a current user, and onFinished does nothing.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.util.DataAccess;

final class RankSaver implements RateListener {

    @Override
    public void onRate(double rate) {
        CurrentUser.getCurrentUser().setRank(rate);
        DataAccess.update2(CurrentUser.getCurrentUser());
    }

    @Override
    public void onFinished() {
        // nothing to do
    }
}
