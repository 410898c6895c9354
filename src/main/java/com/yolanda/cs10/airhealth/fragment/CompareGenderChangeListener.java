/*
 * Switches the compare screen between genders: left sets gender 0 and right sets 1. The matching
 * score list is then fetched if it is still null, or drawn from cache. Gender is set before the
 * fetch because CompareDataCallback reads it to choose the women's or the men's slot.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.view.SwitchGenderButton;

class CompareGenderChangeListener implements SwitchGenderButton.ChangeStateListener {
    final AirhealthSelfCircleCompareFragment compareFragment;

    CompareGenderChangeListener(AirhealthSelfCircleCompareFragment compareFragment) {
        this.compareFragment = compareFragment;
    }

    @Override
    public void onChangeState(boolean isLeft) {
        compareFragment.gender = isLeft ? 0 : 1;
        if (isLeft) {
            if (compareFragment.hashMapListScoreWomen == null)
                compareFragment.getDataFromServer(AirhealthSelfCircleCompareFragment.SCORE_COMPARE);
            else
                compareFragment.initData();
        } else {
            if (compareFragment.hashMapListScoreMen == null)
                compareFragment.getDataFromServer(AirhealthSelfCircleCompareFragment.SCORE_COMPARE);
            else
                compareFragment.initData();
        }
    }
}
