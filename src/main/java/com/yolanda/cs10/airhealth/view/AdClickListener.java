package com.yolanda.cs10.airhealth.view;

import android.view.View;

import com.yolanda.cs10.airhealth.fragment.WebFragment;
import com.yolanda.cs10.util.StringUtils;

/**
 * Opens the link an ad image is tagged with in a web page. An ad without a link does nothing.
 */
class AdClickListener implements View.OnClickListener {

    final AdPageView adPage;

    AdClickListener(AdPageView pageView) {
        adPage = pageView;
    }

    @Override
    public void onClick(View v) {
        String linkUrl = (String) v.getTag();
        if (!StringUtils.isBlank(linkUrl)) {
            adPage.bf.turnTo(new WebFragment().setCaption("云康宝典").setCurUrl(linkUrl));
        }
    }
}
