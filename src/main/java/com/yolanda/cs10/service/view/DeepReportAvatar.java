/*
 * Shows a user's avatar next to weight, body-fat and muscle readouts. The constructor inflates the
 * layout into this view and looks up the child views once. setData then fills them from a User and
 * a MeasuredData and tints the container with the current theme color. The readouts stay as the
 * layout defines them until setData is called.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;

public class DeepReportAvatar extends RelativeLayout {
    ViewGroup avatarItemRy;
    ImageView avatarIv;
    TextView weightValueTv;
    TextView fatRateValueTv;
    TextView muscleRatioValueTv;

    public DeepReportAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this with attach set to true puts the inflated views under this RelativeLayout,
        // so the lookups below find them.
        View view = inflater.inflate(R.layout.deep_report_avatar_item,
                this, true);
        avatarItemRy = (ViewGroup) view.findViewById(R.id.avatarItemRy);
        avatarIv = (ImageView) view.findViewById(R.id.avatarIv);
        weightValueTv = (TextView) view.findViewById(R.id.weightValueTv);
        fatRateValueTv = (TextView) view.findViewById(R.id.fatRateValueTv);
        muscleRatioValueTv = (TextView) view.findViewById(R.id.muscleRatioValueTv);
    }

    public void setData(User user, MeasuredData measuredData) {
        // The theme color is read on each call, so the background follows the theme that is active
        // when the data is set.
        avatarItemRy.setBackgroundColor(BaseApp.getThemeColor());
        ImageUtils2.displayUserAvatar(user, avatarIv);
        // Each value is formatted by NumberUtil.formatValue and then given its unit suffix;
        // measuredData must not be null.
        weightValueTv.setText(NumberUtil.formatValue(measuredData.getWeight()) + "kg");
        fatRateValueTv.setText(NumberUtil.formatValue(measuredData.getBodyfat()) + "%");
        muscleRatioValueTv.setText(NumberUtil.formatValue(measuredData.getMuscle()) + "%");
    }
}
