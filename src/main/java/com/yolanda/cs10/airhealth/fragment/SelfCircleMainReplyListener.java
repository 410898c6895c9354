/*
 * Reply listener for the bottom reply box on the circle main screen. After a reply succeeds, it
 * tells mCircleHelper to update its item and ignores the topic and position it receives.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.topic.BottomReplyView.BottomReplyListener;
import com.yolanda.cs10.model.Topic;

class SelfCircleMainReplyListener implements BottomReplyListener
{
    final SelfCircleMainFragment selfCircleMainFragment;

    SelfCircleMainReplyListener(SelfCircleMainFragment selfCircleMainFragment)
    {
        this.selfCircleMainFragment = selfCircleMainFragment;
    }

    @Override
    public void onReplySuccess(Topic topic, int position)
    {
        selfCircleMainFragment.mCircleHelper.upDateItem();
    }
}
