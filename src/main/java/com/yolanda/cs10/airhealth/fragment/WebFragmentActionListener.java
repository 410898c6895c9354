/*
 * Share-menu listener for WebFragment. The primary and secondary choices do nothing; the tertiary
 * choice shares the page link through ShareHelper using the chosen type.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.ShareCallback;
import com.yolanda.cs10.common.ShareHelper;

class WebFragmentActionListener implements ShareCallback {
    final ShareHelper callback;
    final WebFragment fragment;

    WebFragmentActionListener(WebFragment webFragment, ShareHelper shareHelper) {
        fragment = webFragment;
        callback = shareHelper;
    }

    @Override
    public void onPrimaryChoice(int i) {
    }

    @Override
    public void onSecondaryChoice(int i) {
    }

    @Override
    public void onTertiaryChoice(int i) {
        // fragment.webViewStrings supplies what is shared.
        callback.shareLinkByType(i, fragment.webViewStrings);
    }
}
