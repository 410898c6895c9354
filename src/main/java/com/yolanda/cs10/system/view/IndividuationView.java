/*
 * Row that shows one theme colour choice: a colour swatch, its name and a selection marker. The
 * constructor inflates the row layout into itself and injects the annotated child views, so
 * initData and setState work only after construction. initData fills the swatch and name from a
 * ColorItem and picks the marker drawable. setState swaps only the marker and records the state.
 */
package com.yolanda.cs10.system.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.calc.ColorItem;
import com.yolanda.cs10.service.view.RoundRectAngleView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class IndividuationView extends LinearLayout {
    /**
     * Marker states: YES_DRAW selects the check drawable; any other value, not just NO_DRAW,
     * selects the normal one.
     */
    public static int YES_DRAW = 0;
    public static int NO_DRAW = 1;

    @ViewInject(id = R.id.colorView)
    RoundRectAngleView colorView;

    @ViewInject(id = R.id.colorName)
    TextView colorName;
    @ViewInject(id = R.id.selectView)
    View selectView;
    /**
     * Item last passed to initData; its colour fills the swatch and its name the label.
     */
    public ColorItem themeColor;
    public int state = NO_DRAW;

    public IndividuationView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.sys_set_individuation_item, this, true);
        FinalActivity.initInjectedView(this, view);
    }

    public void initData(ColorItem themeColor, int state) {
        this.themeColor = themeColor;
        colorView.initData(themeColor.color);
        colorName.setText(themeColor.name);
        if (state == YES_DRAW)
            selectView.setBackground(getResources().getDrawable(R.drawable.individuation_select_check));
        else
            selectView.setBackground(getResources().getDrawable(R.drawable.individuation_select_normal));
        postInvalidate();
    }

    public void setState(int state) {
        this.state = state;
        if (state == YES_DRAW)
            selectView.setBackground(getResources().getDrawable(R.drawable.individuation_select_check));
        else
            selectView.setBackground(getResources().getDrawable(R.drawable.individuation_select_normal));
        postInvalidate();
    }
}
