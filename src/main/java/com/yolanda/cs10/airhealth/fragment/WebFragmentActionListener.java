package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.ShareCallback;
import com.yolanda.cs10.common.ShareHelper;

class WebFragmentActionListener implements ShareCallback {
    final ShareHelper callback;
    final WebFragment fragment;

    WebFragmentActionListener(WebFragment webfragment, ShareHelper sharehelper) {
        fragment = webfragment;
        callback = sharehelper;
    }

    @Override
    public void onPrimaryChoice(int i) {
    }

    @Override
    public void onSecondaryChoice(int i) {
    }

    @Override
    public void onTertiaryChoice(int i) {
        // Only the tertiary choice shares; the int picks the share type for the page's strings.
        callback.shareLinkByType(i, fragment.webViewStrings);
    }
}
