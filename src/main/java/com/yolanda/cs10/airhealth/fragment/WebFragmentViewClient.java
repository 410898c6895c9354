/*
 * Ties WebFragment's progress display to page loading and keeps link navigation inside its own
 * WebView.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebFragmentViewClient extends WebViewClient {
    final WebFragment fragment;

    WebFragmentViewClient(WebFragment webFragment) {
        fragment = webFragment;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        fragment.hideProgress();
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        fragment.showProgress();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Each followed URL is pushed onto urlStack before it loads. Returning true tells the
        // WebView that the app has handled the navigation itself.
        fragment.urlStack.push(s);
        fragment.webView.loadUrl(s);
        return true;
    }
}
