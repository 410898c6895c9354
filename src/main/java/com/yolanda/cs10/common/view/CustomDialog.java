/*
 * Builds a modal prompt dialog from a DialogPage. The constructor inflates R.layout.dialog and
 * fills in the title and the message or a supplied content view. It also adds an optional
 * top-right icon button and an optional tag line, then either a row of equal-width buttons or a
 * progress bar. Each button is tagged with its index and shares one click listener built around
 * this dialog, and the first button is kept as the negative button. setProgress hands values to a
 * ProgressUpdater through ThreadUtils.runOnMainThread.
 */
package com.yolanda.cs10.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ThreadUtils;

/**
 * 自定义提示框
 */
@SuppressWarnings("deprecation")
public class CustomDialog extends Dialog {
    /**
     * Source of every text, resource id and mode flag read by the constructor.
     */
    DialogPage adapter;
    /**
     * 提示框功能选择按钮监听器
     */
    View.OnClickListener onClickListener = new CustomDialogItemClickListener(this);
    TextView titleTv;
    TextView msgTv;
    /**
     * 小标题
     */
    TextView tagTv;
    Button negativeButton;
    LinearLayout dialogBtnBar;
    Button btns[];
    MyProgressBar progressBar;
    View progressContainer;
    /**
     * 进度条上的文字
     */
    TextView progressTv;
    ViewGroup contentView;
    ImageButton titleRightBtn;

    /**
     * 自定义提示框构造函数
     */
    public CustomDialog(Context context, DialogPage adapter) {
        super(context, R.style.myDialogTheme);
        this.adapter = adapter;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog, null);
        // Must run first: every step below writes into the view fields this sets, which are null
        // until then.
        initViews(view);
        msgTv.setGravity(adapter.getGravity());
        if (adapter.getDefaultTitle() != null) {
            titleTv.setText(adapter.getDefaultTitle());
        }
        // Message source order: a non-null getCustomTitle() wins. Otherwise a nonzero
        // getContentHeight() goes to setText(int) as a string resource id. Otherwise the message
        // view is replaced by the adapter's own content view.
        if (adapter.getCustomTitle() != null) {
            msgTv.setText(adapter.getCustomTitle());
        } else if (adapter.getContentHeight() != 0) {
            msgTv.setText(adapter.getContentHeight());
        } else {
            contentView.removeView(msgTv);
            // Params are filled in only when the supplied view has none, so params set by the
            // caller are kept. Width is getBottomMargin() when isTouchOutsideCancel() is true,
            // else MATCH_PARENT; height always fills and the view is centered.
            if (adapter.getContentView().getLayoutParams() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adapter.isTouchOutsideCancel() ? adapter.getBottomMargin() : FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                adapter.getContentView().setLayoutParams(params);
            }
            contentView.addView(adapter.getContentView());
        }

        if (adapter.getIconRes() != 0) {// 图标放到右上角的titlebar中
            titleRightBtn.setVisibility(View.VISIBLE);
            titleRightBtn.setImageResource(adapter.getIconRes());
            // The icon's clicks go to a separate listener built with both this dialog and the
            // adapter.
            titleRightBtn.setOnClickListener(new CustomDialogButtonListener(this, adapter));
        }

        if (adapter.getTitle() != null) {// tag
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(adapter.getTitle());
        }

        // 创建按钮
        if (adapter.isFullScreen()) {
            // In this mode no buttons are created, so getNegativeButton() returns null.
            // getWidthPercent() becomes the bar's maximum and the bar starts at 0.
            dialogBtnBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            progressBar.setMaxCount(adapter.getWidthPercent());
            setProgress(0);
        } else {
            // Labels come from getItems() when it is non-null, else from getButtonLabels(), so one
            // of the two must be non-null. Two labels give the bar: button, divider, button.
            int btnCount = adapter.getItems() != null ? adapter.getItems().length : adapter.getButtonLabels().length;
            for (int i = 0; i < btnCount; i++) {
                Button btn = createBtn(context);
                if (adapter.getItems() != null) {
                    btn.setText(adapter.getItems()[i]);
                } else {
                    btn.setText(adapter.getButtonLabels()[i]);
                }
                // The index tag is how the shared listener tells the buttons apart.
                btn.setTag(i);
                btn.setOnClickListener(onClickListener);
                dialogBtnBar.addView(btn);
                // Index 0, the leftmost button, becomes the negative button.
                if (i == 0) {
                    negativeButton = btn;
                }
            }
        }

        setContentView(view);
        // setCancelable(false) keeps the back key from dismissing the dialog, so it has to be
        // dismissed in code.
        setCancelable(false);
    }

    private void initViews(View view) {
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        msgTv = (TextView) view.findViewById(R.id.msgTv);
        tagTv = (TextView) view.findViewById(R.id.tagTv);
        dialogBtnBar = (LinearLayout) view.findViewById(R.id.dialog_btn_bar);
        progressBar = (MyProgressBar) view.findViewById(R.id.progressBar);
        progressContainer = view.findViewById(R.id.progressContainer);
        progressTv = (TextView) view.findViewById(R.id.progressTv);
        contentView = (ViewGroup) view.findViewById(R.id.contentView);
        titleRightBtn = (ImageButton) view.findViewById(R.id.titleRightBtn);

        // Text colors are read from the theme once here; a later theme change does not recolor an
        // existing dialog.
        TextView[] tvs = new TextView[]{msgTv, progressTv};
        for (TextView tv : tvs) {
            tv.setTextColor(BaseApp.getThemeColor());
        }

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        int r = DensityUtil.dpToPx(10);
        // Radii come as x/y pairs for top-left, top-right, bottom-right, bottom-left. This rounds
        // only the title's top corners by 10dp, and gd2 rounds only the bar's bottom corners, so
        // the two form one rounded card.
        gd.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        gd.setColor(BaseApp.getThemeColor());
        titleTv.setBackground(gd);

        GradientDrawable gd2 = new GradientDrawable();// 创建drawable
        gd2.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
        gd2.setColor(Color.WHITE);
        dialogBtnBar.setBackground(gd2);
    }

    /**
     * 创建Dialog上的Button对象
     */
    public Button createBtn(Context context) {
        // A divider goes in before every button except the first. The button itself is not added
        // here, so the caller must add it right after or the bar ends with a divider.
        if (dialogBtnBar.getChildCount() > 0) {
            dialogBtnBar.addView(createDividerView(context));// 创建分割线
        }
        final Button b = new Button(context);
        b.setBackground(null);
        b.setTextColor(BaseApp.getThemeColor());
        b.setTextSize(18);
        // Zero width with weight 1 makes all buttons share the bar's width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        b.setLayoutParams(params);
        return b;
    }

    /**
     * 创建分割线
     */
    public View createDividerView(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.divider_line));
        divider.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(1), ViewGroup.LayoutParams.MATCH_PARENT));
        return divider;
    }

    /**
     * Returns the first button, or null when the dialog was built in progress mode.
     */
    public Button getNegativeButton() {
        return negativeButton;
    }

    /**
     * The value is passed to ProgressUpdater as given, with no range check here.
     */
    public void setProgress(final int pro) {
        ThreadUtils.runOnMainThread(new ProgressUpdater(this, pro));
    }
}
