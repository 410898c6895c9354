/*
 * Shows a web page in a WebView with an optional share button. The caller sets the URL, caption
 * and share data through the chainable setters before the view is built. initData then configures
 * the WebView, records the starting URL on urlStack, installs WebFragmentViewClient and loads the
 * page.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.ShareHelper;

import java.util.Stack;

import net.tsz.afinal.annotation.view.ViewInject;

public class WebFragment extends BaseFragment {
    @ViewInject(id = R.id.webView)
    WebView webView;
    private String curUrl;
    private String caption;
    Stack<String> urlStack;
    String[] webViewStrings;

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public int getResId() {
        return R.layout.web_fragment;
    }

    @Override
    protected void initData() {
        urlStack = new Stack<String>();
        // Form data is not saved, JavaScript is on and zoom is off for this WebView.
        WebSettings setting = webView.getSettings();
        setting.setSaveFormData(false);
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(false);
        urlStack.push(curUrl);
        webView.setWebViewClient(new WebFragmentViewClient(this));
        webView.loadUrl(curUrl);
    }

    public WebFragment setCurUrl(String curUrl) {
        this.curUrl = curUrl;
        return this;
    }

    public WebFragment setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    @Override
    public int getRightImageResId() {
        // Without share data, no share image is requested.
        if (webViewStrings != null) {
            return R.drawable.share;
        }
        return 0;
    }

    public WebFragment setShareParameter(String title, String pageUrl, String imageUrl) {
        // curUrl is read at this call, so setCurUrl must come first or slot 1 holds null; the
        // array is ordered title, URL, page URL, image URL.
        this.webViewStrings = new String[]{title, curUrl, pageUrl, imageUrl};
        return this;
    }

    @Override
    public void onRightClick() {
        ShareHelper shareHelper = new ShareHelper(getActivity());
        shareHelper.showShareDialog(this, 2);
        shareHelper.setShareCallback(new WebFragmentActionListener(this, shareHelper));
    }
}
