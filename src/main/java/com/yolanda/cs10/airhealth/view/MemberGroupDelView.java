package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 删除分组对话框内容。A group that still has members offers a box to delete its members too; the
 * listener hears the box's state (false until it is ticked).
 */
public class MemberGroupDelView extends LinearLayout {

    public MemberGroupDelView(Context context, boolean hasMembers, final MemberGroupDelListener listener) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dpToPx(15);
        setPadding(pad, pad, pad, pad);

        TextView tipTv = new TextView(context);
        tipTv.setText(R.string.air_member_group_del_tip);
        tipTv.setTextColor(0xff333333);
        addView(tipTv);

        listener.MemberGroupDel(false);
        if (hasMembers) {
            CheckBox delMembersCb = new CheckBox(context);
            delMembersCb.setText(R.string.air_member_group_del_members);
            delMembersCb.setTextColor(0xff666666);
            delMembersCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.MemberGroupDel(isChecked);
                }
            });
            addView(delMembersCb);
        }
    }

    public interface MemberGroupDelListener {
        /**
         * state: whether the group's members are deleted with it.
         */
        void MemberGroupDel(boolean state);
    }
}
