/*
 * Handles a pick in the expert-type dialog: row 0 requests this week's expert list and row 1 this
 * week's circle list. Each callback gets this listener so it can reach the fragment. The dialog is
 * dismissed after any row, including rows that start no request.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.common.view.CustomDialog;

/**
 * 点击对话框上显示的列表进行
 */
class ExpertTypeItemClickListener implements AdapterView.OnItemClickListener {
    final MyHealthExpertFragment expertFragment;
    final CustomDialog expertDialog;

    ExpertTypeItemClickListener(MyHealthExpertFragment myHealthExpertFragment, CustomDialog customDialog) {
        expertFragment = myHealthExpertFragment;
        expertDialog = customDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        switch (pos) {
            case 0:
                AirhealthRequests.loadExpertList(expertFragment, "week", null, 0, 0, new ExpertListCallback2(this));
                break;
            case 1:
                AirhealthRequests.loadClubList(expertFragment, "week", 0, null, new CircleListCallback(this));
                break;
            default:
                break;
        }
        expertDialog.dismiss();
    }
}
