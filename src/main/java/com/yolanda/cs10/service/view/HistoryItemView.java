/*
 * Builds one row of a history list: an icon, a title, a value and an alert marker, all filled from
 * an ItemReport. The constructor inflates the layout and fills the annotated fields through
 * afinal. initBabyData colours the row by its position: the first row is green with a theme-tinted
 * icon, and the other rows are light gray. initData picks the value text from the dimmed flag and
 * from special paired values of index and value. In both methods the highlight check comes last
 * and replaces the value with a light gray dash.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.calc.ItemReport;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HistoryItemView extends LinearLayout {
    @ViewInject(id = R.id.categoryView)
    ImageView categoryView;
    @ViewInject(id = R.id.categoryName)
    TextView categoryName;
    @ViewInject(id = R.id.categoryValue)
    TextView categoryValue;
    @ViewInject(id = R.id.hintView)
    ImageView hintView;

    public HistoryItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.analyzer_hsitory_item,
                this, true);
        FinalActivity.initInjectedView(this, view);
    }

    public void initBabyData(ItemReport itemReport, int position) {
        // The alert marker is shown only when showAlert is set, and is hidden otherwise.
        hintView.setVisibility(itemReport.showAlert ? VISIBLE : GONE);
        int left_color;
        if (position == 0) {
            // Only the first row gets this opaque green and the theme-tinted icon.
            left_color = Color.argb(0xff, 0x63, 0xc9, 0x17);
            categoryView.setImageBitmap(ImageUtils2.decodeThemedResource(itemReport.historyIconRes));
        } else {
            left_color = Color.LTGRAY;
            categoryView.setImageBitmap(ImageUtils2.decodeTintedResource(itemReport.historyIconRes, Color.LTGRAY));
            categoryValue.setText("-");
        }
        categoryName.setTextColor(left_color);
        categoryName.setText(itemReport.title);
        categoryValue.setTextColor(left_color);
        // This runs after the position colouring, so a highlighted item shows a light gray dash
        // even in the first row.
        if (itemReport.highlight) {
            categoryValue.setText("-");
            categoryValue.setTextColor(Color.LTGRAY);
        } else {
            categoryValue.setText(itemReport.value + itemReport.unit);
        }
    }

    public void initData(ItemReport itemReport) {
        hintView.setVisibility(itemReport.showAlert ? VISIBLE : GONE);
        if (!itemReport.dimmed) {
            categoryView.setImageBitmap(ImageUtils2.decodeThemedResource(itemReport.historyIconRes));
        } else {
            categoryView.setImageBitmap(ImageUtils2.decodeTintedResource(itemReport.historyIconRes, Color.LTGRAY));
        }
        categoryName.setText(itemReport.title);
        // The name colour comes from a resource whatever the item's state; only the value colour
        // varies.
        categoryName.setTextColor(BaseApp.getColorRes(R.color.airhealth_history_right_name_color));
        categoryValue.setTextColor(itemReport.color);

        // Dimmed items show a light gray dash before any other check is made.
        if (itemReport.dimmed) {
            categoryValue.setText("-");
            categoryValue.setTextColor(Color.LTGRAY);
        } else if ((itemReport.index == 0 && itemReport.value == 0) || (itemReport.index == -1 && itemReport.value == -1)) {
            categoryValue.setText("-");
            categoryValue.setTextColor(Color.GRAY);
        } else if ((itemReport.index == -2 && itemReport.value == -2)) {
            categoryValue.setText(itemReport.levelName);
        } else if (itemReport.index == 0 || itemReport.index == -1) {
            categoryValue.setText(itemReport.value + itemReport.unit);
        } else {
            categoryValue.setText(itemReport.index + itemReport.unit);
        }

        // This is checked last, so highlight overrides every case above, including the level name.
        if (itemReport.highlight) {
            categoryValue.setText("-");
            categoryValue.setTextColor(Color.LTGRAY);
        }

    }
}
