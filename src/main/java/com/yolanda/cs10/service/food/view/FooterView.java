/*
 * A list footer that shows a small progress spinner and a hint text in a padded row. setState
 * switches between the normal, ready and loading looks. The bottom margin of the inner row can be
 * read and set to grow the footer while it is pulled, and hide and show collapse or restore that
 * row.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * RefreshListView的底部"加载下一页"控件。
 * 状态：0 普通（上拉或点击加载），1 松开即加载，2 正在加载。
 * 底边距随上拉的距离变化，由RefreshListView读写。
 */
public class FooterView extends LinearLayout {

    /**
     * Values for setState; any value other than READY or LOADING shows the normal look.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private LinearLayout contentView;
    private ProgressBar progressBar;
    private TextView hintView;

    public FooterView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // 10dp in pixels, used around the row and between the spinner and the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        contentView = new LinearLayout(context);
        contentView.setOrientation(HORIZONTAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(padding, padding, padding, padding);

        // Small spinner, shown only in the loading state.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        contentView.addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        hintView = new TextView(context);
        hintView.setTextColor(Color.GRAY);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintView.setPadding(padding, 0, 0, 0);
        hintView.setText("查看更多");
        contentView.addView(hintView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            hintView.setText("正在加载...");
        } else if (state == STATE_READY) {
            progressBar.setVisibility(View.GONE);
            hintView.setText("松开载入更多");
        } else {
            progressBar.setVisibility(View.GONE);
            hintView.setText("查看更多");
        }
    }

    /**
     * Negative heights are ignored, so the margin never becomes negative.
     */
    public void setBottomMargin(int height) {
        if (height < 0) {
            return;
        }
        // The cast holds because contentView was added to this LinearLayout with
        // LinearLayout.LayoutParams.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 隐藏：内容高度为0，不再占位
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Height 0 as well as GONE, so the row takes no space; show restores WRAP_CONTENT.
        lp.height = 0;
        contentView.setLayoutParams(lp);
        contentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
        contentView.setVisibility(View.VISIBLE);
    }
}
