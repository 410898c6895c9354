/*
 * Receives comparison data for the self-circle compare screen, caches it on the fragment and then
 * redraws. The data arrives in onError's arguments: context[0] is the row list and context[1] the
 * JSON object. Both are stored in the slot chosen by flagType before initData renders them.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;

import java.util.HashMap;
import java.util.List;

class CompareDataCallback extends SimpleCallback<List<HashMap>> {
    final AirhealthSelfCircleCompareFragment compareFragment;
    final String flagType;

    CompareDataCallback(AirhealthSelfCircleCompareFragment compareFragment, String flagType) {
        this.compareFragment = compareFragment;
        this.flagType = flagType;
    }

    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    @Override
    public void onError(Object... context) {
        if (flagType.equals(AirhealthSelfCircleCompareFragment.SCORE_COMPARE)) {
            // Score data goes to the men's slot when gender is 1 and to the women's slot
            // otherwise, with gender read when the reply arrives. Any flag other than score or
            // measurement fills the got slot.
            if (compareFragment.gender == 1) {
                compareFragment.hashMapListScoreMen = (List<HashMap>) context[0];
                compareFragment.scoreMenJs = (JSONObject) context[1];
            } else {
                compareFragment.hashMapListScoreWomen = (List<HashMap>) context[0];
                compareFragment.scoreWomenJs = (JSONObject) context[1];
            }
        } else if (flagType.equals(AirhealthSelfCircleCompareFragment.MEASUREMENT_COMPARE))
        {
            compareFragment.hashMapListMeasure = (List<HashMap>) context[0];
            compareFragment.measureJs = (JSONObject) context[1];
        } else {
            compareFragment.hashMapListGot = (List<HashMap>) context[0];
            compareFragment.gotJs = (JSONObject) context[1];
        }
        compareFragment.initData();
    }
}
