/*
 * Shows the progress of the user's application to register a circle or to join as an expert.
 * onCreateView binds five input fields and a button, tints their borders and icons with the theme
 * colour, then calls initData. initData requests the affiliate status (1 for circle, 0 for expert)
 * and passes this fragment to the matching callback. initView switches editing of all fields on or
 * off. circleReset checks the circle form fields in a fixed order.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.activity.ApplyJoinActivityNew;
import com.yolanda.cs10.airhealth.view.ApplyProgressView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.PhoneValidator;
import com.yolanda.cs10.util.ToastUtils;

public class ApplyProgressFragment extends Fragment {
    ApplyProgressView applyProgress;
    //用户信息编辑框
    EditText expertEt;
    EditTextWithClear circleEt;
    EditTextWithClear contactName;
    EditTextWithClear phone;//俱乐部联系人电话
    EditText describe;

    Circle circle;
    Expert expert;
    /**
     * Defaults to circle mode; setFlag must be called before the view is created to request expert
     * status instead.
     */
    private boolean isCircle = true;

    Button inviteBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.air_join_apply_progress_fragment, null);
        applyProgress = (ApplyProgressView) view.findViewById(R.id.applyProgress);
        expertEt = (EditText) view.findViewById(R.id.joinType);
        circleEt = (EditTextWithClear) view.findViewById(R.id.joinName);
        contactName = (EditTextWithClear) view.findViewById(R.id.contactName);
        phone = (EditTextWithClear) view.findViewById(R.id.joinPhone);
        describe = (EditText) view.findViewById(R.id.describe);
        inviteBtn = (Button) view.findViewById(R.id.inviteBtn);
        initThemeColor(BaseApp.getThemeColor());
        initData();
        return view;
    }

    public ApplyProgressFragment setCircle(Circle circle) {
        this.circle = circle;
        return this;
    }

    public ApplyProgressFragment setExpert(Expert expert) {
        this.expert = expert;
        return this;
    }

    public void setFlag(boolean flag) {
        this.isCircle = flag;
    }

    protected void initData() {
        // The cast requires the host activity to be ApplyJoinActivityNew; any other host throws
        // ClassCastException.
        ApplyJoinActivityNew applyJoinActivityNew = (ApplyJoinActivityNew) getActivity();
        if (isCircle) {//俱乐部
            AirhealthRequests.loadAffiliateStatus(applyJoinActivityNew, 1, new CircleInfoCallback(this));
        } else {//专家
            AirhealthRequests.loadAffiliateStatus(applyJoinActivityNew, 0, new ExpertInfoCallback(this));
        }
    }

    /**
     * @param isAudit false不可编辑 否则可编辑
     */
    void initView(boolean isAudit) {
        // Focusable, focusable-in-touch and enabled are all set to the same value on all five
        // fields.
        EditText[] editGroup = new EditText[]{expertEt, circleEt, contactName, phone, describe};
        for (int i = 0; i < editGroup.length; i++) {
            editGroup[i].setFocusable(isAudit);
            editGroup[i].setFocusableInTouchMode(isAudit);
            editGroup[i].setEnabled(isAudit);
        }
    }

    /**
     * Each field background must be a GradientDrawable. mutate() keeps the 1dp stroke colour from
     * changing other views that share the drawable. Every field except the last, describe, must
     * have a BitmapDrawable as its start icon; that icon is tinted and given bounds equal to the
     * bitmap size, because setCompoundDrawablesRelative draws using the drawable's own bounds.
     */
    private void initThemeColor(int color) {
        EditText[] editTextGroup = new EditText[]{expertEt, circleEt, contactName, phone, describe};
        for (int i = 0; i < editTextGroup.length; i++) {
            GradientDrawable gradientDrawable = (GradientDrawable) editTextGroup[i].getBackground().mutate();
            gradientDrawable.setStroke(DensityUtil.dpToPx(1), color);
            if (i < editTextGroup.length - 1) {
                Bitmap bitmap = ImageUtils2.tintWithAppColor(((BitmapDrawable) editTextGroup[i].getCompoundDrawablesRelative()[0]).getBitmap());
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                editTextGroup[i].setCompoundDrawablesRelative(bitmapDrawable, null, null, null);
            }
        }
    }

    /**
     * Checks the name, contact and phone in turn, stopping at the first empty one with its toast.
     * Spaces are then removed before validation, so "123 456" is checked as "123456". An invalid
     * number or an empty description also stops with a toast. Only when all five checks pass is a
     * Circle filled from the fields.
     */
    private void circleReset() {
        String name = circleEt.getText().toString();
        String contactNameStr = contactName.getText().toString();
        String phoneStr = phone.getText().toString();
        String describeStr = describe.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(getResources().getString(R.string.air_join_club_not_name));
        } else if (TextUtils.isEmpty(contactNameStr)) {
            ToastUtils.showToast(getResources().getString(R.string.register_username_null));
        } else if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showToast(getResources().getString(R.string.register_telephone_null));
        } else {
            phoneStr = phoneStr.replace(" ", "");
            if (!PhoneValidator.isPhoneNumber(phoneStr)) {
                ToastUtils.showToast(getResources().getString(R.string.register_telephone_errors));
            } else if (TextUtils.isEmpty(describeStr)) {
                ToastUtils.showToast(getResources().getString(R.string.air_join_desc_club_not_name));
            } else {
                Circle circleDetail = new Circle();
                circleDetail.setName(name);
                circleDetail.contactName = contactNameStr;
                circleDetail.setPhone(phoneStr);
                circleDetail.introductionString = describeStr;
            }
        }
    }

}
