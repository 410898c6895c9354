/*
 * Builds the dialog body in code: an account field, a group title, and a vertical RadioGroup with
 * one button per group name. The caller's flags array is kept, not copied; it sets the starting
 * check, and each selection change rewrites it, so the caller can read it directly or through
 * getIndex.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 添加会员对话框内容：会员账号输入框，下面是分组单选列表。
 * flags holds one entry per group name; the picked group's entry is true and all others false.
 */
public class MemberAddView extends LinearLayout {

    private EditText accountEd;
    private boolean[] flags;

    public MemberAddView(Context context, String[] groupNames, boolean[] flags) {
        super(context);
        this.flags = flags;
        setOrientation(LinearLayout.VERTICAL);
        // The view has 15 dp of padding on each side and half that at top and bottom; the title
        // has half above it and a third below.
        int pad = DensityUtil.dpToPx(15);
        setPadding(pad, pad / 2, pad, pad / 2);

        accountEd = new EditText(context);
        accountEd.setHint(R.string.air_member_add_account_hint);
        accountEd.setSingleLine(true);
        accountEd.setInputType(InputType.TYPE_CLASS_TEXT);
        addView(accountEd, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView groupTitle = new TextView(context);
        groupTitle.setText(R.string.air_member_add_group_title);
        groupTitle.setTextColor(0xff666666);
        groupTitle.setPadding(0, pad / 2, 0, pad / 3);
        addView(groupTitle);

        RadioGroup groupRg = new RadioGroup(context);
        groupRg.setOrientation(RadioGroup.VERTICAL);
        for (int i = 0; i < groupNames.length; i++) {
            RadioButton rb = new RadioButton(context);
            // Ids start at 1, so button i has id i + 1; the listener compares i + 1 with checkedId
            // to map back to an index.
            rb.setId(i + 1);
            rb.setText(groupNames[i]);
            rb.setTextColor(0xff333333);
            groupRg.addView(rb);
            // flags must have at least groupNames.length entries. This runs before the listener is
            // set, so the starting flags are left as given.
            if (flags[i]) {
                rb.setChecked(true);
            }
        }
        groupRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < MemberAddView.this.flags.length; i++) {
                    // Example: with three groups, checking id 2 gives false, true, false; a
                    // checkedId that matches no button clears every flag.
                    MemberAddView.this.flags[i] = (i + 1 == checkedId);
                }
            }
        });
        addView(groupRg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The account typed in, without surrounding blanks.
     */
    public String getAccount() {
        return accountEd.getText().toString().trim();
    }

    /**
     * The index of the picked group, or -1 when none is picked.
     */
    public int getIndex() {
        // The first true entry; after any selection change it is the only one.
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                return i;
            }
        }
        return -1;
    }
}
