/*
 * Plain support Fragment for applying to join as an expert: it finds its views by hand, themes the
 * three input fields and sends an Expert with type, contact name and phone through
 * requestExpertAffiliate. onCreateView wires the send button to SendClickListener, applies the
 * theme stroke and tinted icons, swaps the cursor drawable of two fields and registers itself as
 * the phone field's clear-code callback. onSendClicked checks the inputs in order and stops at the
 * first failure with a toast. After an application exists, setApplySuccessfulData fills the fields
 * from the returned Expert and locks them, and setApplySuccessful shows the progress view while
 * hiding the description, hints and send button.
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
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.user.view.PhoneEditText;
import com.yolanda.cs10.user.view.PhoneEditText.ClearSmsCodeCallback;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.PhoneValidator;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.lang.reflect.Field;

/**
 * 申请医生页面
 */
public class ExpertJoinFragment extends Fragment implements ClearSmsCodeCallback {

    ApplyProgressView applyProgress;

    TextView expertJoinDescribe;

    EditText joinType;

    TextView hitTypeInfo;

    EditTextWithClear contactName;

    PhoneEditText joinPhone;

    TextView hitNumberInfo;

    Button sendBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not taken from the
        // container.
        View view = inflater.inflate(R.layout.air_expert_join_fragment, null);
        applyProgress = (ApplyProgressView) view.findViewById(R.id.applyProgress);
        expertJoinDescribe = (TextView) view.findViewById(R.id.expertJoinDescribe);
        joinType = (EditText) view.findViewById(R.id.joinType);
        hitTypeInfo = (TextView) view.findViewById(R.id.hitTypeInfo);
        contactName = (EditTextWithClear) view.findViewById(R.id.contactName);
        joinPhone = (PhoneEditText) view.findViewById(R.id.joinPhone);
        hitNumberInfo = (TextView) view.findViewById(R.id.hitNumberInfo);
        sendBtn = (Button) view.findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(new SendClickListener(this));
        // Needs the fields found above, since it reads and replaces their backgrounds and icons.
        initThemeColor();
        // Only the type and phone fields get the custom cursor; the contact name field keeps the
        // default.
        initCursorDrawable(joinType, joinPhone);
        // The phone field reports code clearing to onClearCode on this fragment.
        joinPhone.setClearCodeCallback(this);
        return view;
    }

    /**
     * 设置光标颜色
     */
    private void initCursorDrawable(EditText... ets) {
        for (int i = 0; i < ets.length; i++) {
            ets[i].setCursorVisible(true);
            try {
                // Reaches the private TextView field by reflection; if the field is absent or not
                // accessible the exception is printed and that field keeps the default cursor.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                // Stores a drawable resource id, not a Drawable, into the field.
                mCursorDrawableRes.set(ets[i], R.drawable.et_cursor_bg);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

    }

    private void initThemeColor() {
        EditText[] ets = new EditText[]{joinType, contactName, joinPhone};
        for (int i = 0; i < ets.length; i++) {
            // Assumes each background is a GradientDrawable; its stroke becomes 1 dp in the app
            // theme colour.
            GradientDrawable myGrad = (GradientDrawable) ets[i].getBackground();
            myGrad.setStroke(DensityUtil.dpToPx(1.0F), BaseApp.getThemeColor());

            // Index 0 is the start icon, assumed to be a BitmapDrawable; it is tinted with the app
            // colour.
            Bitmap bitMap = ((BitmapDrawable) ets[i].getCompoundDrawablesRelative()[0]).getBitmap();
            bitMap = ImageUtils2.tintWithAppColor(bitMap);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitMap);
            // setCompoundDrawablesRelative uses the bounds as given, so without this the new icon
            // would have empty bounds and not show.
            drawable.setBounds(0, 0, bitMap.getWidth(), bitMap.getHeight());
            ets[i].setCompoundDrawablesRelative(drawable, null, null, null);
        }
    }

    public void onSendClicked() {
        String expertType = joinType.getText().toString();
        String contactName = this.contactName.getText().toString();
        String phone = joinPhone.getText().toString();

        // Type, name and phone are checked in that order; one toast per tap and nothing is sent
        // until all pass.
        if (StringUtils.isBlank(expertType)) {
            ToastUtils.showToast(BaseApp.getStringRes(R.string.please_choose_expert_type));
        } else if (StringUtils.isBlank(contactName)) {
            ToastUtils.showToast(getResources().getString(R.string.register_username_null));
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(BaseApp.getStringRes(R.string.register_telephone_null));
        } else {
            // Spaces are stripped first so a number typed in space-separated groups still passes
            // PhoneValidator.
            phone = phone.replace(" ", "");
            if (!PhoneValidator.isPhoneNumber(phone)) {
                ToastUtils.showToast(BaseApp.getStringRes(R.string.register_telephone_errors));
                return;
            }
            Expert expert = new Expert();
            expert.contactName = contactName;
            expert.specialityString = expertType;
            expert.setPhone(phone);
            // The host activity is cast to ApplyJoinActivityNew, so hosting this fragment
            // elsewhere throws ClassCastException.
            AirhealthRequests.requestExpertAffiliate((ApplyJoinActivityNew) getActivity(), expert, new ApplyCallback(this));
        }
    }

    //初始化现实内容和状态
    final void setApplySuccessfulData(Expert expert) {
        // Progress view gets the application status, then the fields are refilled from the server
        // data and locked.
        applyProgress.initData(expert.status);
        joinType.setText(expert.specialityString);
        contactName.setText(expert.contactName);
        joinPhone.setText(expert.getPhone());
        initView(false);
    }

    /**
     * 申请成功：隐藏说明、提示和发送按钮，只显示申请进度
     */
    final void setApplySuccessful() {
        applyProgress.setVisibility(View.VISIBLE);
        expertJoinDescribe.setVisibility(View.GONE);
        hitTypeInfo.setVisibility(View.GONE);
        hitNumberInfo.setVisibility(View.GONE);
        sendBtn.setVisibility(View.GONE);
    }

    /**
     * false makes the three fields unfocusable and disabled so stored application data cannot be
     * edited; true unlocks them.
     */
    void initView(boolean isEnable) {
        EditText[] ets = new EditText[]{joinType, contactName, joinPhone};
        for (int i = 0; i < ets.length; i++) {
            ets[i].setFocusable(isEnable);
            ets[i].setFocusableInTouchMode(isEnable);
            ets[i].setEnabled(isEnable);
        }

    }

    /**
     * Clearing the SMS code needs no action on this screen.
     */
    @Override
    public void onClearCode(boolean isFocusable) {

    }
}
