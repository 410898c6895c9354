/*
 * Asks for a nickname for a remote family member or friend. The title asks for a family nickname
 * when the fragment's userType is 0 and a friend nickname otherwise. On confirm, a nickname that
 * differs from the user's name is first shown in nickNameEt, then sent with updateRemark for the
 * user's server id; an unchanged name sends nothing. isCancelable returns true in every case, so
 * the dialog always closes.
 */
package com.yolanda.cs10.user.fragment;

import android.view.View;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.service.food.view.BottomLineEditText;

class NicknameEditConfirm extends DialogPage
{
    final RemoteFamilyOrFriendInfoFragment fragment;
    final BottomLineEditText nickNameText;

    NicknameEditConfirm(RemoteFamilyOrFriendInfoFragment fragment, BottomLineEditText text)
    {
        this.fragment = fragment;
        nickNameText = text;
    }

    @Override
    public String getDefaultTitle()
    {
    	if (fragment.userType == 0) {
    		return "请设置家人的昵称";
    	} else {
    		return "请设置好友的昵称";
    	}
    }

    @Override
    public View getContentView()
    {
        return nickNameText;
    }

    @Override
    public boolean isCancelable()
    {
        String nickName = nickNameText.getText().toString();
        if(!nickName.equals(fragment.user.getName()))
        {
            fragment.nickNameEt.setText(nickName);
            AirhealthRequests.updateRemark(fragment.baseFragment, fragment.user.getServerId(), nickName, new SetUserNameCallback(this, nickName));
        }
        return true;
    }
}
