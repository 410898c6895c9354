/*
 * Registers a secondary user from the phone number, SMS code, password and account name typed
 * here, along with an optional avatar file. A caller must supply the User through setUser, and may
 * supply the picker options, before the register button is pressed. SmsVerifier handles sending
 * and checking the code. onClickReg checks each field in turn and shows a toast for the first one
 * that fails. The isDeleteImage flag decides whether onDestroy asks MainActivity to delete the
 * image, and both back paths clear it.
 */
package com.yolanda.cs10.user.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.PhoneValidator;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.common.SmsVerifier;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.view.CodeButton;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.user.view.PhoneEditText;

import java.io.File;
import java.lang.reflect.Field;

import net.tsz.afinal.annotation.view.ViewInject;

public class OtherUserRegFragment extends BaseFragment {

    @ViewInject(id = R.id.registerPwdEd)
    EditTextWithClear password;

    @ViewInject(click = "onClickCode", id = R.id.codeBtn)
    CodeButton codeBtn;

    @ViewInject(id = R.id.smsCodeEd)
    EditText smsCode;

    @ViewInject(id = R.id.verificationCodeStatusIv)
    ImageView verificationCodeStatusIv;

    @ViewInject(id = R.id.register_usernameEd)
    EditText userName;

    @ViewInject(id = R.id.telephoneNumberEd)
    PhoneEditText phoneEd;

    @ViewInject(click = "onClickReg", id = R.id.registerBtn)
    Button regBtn;

    private User user;
    SmsVerifier verificationCodeHelper;
    ImagePickOptions mAvatarSelectPhotoTaskAdapter;

    /**
     * Stays true unless the user leaves through goBack or onBackClick.
     */
    private boolean isDeleteImage = true;
    private String phone;

    @Override
    public String getCaption() {
        return "新用户";
    }

    @Override
    public int getResId() {
        return R.layout.otheruser_reg;
    }

    @Override
    public boolean goBack() {
        isDeleteImage = false;
        return super.goBack();
    }

    /**
     * 改变EditText的光标颜色
     *
     * @param editTexts 编辑框
     */
    private void initCursorDrawable(EditText... editTexts) {
        for (int i = 0; i < editTexts.length; i++) {
            EditText editText = editTexts[i];
            editText.setCursorVisible(true);
            try {
                // Reflection writes TextView's private cursor resource field on each edit box. If
                // the field is missing or cannot be written, the stack trace is printed and that
                // box keeps its default cursor, and the loop goes on.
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

    @Override
    protected void initData() {
        // 为这几个编辑框设置光标颜色
        initCursorDrawable(phoneEd, userName);
        // Builds the SMS verifier around this fragment's views. onClickCode and onClickReg both
        // depend on it.
        verificationCodeHelper = new SmsVerifier(new OtherUserRegViews(this));
    }

    @Override
    public void initThemeColor(int themeColor) {
        EditText[] edits = {phoneEd, smsCode, password, userName};
        for (EditText editText : edits) {
            // mutate() keeps the stroke colour on this box's own copy of the background.
            GradientDrawable et = (GradientDrawable) editText.getBackground().mutate();
            et.setStroke(DensityUtil.dpToPx(1.0F),
                    themeColor);

            if (editText != smsCode) {
                // Slot 0 of the relative compound drawables is the start icon. The SMS code box is
                // skipped, and a box with no start icon is left as it is.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) editText.getCompoundDrawablesRelative()[0];
                if (bitmapDrawable != null) {
                    Bitmap phoneBmp = ImageUtils2.tintWithAppColor(bitmapDrawable.getBitmap());
                    bitmapDrawable = new BitmapDrawable(getResources(), phoneBmp);
                    // Bounds are set by hand because setCompoundDrawablesRelative uses whatever
                    // bounds the drawable already has.
                    bitmapDrawable.setBounds(0, 0, phoneBmp.getWidth(), phoneBmp.getHeight());
                    editText.setCompoundDrawablesRelative(bitmapDrawable, null, null, null);
                }
            }

        }
    }

    @Override
    public void onBackClick() {
        isDeleteImage = false;
        super.goBack();
    }

    public void onClickCode(View view) {
        phone = phoneEd.getText().toString();

        if (StringUtils.isBlank(phone)) {
            ToastUtils.showToast(getResources().getString(
                    R.string.register_telephone_null));
        } else {
            // Spaces are stripped before checking, so "138 1234 5678" is checked as "13812345678".
            // A code is requested only after that check passes.
            phone = phone.replace(" ", "");
            if (!PhoneValidator.isPhoneNumber(phone)) {
                ToastUtils.showToast(getResources().getString(
                        R.string.register_telephone_errors));
            } else {
                verificationCodeHelper.requestCode();
            }
        }
    }

    public void onClickReg(View view) {
        // Uses the user's stored avatar path by default. A picker output file that exists takes
        // its place.
        File selectedImage = user.getAvatar() == null ? null : new File(user.getAvatar());
        if (mAvatarSelectPhotoTaskAdapter != null && mAvatarSelectPhotoTaskAdapter.outputFile != null && mAvatarSelectPhotoTaskAdapter.outputFile.exists()) {
            selectedImage = mAvatarSelectPhotoTaskAdapter.outputFile;
        }

        phone = phoneEd.getText().toString();
        String code = smsCode.getText().toString();
        String pwd = password.getText().toString();
        String accountName = userName.getText().toString();

        if (StringUtils.isBlank(phone)) {
            ToastUtils.showToast(getResources().getString(
                    R.string.register_telephone_null));
        } else {
            // Checks run in this order: phone, non-blank code, verified code, password rule,
            // non-blank account name. Only the first failure is shown.
            phone = phone.replace(" ", "");
            if (!PhoneValidator.isPhoneNumber(phone)) {
                ToastUtils.showToast(getResources().getString(
                        R.string.register_telephone_errors));
            } else if (StringUtils.isBlank(code)) {
                ToastUtils.showToast(getResources().getString(
                        R.string.register_code_null));
            } else if (!verificationCodeHelper.isVerified()) {
                ToastUtils.showToast(getResources().getString(
                        R.string.register_code_errors));
            } else if (!PhoneValidator.isValidPassword(pwd)) {
                ToastUtils.showToast(getResources().getString(
                        R.string.register_pwd_error));
            } else if (StringUtils.isBlank(accountName)) {
                ToastUtils.showToast(getResources().getString(
                        R.string.register_username_null));
            } else {
                // The stored phone is the space-free form. The password goes to the API call and
                // is not set on the User.
                user.setPhone(phone);
                user.setAccountName(accountName);
                // TabSwitchRunnable is passed as the callback for the sign-up request.
                UserApi.signUpSecondLevelUser(OtherUserRegFragment.this, user, pwd, selectedImage, new TabSwitchRunnable(this));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when the fragment is destroyed without going through goBack or onBackClick.
        if (isDeleteImage) {
            ((MainActivity) getActivity()).deleteImage();
        }
    }

    /**
     * Returns this so it can be chained while building the fragment.
     */
    public OtherUserRegFragment setSelectPhotoTaskAdapter(ImagePickOptions mAvatarSelectPhotoTaskAdapter) {
        this.mAvatarSelectPhotoTaskAdapter = mAvatarSelectPhotoTaskAdapter;
        return this;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
