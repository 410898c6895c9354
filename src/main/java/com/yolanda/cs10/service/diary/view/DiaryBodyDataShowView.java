/*
 * Card showing a user's avatar and name with one measurement's age, height and weight, with the
 * labels and both background shapes tinted in the theme color. The constructor inflates and binds
 * the layout; initData then fills everything in one pass from a MeasuredData and a User.
 */
package com.yolanda.cs10.service.diary.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class DiaryBodyDataShowView extends LinearLayout {
    @ViewInject(id = R.id.diary_badyAgeTv)
    TextView ageTv;
    @ViewInject(id = R.id.diary_badyHeightTv)
    TextView heightTv;
    @ViewInject(id = R.id.diary_badyWeightTv)
    TextView weightTv;
    @ViewInject(id = R.id.diarybgIv)
    ImageView diarybgIv;
    @ViewInject(id = R.id.l_diaryBadybg)
    View diaryBadybg;
    @ViewInject(id = R.id.diary_badyIv)
    ImageView headIv;
    @ViewInject(id = R.id.diary_badyNameTv)
    TextView nameTv;

    public DiaryBodyDataShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.diary_badyhistory_data, this, true);
        FinalActivity.initInjectedView(this, view);
    }

    public void initData(MeasuredData historyData, User select) {
        ImageUtils2.displayUserAvatar(select, headIv);
        String nameStr = select.getName().toString();
        // Names longer than 7 characters are cut to their first 7 plus two dots, so a 9-character
        // name shows 7 characters and "..".
        if (nameStr.length() > 7) {
            nameTv.setText(nameStr.substring(0, 7) + "..");
        } else {
            nameTv.setText(nameStr);
        }
        // An age from calcAge below 1 is shown as under one month instead of 0; otherwise calcAge
        // is called again to build the text.
        if (historyData.calcAge() < 1) {
            ageTv.setText("年龄: <1月");
        } else {
            ageTv.setText("年龄：" + historyData.calcAge() + "月");
        }

        heightTv.setText("身高：" + historyData.getHeight() + "cm");
        weightTv.setText("体重：" + historyData.getWeight() + "kg");

        ageTv.setTextColor(BaseApp.getThemeColor());
        heightTv.setTextColor(BaseApp.getThemeColor());
        weightTv.setTextColor(BaseApp.getThemeColor());

        // Both backgrounds must be GradientDrawable shapes or these casts throw; this one gets a 1
        // dp theme-colored stroke and a theme-colored fill.
        GradientDrawable diaryickDraw = (GradientDrawable) diarybgIv.getBackground();
        diaryickDraw.setStroke(DensityUtil.dpToPx(1.0f), BaseApp.getThemeColor());
        diaryickDraw.setColor(BaseApp.getThemeColor());

        GradientDrawable badyData = (GradientDrawable) diaryBadybg.getBackground();
        // The data area keeps its existing fill and only gets the 1 dp theme-colored border.
        badyData.setStroke(DensityUtil.dpToPx(1.0f), BaseApp.getThemeColor());
    }
}
