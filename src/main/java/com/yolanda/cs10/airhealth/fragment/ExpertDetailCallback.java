/*
 * After expert details load, writes the held expert back into the overall list or the popular list
 * at position, chosen by the fragment's current type, and points mainData at that list. It then
 * opens ExpertDetailFragment with the result cast to Expert.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

class ExpertDetailCallback extends SimpleCallback<Object> {
    final ExpertListFragment owner;
    final int position;
    final Expert expert;

    ExpertDetailCallback(ExpertListFragment fragment,int position,Expert expert){
        owner = fragment;
        this.position = position;
        this.expert = expert;
    }

    @Override
    public void onSuccess(Object result) {
        if (owner.type == 0) {
            owner.overallData.set(position, expert);
            owner.mainData = owner.overallData;
        } else {
            owner.popularData.set(position, expert);
            owner.mainData = owner.popularData;
        }
        owner.turnTo(new ExpertDetailFragment().setExpert((Expert) result));
    }
}
