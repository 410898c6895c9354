/*
 * Collects a phone number or account name in a dialog, checks it, and sends a family or friend
 * relation request. The title shows the family string when type is 1 and the friend string for any
 * other value. isCancelable acts as the confirm step. It returns false to keep the dialog open,
 * with a toast, when the input is blank, when it matches the current user's own phone or account
 * name, or when it matches a listed user. Otherwise it sends the request through the owning
 * fragment's baseFragment and returns true.
 */
package com.yolanda.cs10.user.fragment;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Iterator;
import java.util.List;

class AddFamilyFriendConfirm extends DialogPage {
    final NewUserListFragment fragment;
	final int type;
	final View view;
	final EditTextWithClear clearEdit;

	AddFamilyFriendConfirm(NewUserListFragment fragment, int type, View view, EditTextWithClear clearEdit) {
		this.fragment = fragment;
		this.type = type;
		this.view = view;
		this.clearEdit = clearEdit;
	}

	@Override
	public String getDefaultTitle() {
		if (type == 1)
		return BaseApp.getStringRes(R.string.user_add_family);
		else
		return BaseApp.getStringRes(R.string.user_add_friend);
	}

	@Override
	public boolean isCancelable() {
		String phone = clearEdit.getText().toString();
		if (StringUtils.isBlank(phone)) {
			ToastUtils.showToast(R.string.register_telephone_null);
			return false;
		}
		if (CurrentUser.getPhone() != null && CurrentUser.getPhone().equals(phone)) {
			ToastUtils.showToast(R.string.user_add_friend_cannot_add_yourself);
			return false;
		}
		if (CurrentUser.getAccountName() != null && CurrentUser.getAccountName().equals(phone)) {
			ToastUtils.showToast(R.string.user_add_friend_cannot_add_yourself);
			return false;
		}
		// A listed user whose account name or phone equals the input blocks the request before
		// anything is sent.
		List<User> users = UserDao.getUsersOfTypeOneOrFive();
		Iterator<User> iterator = users.iterator();
		do {
			if (!iterator.hasNext()) break;
			User user = iterator.next();
			if (user.getAccountName().equals(phone) || user.getPhone().equals(phone)) {
				ToastUtils.showToast(R.string.other_is_already_your_friend);
				return false;
			}
		} while (true);
		// The two arrays differ only in their second element: 1 when type is 1, 0 otherwise.
		// Either array is passed on with 0 as the second argument.
		if (type == 1) {
			int param[] = {1, 1, 1, 1, 1};

			AirhealthRequests.sendRelationRequest(fragment.baseFragment, 0, phone, type, param);
		} else {
			int param[] = {1, 0, 1, 1, 1};

			AirhealthRequests.sendRelationRequest(fragment.baseFragment, 0, phone, type, param);
		}
		return true;
	}

	@Override
	public View getContentView() {
		return view;
	}
}
