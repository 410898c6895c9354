/*
 * Confirms switching an EditUserFragment to normal mode, with a custom title warning that baby
 * mode cannot be restored. On confirm it sets the fragment's model to -1 and gives modelOneTv the
 * selected drawable, filled with the theme color at alpha 125 of 255. It then turns modelTwoTv
 * white and shows the waist-hip row and its divider line.
 */
package com.yolanda.cs10.user.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;

class NormalModeConfirm extends DialogPage {
    final EditUserFragment fragment;

    NormalModeConfirm(EditUserFragment frgment) {
        this.fragment = frgment;
    }

    @Override
    public String getCustomTitle() {
        return "切换成正常模式后无法再切回宝宝模式了，您确定要修改当前模式吗?";
    }

    @Override
    public String getDefaultTitle() {
        return "提示";
    }

    @Override
    public boolean isCancelable() {
        fragment.model = -1;
        fragment.modelOneTv.setBackground(fragment.getResources().getDrawable(R.drawable.baby_model_select1));
        // The cast requires baby_model_select1 to load as a GradientDrawable.
        GradientDrawable gd = (GradientDrawable) fragment.modelOneTv.getBackground();
        int themeColor = BaseApp.getThemeColor();
        gd.setColor(Color.argb(125, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)));
        fragment.modelTwoTv.setBackgroundColor(fragment.getResources().getColor(R.color.r_all_white));
        fragment.l_Waisthip.setVisibility(View.VISIBLE);
        fragment.waishHipDivideLineView.setVisibility(View.VISIBLE);
        return true;
    }
}
