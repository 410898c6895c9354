/*
 * Keeps UploadFoodFragment's food in step with the uploader switch. Switching on sets checkFlag to
 * 1 and uploader to the logged-in user's name. Switching off sets 0 and an empty name. The
 * id-based overload does nothing.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.view.SwitchButton;

class UploaderSwitchListener implements SwitchButton.ChangeStateListener {

    final UploadFoodFragment owner;

    UploaderSwitchListener(UploadFoodFragment uploadFoodFragment) {
        owner = uploadFoodFragment;
    }


    @Override
    public void onChangeState(int id, boolean isOpen) {
    }

    @Override
    public void onChangeState(boolean defaultCheck) {
        owner.food.checkFlag = defaultCheck ? 1 : 0;
        owner.food.uploader = defaultCheck ? CurrentUser.getLoginUser().getName() : "";
    }
}
