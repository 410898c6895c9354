/*
 * Callbacks a title bar uses to fetch its caption, right-side images or text, radio tab titles and
 * default index, and to report back, right, caption, share, head and radio clicks.
 */
package com.yolanda.cs10.common.photo;

public interface TitleBarCallback {
    void onBackClick();
    int getRightImageResId();
    int getRightImage2ResId();
    void onRightClick();
    void onRightClick2();
    String getCaption();
    float getCaptionTextSize();
    void onCaptionTextClick();
    String getRightText();
    void onShareClick();
    boolean showHeadImage();
    void onHeadClick();
    String[] getRadioTitles();
    void onRadioClicked(int index);
    int getRadioDefaultIndex();
    String getBackString();
    boolean showShareImage();
}
