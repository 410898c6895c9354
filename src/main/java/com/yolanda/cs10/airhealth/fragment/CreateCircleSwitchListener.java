/*
 * Applies the open-circle switch to the creation form. It ties the support type and the visibility
 * of the open-circle options to the switch.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.view.SwitchButton.ChangeStateListener;

class CreateCircleSwitchListener implements ChangeStateListener {
    final CreateNewSelfCircleFragment fragment;

    CreateCircleSwitchListener(CreateNewSelfCircleFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onChangeState(boolean flag) {
        fragment.isOpenCircle = flag;
        if (flag) {
            // Open circles get support type 1 and closed ones 4. The options panel is shown (0)
            // when open and gone (8) when closed.
            fragment.supportType = 1;
        } else {
            fragment.supportType = 4;
        }
        int i;
        if (flag) {
            i = 0;
        } else {
            i = 8;
        }
        fragment.openCircleFly.setVisibility(i);
        fragment.setSupportTypeBg(fragment.ADD_FREEDOM);
    }

    @Override
    public void onChangeState(int i, boolean flag) {
    }
}
