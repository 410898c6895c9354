/*
 * Click handler for one arc menu item that acts through the BaseFragment it holds, according to
 * the fixed itemIndex it was built with. Index 3 opens ManualAddWeightFragment. Indexes 1 and 2
 * run PlanUtils.loadQuicklyButton or FoodApi.fetchDayStart for today only when
 * CurrentUser.isDefaultLocal() is true, and show a toast otherwise. Index 0 opens a share dialog
 * whose choices go to a ShareSheetListener.
 */
package com.yolanda.cs10.measure.view;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.ShareHelper;
import com.yolanda.cs10.measure.fragemnt.ManualAddWeightFragment;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

class ArcMenuItemClickListener implements View.OnClickListener {

    final ArcMenu menu;

    final int itemIndex;

    /**
     * Used for navigation, and read back by ShareSheetListener to reach the activity and title
     * bar.
     */
    final BaseFragment fragment;

    ArcMenuItemClickListener(ArcMenu menu, int itemIndex, BaseFragment fragment) {
        this.menu = menu;
        this.itemIndex = itemIndex;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // An index outside 0 to 3 matches no case, so the click does nothing.
        switch (itemIndex) {
            // 手动添加体重
        case 3:
            fragment.turnTo(new ManualAddWeightFragment());
            break;
        case 1:
            if (CurrentUser.isDefaultLocal()) {
                PlanUtils.loadQuicklyButton(fragment);
            } else {
                ToastUtils.showToast(menu.getResources().getString(R.string.not_go_foodandsport));
            }
            break;
        case 2:
            if (CurrentUser.isDefaultLocal()) {

                FoodApi.fetchDayStart(fragment, DateUtils.today(), null, null);
            } else {
                ToastUtils.showToast(menu.getResources().getString(R.string.not_go_foodandsport));
            }

            break;
        case 0:
            ShareHelper shareHelper = new ShareHelper(fragment.getActivity());
            shareHelper.showShareDialog(fragment, 0);
            // The callback is set after the dialog is shown; the ShareSheetListener keeps this
            // listener and the same helper so it can reach the fragment and share through that
            // helper.
            shareHelper.setShareCallback(new ShareSheetListener(this, shareHelper));
            break;

        }

    }

}
