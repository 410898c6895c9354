/*
 * Ties the upload switch to the sport's check flag and uploader.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.view.SwitchButton;

class SportUploaderSwitchListener implements SwitchButton.ChangeStateListener {
    final UploadSportFragment owner;

    SportUploaderSwitchListener(UploadSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChangeState(int type, boolean state) {
        // Nothing
    }

    @Override
    public void onChangeState(boolean isOpen) {
        // Open sets checkFlag to 1 and uploader to the logged-in user's name; closed sets 0 and an
        // empty uploader. The overload that takes a type does nothing.
        owner.sport.checkFlag = isOpen ? 1 : 0;
        owner.sport.uploader = isOpen ? CurrentUser.getLoginUser().getName() : "";
    }
}
