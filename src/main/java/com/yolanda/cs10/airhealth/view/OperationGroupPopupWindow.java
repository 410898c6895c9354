package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 分组操作弹窗：删除分组、重命名。Shown beside the long-pressed group row as soon as it is built;
 * a choice closes it and goes to the listener.
 */
public class OperationGroupPopupWindow extends PopupWindow {

    final OperationGroupListener listener;

    public OperationGroupPopupWindow(Context context, View anchor, OperationGroupListener listener) {
        this.listener = listener;
        LinearLayout popView = new LinearLayout(context);
        popView.setOrientation(LinearLayout.VERTICAL);
        popView.setBackgroundColor(0xff4a4a4a);
        popView.addView(createItem(context, R.string.air_member_group_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                OperationGroupPopupWindow.this.listener.deleteGroup();
            }
        }));
        View divider = new View(context);
        divider.setBackgroundColor(0xff6a6a6a);
        popView.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        popView.addView(createItem(context, R.string.air_member_group_rename, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                OperationGroupPopupWindow.this.listener.renameGroup();
            }
        }));
        setContentView(popView);
        setWidth(DensityUtil.dpToPx(130));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background with outside-touchable and focusable lets an outside touch or back close it.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        showAsDropDown(anchor, DensityUtil.dpToPx(90), -anchor.getHeight());
    }

    private TextView createItem(Context context, int textRes, View.OnClickListener clickListener) {
        TextView item = new TextView(context);
        item.setText(textRes);
        item.setTextColor(0xffffffff);
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dpToPx(12);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(clickListener);
        return item;
    }

    public interface OperationGroupListener {
        void deleteGroup();

        void renameGroup();
    }
}
