/*
 * Sign-up form for a user coming from QQ login. initData reads openid, token, expiry, avatar URL,
 * name and gender from the intent extras, prefills the form and starts the avatar download. The
 * birthday, height and waist/hip pickers appear on click, and hasFocus lets the back key hide them
 * before the screen closes. onBindRegisterClick checks the fields in order, plus the SMS code when
 * a phone number is given, then calls UserApi.signUpForQq. initThemeColor tints field borders and
 * icons with the theme color.
 */
package com.yolanda.cs10.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.PhotoHandler;
import com.yolanda.cs10.common.SmsVerifier;
import com.yolanda.cs10.common.popup.PopupMenu;
import com.yolanda.cs10.common.photo.AvatarImageOptions;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.view.CodeButton;
import com.yolanda.cs10.user.view.DatePicker;
import com.yolanda.cs10.user.view.HeightPicker;
import com.yolanda.cs10.user.view.PhoneEditText;
import com.yolanda.cs10.user.view.WaistHipCirPicker;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.PhoneValidator;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * QQ绑定注册，填写用户资料
 */
public class RegisterBindQQActivity extends BaseActivity {

    /**
     * 手机号框架
     */
    @ViewInject(id = R.id.phoneEt)
    PhoneEditText phoneEt;

    /**
     * 验证码框
     */
    @ViewInject(id = R.id.smsNumberEt)
    EditText smsNumber;

    /**
     * 头像
     */
    @ViewInject(id = R.id.avatarIv, click = "onSetAvatarClick")
    CircleImageView avatar;

    /**
     * The gender labels show the selection only through their background colors, which
     * initGenderColor sets.
     */
    @ViewInject(id = R.id.femaleTv)
    TextView femaleTv;

    @ViewInject(id = R.id.manTv)
    TextView manTv;

    @ViewInject(id = R.id.femaleIv)
    ImageView femaleIv;

    @ViewInject(id = R.id.manIv)
    ImageView manIv;

    /**
     * 设置性别蒙版
     */
    @ViewInject(id = R.id.manLy, click = "onSetGenderForManClick")
    View manView;

    @ViewInject(id = R.id.femaleLy, click = "onSetGenderForFemaleClick")
    View femaleView;

    /**
     * 提示信息
     */
    @ViewInject(id = R.id.hintIv)
    ImageView hintIv;

    /**
     * 填写用户信息提示
     */
    @ViewInject(id = R.id.hintLy, click = "onShowPopupWindowClick")
    View hintView;

    /**
     * 日期选择控件
     */
    @ViewInject(id = R.id.datePicker)
    DatePicker datePicker;

    /**
     * 设置生日
     */
    @ViewInject(id = R.id.birthdayEt, click = "onSetBirthdayClick")
    EditText birthday;

    /**
     * 设置身高
     */
    @ViewInject(id = R.id.heightEt, click = "onSetHeightClick")
    EditText height;

    @ViewInject(id = R.id.whEt, click = "onSetWaistHipClick")
    EditText whEt;

    /**
     * 身高选择控件
     */
    @ViewInject(id = R.id.heightPicker)
    HeightPicker heightPicker;

    /**
     * 腰臀围选择控件
     */
    @ViewInject(id = R.id.whPicker)
    WaistHipCirPicker whPicker;

    /**
     * 同意按钮
     */
    @ViewInject(id = R.id.agreeIv, click = "onSelectAgreementClick")
    ImageView agreeHint;

    /**
     * 同意说明
     */
    @ViewInject(id = R.id.agreementTv, click = "onShowYolandaAgreementClick")
    TextView agreementTv;

    /**
     * 确定按钮
     */
    @ViewInject(id = R.id.qqRegisterBtn, click = "onBindRegisterClick")
    Button btn;

    /**
     * 用于确定选择控件的显示消失
     */
    private boolean hasFocus;

    /**
     * 用户同意
     */
    private boolean isAgree = true;

    /**
     * 头像处理
     */
    private ImagePickOptions mAvatarSelectPhotoTaskAdapter;

    /**
     * 拍照实例
     */
    private PhotoHandler photoHandler;

    /**
     * Collects the form values; initData keeps an existing instance or creates one, and gender -1
     * means none chosen yet.
     */
    User user;
    /**
     * The QQ credentials copied from the intent extras in initData; openId is passed to
     * signUpForQq.
     */
    String openId;
    String token;
    String expiresTime;

    @ViewInject(id = R.id.pwdEt)
    EditText pwd;

    @ViewInject(id = R.id.accountEt)
    EditText accountEt;

    /**
     * QQ下载的临时头像
     */
    File qqFile;

    /**
     * 发送验证码控件
     */
    @ViewInject(id = R.id.codeBtn, click = "onGetCodeClick")
    CodeButton codeBtn;

    /**
     * Created in initData over BindQQViewProvider; onGetCodeClick asks it for a code and
     * onBindRegisterClick checks isVerified.
     */
    SmsVerifier verificationCodeHelper;

    /**
     * Exposed to SmsVerifier through BindQQViewProvider's avatar view slot.
     */
    @ViewInject(id = R.id.verificationCodeStatusIv)
    ImageView verificationCodeStatusIv;

    /**
     * Turns the cursor on for each field and points its cursor drawable at et_cursor_bg. If the
     * field cannot be found or set, the stack trace is printed and that field keeps its default
     * cursor.
     */
    private void initCursorDrawable(EditText... texts) {
        for (int i = 0; i < texts.length; i++) {
            texts[i].setCursorVisible(true);
            try {
                // mCursorDrawableRes is a private field of TextView, so getDeclaredField and
                // setAccessible are needed. The exceptions are caught inside the loop, so one
                // failure does not stop the remaining fields.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(texts[i], R.drawable.et_cursor_bg);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getCaption() {
        return "填写用户资料";
    }

    @Override
    protected int getResId() {
        return R.layout.activity_register_bind_qq;
    }

    /**
     * 点击返回键的响应
     *
     * @return 总是返回true
     */
    @Override
    public boolean goBack() {
        // While a picker is open (hasFocus true), back only hides pickers and clears the flag.
        // Only a later back press, with hasFocus false, calls exit.
        if (hasFocus) {
            hasFocus = false;
            // Each picker is checked on its own and hidden only when hasWindowFocus reports true
            // for it.
            if (datePicker.hasWindowFocus()) {
                datePicker.setVisibility(View.GONE);
            }

            if (heightPicker.hasWindowFocus()) {
                heightPicker.setVisibility(View.GONE);
            }

            if (whPicker.hasWindowFocus()) {
                whPicker.setVisibility(View.GONE);
            }
        } else {
            exit();
        }
        // Both branches return true, so the back event always counts as handled.
        return true;
    }

    /**
     * Sets the account field's border to themeColor and replaces its start icon with a tinted
     * copy. mutate keeps the border change from reaching other views that share the same drawable
     * state.
     */
    void initAccountTheme(int themeColor) {
        GradientDrawable gd1 = (GradientDrawable) accountEt.getBackground().mutate();
        gd1.setStroke(DensityUtil.dp(1.0F), themeColor);

        // The start compound drawable (index 0) must be a BitmapDrawable, otherwise the cast
        // throws.
        BitmapDrawable icon = (BitmapDrawable) accountEt.getCompoundDrawablesRelative()[0];
        Bitmap bitmap = ImageUtils2.tintWithAppColor(icon.getBitmap());
        BitmapDrawable newIcon = new BitmapDrawable(getResources(), bitmap);
        // setCompoundDrawablesRelative uses the bounds already set on each drawable, so the new
        // icon is sized to its bitmap here.
        newIcon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        accountEt.setCompoundDrawablesRelative(newIcon, null, null, null);
    }

    /**
     * Shows the inverted register_photo as the default avatar. It also sets the SMS code field's
     * border, not an avatar view, to themeColor.
     */
    void initAvatarTheme(int themeColor) {
        Bitmap bitmap = ImageUtils2.decodeInvertedResource(R.drawable.register_photo);
        avatar.setImageBitmap(bitmap);
        GradientDrawable gd = (GradientDrawable) smsNumber.getBackground().mutate();
        gd.setStroke(DensityUtil.dp(1.0F), themeColor);
    }

    /**
     * Gives the birthday, height and waist/hip fields the same border treatment as
     * initAccountTheme. Both the start icon (index 0) and the end icon (index 2) are tinted, and
     * the top and bottom slots are set to null.
     */
    void initBirthdayAndHeightAndWaistHipTheme(int themeColor) {
        EditText[] editTexts = new EditText[]{birthday, height, whEt};
        for (int i = 0; i < editTexts.length; i++) {
            GradientDrawable gd = (GradientDrawable) editTexts[i].getBackground().mutate();
            gd.setStroke(DensityUtil.dp(1.0F), themeColor);
            Drawable[] drawables = editTexts[i].getCompoundDrawablesRelative();
            BitmapDrawable start = (BitmapDrawable) drawables[0];
            BitmapDrawable end = (BitmapDrawable) drawables[2];

            Bitmap startBitmap = ImageUtils2.tintWithAppColor(start.getBitmap());
            Bitmap endBitmap = ImageUtils2.tintWithAppColor(end.getBitmap());
            BitmapDrawable newStart = new BitmapDrawable(getResources(), startBitmap);
            newStart.setBounds(0, 0, startBitmap.getWidth(), startBitmap.getHeight());
            BitmapDrawable newEnd = new BitmapDrawable(getResources(), endBitmap);
            newEnd.setBounds(0, 0, endBitmap.getWidth(), endBitmap.getHeight());
            editTexts[i].setCompoundDrawablesRelative(newStart, null, newEnd, null);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The cursor styling applies to the account, phone, SMS code and password fields before
        // any intent data is read.
        initCursorDrawable(accountEt, phoneEt, smsNumber, pwd);

        // Keeps a user set earlier and creates one only when the field is null.
        if (null == user) {
            user = new User();
        }
        // Every extra is optional. When there is no bundle, all prefill is skipped, including the
        // gender -1 marker.
        Bundle data = getIntent() != null ? getIntent().getExtras() : null;
        if (data != null) {
            if (data.containsKey("openid")) {
                openId = data.getString("openid");
            }

            if (data.containsKey("access_token")) {
                token = data.getString("access_token");
            }

            if (data.containsKey("expires_in")) {
                expiresTime = data.getString("expires_in");
            }

            if (data.containsKey("qq_user_avatar")) {
                String avatarUrl = data.getString("qq_user_avatar");
                if (!StringUtils.isBlank(avatarUrl)) {
                    // The download result goes to QQAvatarDownloadCallback, which fills qqFile and
                    // the avatar view once the file arrives; a blank URL starts nothing.
                    Http.downloadToDir(avatarUrl, new QQAvatarDownloadCallback(this));
                }
            }

            if (data.containsKey("qq_user_name")) {
                String name = data.getString("qq_user_name");
                user.setAccountName(name);
                accountEt.setText(name);
                // Puts the cursor after the prefilled name.
                accountEt.setSelection(name.length());
            }

            if (data.containsKey("qq_user_gender")) {
                // Example: gender 1 highlights the man label, while 0 or any other value
                // highlights the woman label. In every case user keeps the raw value.
                int gender = data.getInt("qq_user_gender");
                user.setGender(gender);
                // 默认女的
                boolean isMan = gender == 1 ? true : false;
                initGenderColor(isMan);
            } else {// 娶不到性别
                // -1 marks gender as not chosen; onBindRegisterClick refuses to submit until a
                // gender button sets 0 or 1.
                user.setGender(-1);
            }
        }

        // These helpers are created only after the intent has been read. onActivityResult,
        // onSetAvatarClick, onGetCodeClick and onBindRegisterClick all use them.
        photoHandler = new PhotoHandler(this);
        verificationCodeHelper = new SmsVerifier(new BindQQViewProvider(this));
        mAvatarSelectPhotoTaskAdapter = new AvatarImageOptions(avatar);
    }

    /**
     * Only the label backgrounds change: the chosen side gets its gender color and the other side
     * turns white.
     */
    void initGenderColor(boolean isMan) {
        if (isMan) {
            manTv.setBackgroundColor(getResources().getColor(R.color.r_man_color));
            femaleTv.setBackgroundColor(getResources().getColor(R.color.r_all_white));
        } else {
            manTv.setBackgroundColor(getResources().getColor(R.color.r_all_white));
            femaleTv.setBackgroundColor(getResources().getColor(R.color.r_woman_color));
        }
    }

    /**
     * Reads the theme color from BaseApp instead of taking a parameter. It then applies the same
     * border and tinted start icon as initAccountTheme to the password field.
     */
    void initPasswordViewTheme() {
        int color = BaseApp.getThemeColor();
        GradientDrawable gd = (GradientDrawable) pwd.getBackground().mutate();
        gd.setStroke(DensityUtil.dp(1.0F), color);
        BitmapDrawable icon0 = (BitmapDrawable) pwd.getCompoundDrawablesRelative()[0];
        Bitmap bitmap0 = ImageUtils2.tintWithAppColor(icon0.getBitmap());
        BitmapDrawable newIcon0 = new BitmapDrawable(getResources(), bitmap0);
        newIcon0.setBounds(0, 0, bitmap0.getWidth(), bitmap0.getHeight());
        pwd.setCompoundDrawablesRelative(newIcon0, null, null, null);
    }

    /**
     * Applies themeColor directly to the hint icon background, the agreement text and the
     * agreement checkbox background.
     */
    void initSingleViewTheme(int color) {
        hintIv.setBackgroundColor(color);
        agreementTv.setTextColor(color);
        agreeHint.setBackgroundColor(color);
    }

    /**
     * Each helper touches its own set of views, so together they cover the avatar, SMS code,
     * account, birthday, height, waist/hip, hint, agreement and password views.
     */
    @Override
    public void initThemeColor(int themeColor) {
        getTitleBar().initThemeColor();
        initAvatarTheme(themeColor);
        initAccountTheme(themeColor);
        initBirthdayAndHeightAndWaistHipTheme(themeColor);
        initSingleViewTheme(themeColor);
        initPasswordViewTheme();
    }

    /**
     * 头像事件
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photoHandler receives the result before the base class does.
        photoHandler.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackClick() {
        // The title-bar back button calls BaseActivity.goBack directly, which skips this class's
        // picker-hiding goBack.
        super.goBack();
    }

    /**
     * Validation stops at the first failing check and shows a toast. Only when every check passes
     * is the user submitted, with SaveTokenTask as the callback.
     */
    public void onBindRegisterClick() {
        //判断头像是否改变
        File qqAvatar = qqFile;
        // A photo picked through the avatar options replaces the downloaded QQ avatar. With
        // neither, qqAvatar is null.
        if (null != mAvatarSelectPhotoTaskAdapter.outputFile) {
            qqAvatar = mAvatarSelectPhotoTaskAdapter.outputFile;
        }

        //判断性别和用户名称是否输入
        if (user.getGender() == -1) {
            ToastUtils.showToast("请输入性别");
            return;
        } else {
            // The trimmed field text is what gets checked, so a name of only spaces counts as
            // blank.
            String name = accountEt.getText().toString().trim();
            if (StringUtils.isBlank(name)) {
                ToastUtils.showToast("请输入用户名称");
                return;
            } else {
                user.setAccountName(name);
            }
        }

        //判断用户生日
        String birthStr = birthday.getText().toString();
        if (StringUtils.isBlank(birthStr)) {
            ToastUtils.showToast("请输入生日");
            return;
        } else {
            user.setBirthday(DateUtils.parseDay(birthStr));
        }

        //判断腰臀围是否输入
        if (user.getWaistline() == 0 || user.getHip() == 0) {
            ToastUtils.showToast("请输入腰臀围");
            return;
        }

        //判断用户是否点击用户协议条目
        if (!isAgree) {
            ToastUtils.showToast("云康宝移动终端应用软件协议");
            return;
        }

        //检查验证码
        user.setPhone(phoneEt.getText().toString().replace(" ", ""));
        // The phone is optional. An empty phone skips the SMS check, but a non-empty one must
        // already be verified by SmsVerifier.
        if (StringUtils.isNotBlank(user.getPhone()) && !verificationCodeHelper.isVerified()) {
            ToastUtils.showToast("请输入正确的验证码");
            return;
        }

        //发布绑定对象
        UserApi.signUpForQq(this, user, openId, pwd.getText().toString(), qqAvatar, new SaveTokenTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // photoHandler is only assigned in initData, so the null check covers a destroy that
        // happens before initData.
        if (photoHandler != null) {
            photoHandler.release();
        }
    }

    /**
     * 获取验证码
     */
    public void onGetCodeClick() {
        // Blank input and a number that fails PhoneValidator once spaces are removed get different
        // toasts. Only a valid number triggers requestCode.
        String number = phoneEt.getText().toString();
        if (StringUtils.isBlank(number)) {
            ToastUtils.showToast(getResources().getString(R.string.register_telephone_null));
        } else {

            if (PhoneValidator.isPhoneNumber(number.replace(" ", ""))) {
                verificationCodeHelper.requestCode();
            } else {
                ToastUtils.showToast(getResources().getString(R.string.register_telephone_errors));
            }
        }
    }

    /**
     * 是否同意
     */
    public void onSelectAgreementClick() {
        // isAgree starts as true, so the first click unchecks the agreement and swaps the icon.
        isAgree = !isAgree;
        if (isAgree) {
            agreeHint.setImageResource(R.drawable.register_agreement);
        } else {
            agreeHint.setImageResource(R.drawable.register_agrement2);
        }
    }

    //修改头像
    public void onSetAvatarClick() {
        photoHandler.selectPhoto(mAvatarSelectPhotoTaskAdapter);
    }

    public void onSetBirthdayClick() {
        // Setting hasFocus lets goBack hide the picker. A new listener is attached on every click.
        hasFocus = true;
        datePicker.setVisibility(View.VISIBLE);
        datePicker.setBirthdayListener(new BirthdayPickListener(this));
    }

    // 设置女性
    public void onSetGenderForFemaleClick() {
        // 0 and 1 are the only gender values set by these buttons; -1 stays until one of them is
        // clicked.
        user.setGender(0);
        initGenderColor(false);
    }

    // 设置男性
    public void onSetGenderForManClick() {
        user.setGender(1);
        initGenderColor(true);
    }

    public void onSetHeightClick() {
        // Same pattern as the birthday picker, here for height.
        hasFocus = true;
        heightPicker.setVisibility(View.VISIBLE);
        heightPicker.setHeightListener(new HeightPickListener(this));
    }

    public void onSetWaistHipClick() {
        // Same pattern for waist/hip; onBindRegisterClick later reads waistline and hip from user,
        // not from this picker.
        hasFocus = true;
        whPicker.setVisibility(View.VISIBLE);
        whPicker.setWaistHipCallBack(new WaistHipPickListener(this));
    }

    /**
     * Anchors the hint popup below hintView, shifted 10dp horizontally.
     */
    public void onShowPopupWindowClick() {
        //弹出气泡
        new PopupMenu(this).showAsDropDown(hintView, DensityUtil.dp(10.0F), 0);
    }

    //显示用户协议
    public void onShowYolandaAgreementClick() {
        openActivity(ProtocolActivity.class);
    }
}
