/*
 * Test fragment that fills an XRTextView from the test layout. It appends an image, enables
 * newlines and single-tap links, clears, appends text containing web addresses, ends the line and
 * measures. The right title-bar text is a fixed refresh label.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.XRTextView;

import net.tsz.afinal.annotation.view.ViewInject;

public class XRTextFragment extends BaseFragment {

    @ViewInject(id = R.id.xrText)
    XRTextView xrTextView;

    @Override
    public int getResId() {
        return R.layout.test;
    }

    @Override
    protected void initData() {
        xrTextView.appendImage(R.drawable.user_vip);
        xrTextView.setSupportNewline(true);
        xrTextView.setSupportSingleTapUrl(true);
        xrTextView.clear();
        xrTextView.appendText("www.meituan.com  http://www.tmall.com\nhttp://3g.ganji.com/?ca_name=tg_uc_ganji_shouye&ca_s=tg_uc&ca_n=sy037&ca_i=ad");
        xrTextView.endLine();
        xrTextView.doMeasure();
    }

    @Override
    public String getRightText() {
        return "刷新";
    }

}
