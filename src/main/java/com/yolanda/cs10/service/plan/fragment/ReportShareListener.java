/*
 * Handles the primary share choice on the plan report. Channel 4 saves the title bar and the
 * report container as one image and opens a topic publishing page with that picture. Any other
 * channel goes to the ShareHelper, and secondary and tertiary choices do nothing.
 */
package com.yolanda.cs10.service.plan.fragment;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.fragment.PublishedTopicFragment;
import com.yolanda.cs10.common.ShareCallback;
import com.yolanda.cs10.common.ShareHelper;
import com.yolanda.cs10.util.ScreenshotUtils;

import java.util.ArrayList;

class ReportShareListener implements ShareCallback {

    final PlanReportFragment reportFragment;
    final ShareHelper delegate;

    ReportShareListener(PlanReportFragment reportFg, ShareHelper helper) {
        reportFragment = reportFg;
        delegate = helper;
    }

    @Override
    public void onPrimaryChoice(int channel) {
    	 // Looked up before the branch because both paths use the same report container view.
    	 View view = reportFragment.baseFragment.getActivity().findViewById(R.id.examContainer);
         if (channel == 4) {
        	 // Called before the capture, so the saved image shows the title bar with its right
        	 // image hidden.
        	 reportFragment.baseFragment.getTitleBar().hiddenRightImage();
        	 ArrayList list = new ArrayList<>();
        	 list.add(reportFragment.baseFragment.getTitleBar());
        	 list.add(view);
             String path = ScreenshotUtils.saveViewsAsImage(list);
             reportFragment.baseFragment.turnTo(new PublishedTopicFragment().setShareToCirclePicture(true, path));
         } else {
        	 delegate.shareTitledView(delegate, reportFragment.baseFragment, channel, view);
         }
    }

    @Override
    public void onSecondaryChoice(int channel) {
    }

    @Override
    public void onTertiaryChoice(int channel) {
    }

}
