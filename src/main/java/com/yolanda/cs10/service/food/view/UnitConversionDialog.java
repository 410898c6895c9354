/*
 * Dialog for choosing kcal or kJ as the energy unit, saved through AppPreferences as 0 for kcal
 * and 1 for kJ. On opening, the stored choice is checked. Each row click swaps the check icons and
 * sets the preference at once. OK calls commitEdits before dismissing; Cancel dismisses without
 * it.
 */
package com.yolanda.cs10.service.food.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.base.BaseApp;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class UnitConversionDialog extends Dialog {

    @ViewInject(id = R.id.circleNameTv)
    TextView titleTv;
    @ViewInject(id = R.id.kcalIv)
    ImageView kcalIv;
    @ViewInject(id = R.id.kjIv)
    ImageView kjIv;

    @ViewInject(click = "onClickSelectKcal", id = R.id.unitConverKcal)
    View unitConverKcal;
    @ViewInject(click = "onClickSelectKj", id = R.id.unitConverKj)
    View unitConverKj;

    @ViewInject(click = "onClickCancel", id = R.id.unitBtnCancel)
    Button unitBtnCancel;
    @ViewInject(click = "onClickOk", id = R.id.unitBtnOk)
    Button unitBtnOk;

    public UnitConversionDialog(Context context) {
        super(context, R.style.myDialogTheme);
        // Inflated with no parent and set as the content view before injection, so the ids resolve
        // within this layout.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.unit_converion, null);
        setContentView(view);
        FinalActivity.initInjectedView(this, view);

        // The title background must be a GradientDrawable; its fill is recolored with the theme
        // color.
        GradientDrawable bgShape = (GradientDrawable)titleTv.getBackground();
        bgShape.setColor(BaseApp.getThemeColor());

        // 点击窗口外部,窗口不消失
        this.setCanceledOnTouchOutside(false);

        // Any value other than 0 marks kJ. Only the chosen icon is set here; the other keeps the
        // layout's image.
        if (AppPreferences.getUnitTransformation() == 0) {
            kcalIv.setImageResource(R.drawable.individuation_select_check);
        } else {
            kjIv.setImageResource(R.drawable.individuation_select_check);
        }
    }

    public void onClickCancel(View view) {
        dismiss();
    }

    public void onClickOk(View view) {
        // Commits the preference edit made by the last selection click.
        AppPreferences.commitEdits();
        dismiss();
    }

    public void onClickSelectKcal(View view) {
        kcalIv.setImageResource(R.drawable.individuation_select_check);
        kjIv.setImageResource(R.drawable.individuation_select_normal);

        AppPreferences.setUnitTransformation(0);
    }

    public void onClickSelectKj(View view) {
        kcalIv.setImageResource(R.drawable.individuation_select_normal);
        kjIv.setImageResource(R.drawable.individuation_select_check);

        AppPreferences.setUnitTransformation(1);
    }
}
