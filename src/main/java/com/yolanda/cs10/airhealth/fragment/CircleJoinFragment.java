/*
 * A form for applying to a circle: name, contact person, phone and description, checked in order
 * before AirhealthRequests sends them. It is hosted by ApplyJoinActivityNew, which the send step
 * casts the activity to. After a successful application, setApplySuccessful and
 * setApplySuccessfulData switch the screen to a progress view and fill and lock the fields. Theme
 * tinting and cursor setup run once, when the view is created.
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
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.activity.ApplyJoinActivityNew;
import com.yolanda.cs10.airhealth.view.ApplyProgressView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.user.view.PhoneEditText;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.PhoneValidator;
import com.yolanda.cs10.util.ToastUtils;

import java.lang.reflect.Field;

public class CircleJoinFragment extends Fragment implements PhoneEditText.ClearSmsCodeCallback {

    ApplyProgressView applyProgress;

    //申请说明
    TextView joinOrganizationInfo;
    //申请名称
    EditTextWithClear joinName;
    //联系人
    EditTextWithClear contactName;
    //联系方式
    PhoneEditText phone;
    //联系人和联系方式
    TextView joinCircleContactTv;
    //申请描述
    EditText describe;
    //提交
    Button sendBtn;

    /**
     * Sets TextView's private field mCursorDrawableRes by reflection to apply a custom cursor. If
     * the field is missing or access fails, the stack trace is printed and that field keeps the
     * default cursor.
     */
    private void initCursorDrawable(EditText... editTexts) {

        for (int i = 0; i < editTexts.length; i++) {
            EditText editText = editTexts[i];
            editText.setCursorVisible(true);
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editText, R.drawable.et_cursor_bg);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every field's background must be a GradientDrawable, because the cast does not check its
     * type. Each gets a 1 dp border in the theme colour. Only the first three fields (i <
     * ets.length - 1) also get their start-side icon tinted; describe does not.
     */
    private void initThemeColor() {
        EditText[] ets = {joinName, contactName, phone, describe};
        GradientDrawable background;
        for (int i = 0; i < ets.length; i++) {
            background = (GradientDrawable) ets[i].getBackground();
            if (background != null) {
                background.setStroke(DensityUtil.dp2px(1), BaseApp.getThemeColor());
                if (i < ets.length - 1) {
                    BitmapDrawable drawable = (BitmapDrawable) ets[i].getCompoundDrawablesRelative()[0];
                    if (drawable != null) {
                        Bitmap bitmap = ImageUtils2.tintWithAppColor(drawable.getBitmap());
                        BitmapDrawable bp = new BitmapDrawable(getResources(), bitmap);
                        // The bounds are set by hand because setCompoundDrawablesRelative draws a
                        // drawable at the bounds it already has.
                        bp.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        ets[i].setCompoundDrawablesRelative(bp, null, null, null);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.air_join_organization_fragment, null);
        applyProgress = (ApplyProgressView) view.findViewById(R.id.applyProgress);
        joinOrganizationInfo = (TextView) view.findViewById(R.id.joinOrganizationInfo);
        joinName = (EditTextWithClear) view.findViewById(R.id.joinName);
        contactName = (EditTextWithClear) view.findViewById(R.id.contactName);
        phone = (PhoneEditText) view.findViewById(R.id.phone);
        joinCircleContactTv = (TextView) view.findViewById(R.id.joinCircleContactTv);
        describe = (EditText) view.findViewById(R.id.describe);
        sendBtn = (Button) view.findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(new SendClickListener(this));
        // Must run after the views are found, because it reads their backgrounds and icons.
        initThemeColor();
        initCursorDrawable(phone,describe);
        // The phone field reports clear events to onClearCode here.
        phone.setClearCodeCallback(this);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化界面
     */
    void initView(boolean is) {
        // initView(false) makes all four fields read-only, and true makes them editable again.
        EditText[] ets = {joinName, contactName, phone, describe};
        for (int i = 0; i < ets.length; i++) {
            ets[i].setFocusable(is);
            ets[i].setFocusableInTouchMode(is);
            ets[i].setEnabled(is);
        }
    }
    /**
     * 设置申请成功
     */
    final void setApplySuccessful() {
        // Shows the progress view and hides the help text, the contact line and the submit button,
        // so the form cannot be sent again.
        applyProgress.setVisibility(View.VISIBLE);
        joinOrganizationInfo.setVisibility(View.GONE);
        joinCircleContactTv.setVisibility(View.GONE);
        sendBtn.setVisibility(View.GONE);
    }

    /**
     * 设置申请成功数据
     */
    final void setApplySuccessfulData(Circle circle) {
        // Fills the form from the stored circle and locks it, showing the application as it was
        // submitted.
        applyProgress.initData(circle.status);
        joinName.setText(circle.getName());
        contactName.setText(circle.contactName);
        phone.setText(circle.getPhone());
        describe.setText(circle.introductionString);
        initView(false);
    }


    /**
     * The checks run in order: circle name, contact, phone, phone format, then description. The
     * first one that fails shows a toast and stops.
     */
    public void onSendClicked(View w) {
        String jionCircle = joinName.getText().toString();
        String name = contactName.getText().toString();
        String iphone = phone.getText().toString();
        String desc = describe.getText().toString();
        if (TextUtils.isEmpty(jionCircle)) {
            ToastUtils.showToast(getResources().getString(R.string.air_join_club_not_name));
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(getResources().getString(R.string.register_username_null));
        } else if (TextUtils.isEmpty(iphone)) {
            ToastUtils.showToast(getResources().getString(R.string.register_telephone_null));
        } else {
             // Spaces are stripped before validation, so a number typed in space-separated groups
             // is checked and sent as plain digits.
             iphone = iphone.replace(" ", "");
            if (!PhoneValidator.isPhoneNumber(iphone)) {
                ToastUtils.showToast(getResources().getString(R.string.register_telephone_errors));
            } else if (TextUtils.isEmpty(desc)) {
                ToastUtils.showToast(getResources().getString(R.string.air_join_desc_club_not_name));
            } else {
                Circle circle = new Circle();
                circle.setName(jionCircle);
                circle.contactName = name;
                circle.setPhone(iphone);
                circle.introductionString = desc;
                // Fails with a cast error unless the host activity is ApplyJoinActivityNew. The
                // callback gets the circle built here.
                AirhealthRequests.requestClubAffiliate((ApplyJoinActivityNew)getActivity(), circle, new CircleApplyResultCallback(this, circle));
            }
        }

    }

    /**
     * Intentionally empty; clearing the code needs no action on this form.
     */
    @Override
    public void onClearCode(boolean isClear) {

    }
}
