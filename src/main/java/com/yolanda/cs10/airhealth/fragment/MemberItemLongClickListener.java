/*
 * Opens the group popup on a long press of a row tagged -10 under key -10, passing the group index
 * held under key -1; other rows only set needChange.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 编辑分组
 */
class MemberItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MemberMainFragment fragment;

    MemberItemLongClickListener(MemberMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if ((Integer) view.getTag(-10) == -10) {
            // Clearing needChange lets MemberGroupClickListener swallow the tap that follows the
            // long press.
            fragment.needChange = false;
            fragment.showGroupPop(view, (Integer) view.getTag(-1));
        } else {
            fragment.needChange = true;
        }
        return false;
    }
}
