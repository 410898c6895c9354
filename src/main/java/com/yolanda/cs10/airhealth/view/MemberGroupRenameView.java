package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 分组重命名对话框内容：一个输入框，先填着分组的当前名称。
 */
public class MemberGroupRenameView extends LinearLayout {

    private EditText nameEd;

    public MemberGroupRenameView(Context context, String name) {
        super(context);
        int pad = DensityUtil.dpToPx(15);
        setPadding(pad, pad, pad, pad);
        nameEd = new EditText(context);
        nameEd.setSingleLine(true);
        nameEd.setHint(R.string.air_member_group_rename_hint);
        nameEd.setText(name);
        if (name != null) {
            nameEd.setSelection(name.length());
        }
        addView(nameEd, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The new name typed in, without surrounding blanks.
     */
    public String groupRename() {
        return nameEd.getText().toString().trim();
    }
}
