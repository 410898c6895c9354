/*
 * Runs the sign-up screen: it collects phone, SMS code, password, name, birthday, height,
 * waist/hip, sex, avatar and agreement state, checks them in a fixed order and submits a User
 * through UserApi.signUp. The birthday, height and waist/hip pickers open on tap and report back
 * through the listener methods this activity implements, which store the values in fields that are
 * read at submit time. The hasFocusPicker flag makes back navigation hide an open picker instead
 * of leaving the screen. initThemeColor reads the edits array built in initData, and onDestroy
 * releases the photo handler and the SMS helper.
 */
package com.yolanda.cs10.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.PhoneValidator;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.SmsVerifier;
import com.yolanda.cs10.common.PhotoHandler;
import com.yolanda.cs10.common.photo.AvatarImageOptions;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.view.CodeButton;
import com.yolanda.cs10.user.view.DatePicker;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.user.view.HeightPicker;
import com.yolanda.cs10.user.view.PhoneEditText;
import com.yolanda.cs10.user.view.WaistHipCirPicker;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Implements three picker callbacks; each one hides its own picker after accepting a value, and
 * waistHip can refuse the value and leave its picker open.
 */
public class RegisterActivity extends BaseActivity implements DatePicker.BirthdayListener , WaistHipCirPicker.OnWaistHipCallBack, HeightPicker.HeightListener {

    /**
     * Tapping the avatar starts photo selection; the same view is wrapped by AvatarImageOptions in
     * initData, whose outputFile becomes the avatar sent at submit.
     */
    @ViewInject(id = R.id.registerHeadIv, click = "onClickGetHeadUrl")
    ImageView photoHead;
    @ViewInject(id = R.id.ed_smsNumber)
    EditText smsNumber;
    @ViewInject(id = R.id.userNameEt)
    EditText accountName;
    @ViewInject(id = R.id.phoneNumberEt)
    PhoneEditText accountPhone;
    @ViewInject(id = R.id.registerPwdEt)
    EditTextWithClear accountPwd;
    @ViewInject(id = R.id.bt_register, click = "onClickRegisterUser")
    Button registerButton;
    @ViewInject(id = R.id.l_man, click = "selectSexMan")
    LinearLayout userMan;
    @ViewInject(id = R.id.l_feman, click = "selectSexFemale")
    LinearLayout userFemale;
    @ViewInject(id = R.id.birthdayEt, click = "onClickBirthday")
    EditText birthdayEt;
    @ViewInject(id = R.id.tv_register_woman)
    TextView femaleInfo;
    @ViewInject(id = R.id.tv_register_man)
    TextView manInfo;
    @ViewInject(id = R.id.l_register)
    View registerLy;
    @ViewInject(id = R.id.datePicker)
    DatePicker datePicker;
    @ViewInject(id = R.id.heightPicker)
    HeightPicker heightPicker;
    @ViewInject(id = R.id.verificationCodeStatusIv)
    ImageView verificationCodeStatusIv;
    @ViewInject(id = R.id.heightEt, click = "onClickHeight")
    EditText EdHeight;
    @ViewInject(id = R.id.agreeLy, click = "onClickAgreementYolanda")
    LinearLayout yolandaAgreement;
    @ViewInject(id = R.id.agreementView, click = "onClickAgreementYolanda")
    ImageView agreementView;
    @ViewInject(id = R.id.agreementTv,  click = "onClickLookAgreement")
    TextView agreementTv;
    @ViewInject(id = R.id.waistHipEt,  click = "onClickWaistHip")
    EditText edWaistHip;
    @ViewInject(id = R.id.regwaisthtipPicker)
    WaistHipCirPicker whPicker;
    @ViewInject(id = R.id.waistView, click = "onClickWaistHint")
    ImageView waistView;
    @ViewInject(id = R.id.agreementTextView)
    View agreeView;
    @ViewInject(id = R.id.scroll)
    ScrollView scroller;
    @ViewInject(id = R.id.codeBtn, click = "onCodeClick")
    CodeButton codeBtn;

    /**
     * Created in initData; requestCode is triggered from the code button, and isVerified gates
     * submission in onClickRegisterUser.
     */
    SmsVerifier verificationCodeHelper;
    /**
     * Starts checked; onClickAgreementYolanda flips it, and submission stops with a toast while it
     * is false.
     */
    boolean agreement = true;
    /**
     * -1 means no choice yet and blocks submission; selectSexFemale sets 0 and selectSexMan sets
     * 1.
     */
    private int sex = -1;
    private PhotoHandler photoHandler;
    private ImagePickOptions mAvatarSelectPhotoTaskAdapter;
    /**
     * Holds only the digits reported by onHeight, without the "cm" shown in the field, so
     * Integer.parseInt at submit can read it; it stays null until the picker reports.
     */
    private String height;
    /**
     * Waist and hip stay 0 unless waistHip accepts a pair, and they are sent as they are because
     * submission does not check them.
     */
    private int waist = 0;
    private int hip = 0;
    /**
     * The three picker-backed fields; initThemeColor restyles their borders and both side icons
     * together.
     */
    private EditText[] edits;
    /**
     * Set whenever any picker is opened and cleared only in goBack, not when a picker returns a
     * value.
     */
    private boolean hasFocusPicker; // 是否有出现的对话框


    /**
     * Shows the cursor and sets the private TextView field mCursorDrawableRes
     * to R.drawable.et_cursor_bg using reflection.
     * @param editTexts array of {@link EditText} fields whose cursors are to be changed
     */
    private void initCursorDrawable(EditText... editTexts) {
        // For each field the cursor is made visible, then the private cursor drawable resource on
        // TextView is replaced by reflection; if the field is absent or inaccessible the stack
        // trace is printed and that field keeps its default cursor.
        for (int i = 0; i < editTexts.length; i++) {
            //change cursor
            editTexts[i].setCursorVisible(true);

            try {
                TextView textView = editTexts[i];
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(textView,R.drawable.et_cursor_bg);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public String getBackString() {
        return "登录";
    }

    @Override
    public String getCaption() {
        return "注册";
    }

    @Override
    public Class<? extends BaseActivity> getLastActivity() {
        return LoginActivity.class;
    }

    @Override
    public int getResId() {
        return R.layout.activity_register;
    }

    @Override
    public boolean goBack() {
        // Consumes the back press (returns true) while the flag is set, hiding whichever pickers
        // currently have window focus; only when no picker was opened does normal back navigation
        // run.
        if (hasFocusPicker) {
            hasFocusPicker = false;
            // 隐藏所有的picker
            if (datePicker.hasWindowFocus()) {
                datePicker.setVisibility(View.GONE);
            }
            if (heightPicker.hasWindowFocus()) {
                heightPicker.setVisibility(View.GONE);
            }
            if (whPicker.hasWindowFocus()) {
                whPicker.setVisibility(View.GONE);
            }
            return true;
        }
        return super.goBack();
    }


    @Override
    protected void initData() {

        initCursorDrawable(accountPhone,smsNumber,accountName);
        // 初始化时间选择器
        Calendar c = Calendar.getInstance();
        // Each array is passed in the same position order: for year the current year, 1900, then
        // 1990; for month 12, 1, then the current month (Calendar months are 0-based, hence +1);
        // for day the last and first day of the current month, then today's date.
        int[] year = new int[] { c.get(Calendar.YEAR), 1900, 1990 };
        int[] month = new int[] { 12, 1, c.get(Calendar.MONTH) + 1 };
        int[] day = new int[] { c.getActualMaximum(Calendar.DAY_OF_MONTH), c.getActualMinimum(Calendar.DAY_OF_MONTH), c.get(Calendar.DATE) };
        this.datePicker.initData(year, month, day);

        // Built here because initThemeColor loops over this array to tint these fields.
        this.edits = new EditText[] { this.birthdayEt, this.EdHeight, this.edWaistHip };
        this.photoHandler = new PhotoHandler(this);

        // The SMS helper gets its views through a RegisterViewProvider bound to this activity
        // rather than through direct field access.
        this.verificationCodeHelper = new SmsVerifier(new RegisterViewProvider(this));

        this.mAvatarSelectPhotoTaskAdapter = new AvatarImageOptions(photoHead);

    }

    @Override
    protected void initListener() {
        this.datePicker.setBirthdayListener(this);
        this.heightPicker.setHeightListener(this);
        this.whPicker.setWaistHipCallBack(this);
    }

    @Override
    public void initThemeColor(int circleGreenColor) {


        getTitleBar().initThemeColor();
        // Resets the avatar to the placeholder image each time the theme color is applied.
        this.photoHead.setImageBitmap(ImageUtils2.decodeInvertedResource(R.drawable.register_photo));
        ((GradientDrawable) smsNumber.getBackground().mutate()).setStroke(DensityUtil.dpToPx(1.0F), circleGreenColor);
        ((GradientDrawable) accountName.getBackground().mutate()).setStroke(DensityUtil.dpToPx(1.0F), circleGreenColor);
        // Every cast here assumes the field's start drawable is a BitmapDrawable; another drawable
        // type would throw ClassCastException.
        Bitmap uPhoneBitmap = ImageUtils2.tintWithAppColor(((BitmapDrawable) accountName.getCompoundDrawablesRelative()[0]).getBitmap());
        BitmapDrawable uPhoneDrawable = new BitmapDrawable(getResources(), uPhoneBitmap);
        // Bounds must be set by hand because setCompoundDrawablesRelative draws each drawable at
        // its current bounds, and a newly created BitmapDrawable has empty bounds, so without this
        // the icon would not appear.
        uPhoneDrawable.setBounds(0, 0, uPhoneBitmap.getWidth(), uPhoneBitmap.getHeight());
        accountName.setCompoundDrawablesRelative(uPhoneDrawable, null, null, null);

        // For each picker field the border gets a 1dp stroke in the theme color, and the start
        // (index 0) and end (index 2) icons are re-tinted and reattached; top and bottom are
        // cleared to null.
        for (int i = 0; i < edits.length; i++) {
            ((GradientDrawable) edits[i].getBackground().mutate()).setStroke(DensityUtil.dpToPx(1.0F), circleGreenColor);
            Drawable[] drawables = edits[i].getCompoundDrawablesRelative();
            BitmapDrawable drawableLeft = (BitmapDrawable) drawables[0];
            BitmapDrawable drawableRight = (BitmapDrawable) drawables[2];

            Bitmap leftBitmap = ImageUtils2.tintWithAppColor(drawableLeft.getBitmap());
            Bitmap rightBitmap = ImageUtils2.tintWithAppColor(drawableRight.getBitmap());

            BitmapDrawable newLeftDrawable = new BitmapDrawable(getResources(), leftBitmap);
            newLeftDrawable.setBounds(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
            BitmapDrawable newRightDrawable = new BitmapDrawable(getResources(), rightBitmap);
            newRightDrawable.setBounds(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());

            edits[i].setCompoundDrawablesRelative(newLeftDrawable, null, newRightDrawable, null);
        }
        agreementTv.setTextColor(circleGreenColor);
        agreementView.setBackgroundColor(circleGreenColor);
        waistView.setBackgroundColor(circleGreenColor);



        //  密码框颜色的恢复
        ((GradientDrawable) accountPwd.getBackground().mutate()).setStroke(DensityUtil.dpToPx(1.0F), BaseApp.getDefaultColor());
        Bitmap pwdBitmap = ImageUtils2.tintWithAppColor(((BitmapDrawable) accountPwd.getCompoundDrawablesRelative()[0]).getBitmap());
        BitmapDrawable pwdDrawable = new BitmapDrawable(getResources(), pwdBitmap);
        pwdDrawable.setBounds(0, 0, pwdBitmap.getWidth(), pwdBitmap.getHeight());
        accountPwd.setCompoundDrawablesRelative(pwdDrawable, null, null, null);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the photo handler first, so a photo pick or capture reaches the
        // avatar options before the base class sees it.
        photoHandler.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackClick() {
        // Calls the base goBack directly, so the title-bar back button leaves the screen even
        // while a picker is open.
        super.goBack();
    }

    public void onClickAgreementYolanda(View view) {
        // Toggles the flag and swaps the checkbox image to match, so the image always reflects the
        // current agreement state.
        if (agreement) {

            agreement = false;
            agreementView.setImageResource(R.drawable.register_agrement2);
        }
        else {
            agreement = true;
            agreementView.setImageResource(R.drawable.register_agreement);
        }


    }

    public void onClickBirthday(View view) {
        hasFocusPicker = true;
        datePicker.setVisibility(View.VISIBLE);
    }

    /**
     * 获取图像的地址
     */
    public void onClickGetHeadUrl(View view) {

        photoHandler.selectPhoto(this.mAvatarSelectPhotoTaskAdapter);
    }

    public void onClickHeight(View view) {
        hasFocusPicker = true;
        heightPicker.setVisibility(View.VISIBLE);
    }

    public void onClickLookAgreement(View view) {
        openActivity(ProtocolActivity.class);
    }

    /**
     * 注册用户
     */
    public void onClickRegisterUser(View view) {
        // outputFile is whatever the avatar options hold; if no photo was chosen it is passed to
        // signUp unchanged.
        File avatarFile = this.mAvatarSelectPhotoTaskAdapter.outputFile;
        String phone = accountPhone.getText().toString();
        String pwd = accountPwd.getText().toString();
        String name = accountName.getText().toString();
        String birthday = birthdayEt.getText().toString();
        String verificationCode = smsNumber.getText().toString();
        // Checks run in order and the first failure shows a toast and stops: phone blank, phone
        // format, code blank, code verified, password format, name, birthday, height, sex,
        // agreement.
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showToast(getResources().getString(R.string.register_telephone_null));
        }
        else {
            // Spaces are removed before the format check, and the stripped number is what gets
            // stored in the User.
            phone = phone.replace(" ", "");
            if (!PhoneValidator.isPhoneNumber(phone)) {
                ToastUtils.showToast(getResources().getString(R.string.register_telephone_errors));

            }
            else {

                if (StringUtils.isBlank(verificationCode)) {
                    ToastUtils.showToast(getResources().getString(R.string.register_code_null));

                }
                else if (verificationCodeHelper.isVerified()) {
                    // A blank password skips the format check and is sent as it is; only a
                    // non-blank one, with spaces removed, must pass isValidPassword.
                    if (!StringUtils.isBlank(pwd)) {
                        pwd = pwd.replace(" ", "");
                        if (!PhoneValidator.isValidPassword(pwd)) {
                            ToastUtils.showToast(getResources().getString(R.string.register_pwd_error));
                            return;
                        }

                    }
                    if (StringUtils.isBlank(name)) {
                        ToastUtils.showToast(getResources().getString(R.string.register_username_null));

                    }
                    else if (StringUtils.isBlank(birthday)) {
                        ToastUtils.showToast(getResources().getString(R.string.register_birthday_null));

                    }
                    else if (StringUtils.isBlank(this.height)) {
                        ToastUtils.showToast(getResources().getString(R.string.register_height_null));

                    }
                    else if (this.sex == -1) {
                        ToastUtils.showToast(getResources().getString(R.string.register_sex_null));

                    }
                    else if (!this.agreement) {

                        ToastUtils.showToast(getResources().getString(R.string.register_agreement_yolanda));

                        return;
                    }

                    else {

                        User user = new User();
                        user.setPhone(phone);
                        user.setAccountName(name);
                        user.setGender(this.sex);
                        user.setWaistline(this.waist);
                        user.setHip(this.hip);
                        // height holds only digits written by onHeight, and the earlier blank
                        // check has already stopped submission when no height was picked.
                        user.setHeight(Integer.parseInt(this.height));
                        // Birthday, password and avatar file go to signUp separately from the User
                        // object; RegisterAgreementRunnable bound to this activity is the
                        // completion callback.
                        UserApi.signUp(this, user, pwd, birthday, avatarFile, new RegisterAgreementRunnable(this));
                    }

                }
                else {
                    ToastUtils.showToast(getResources().getString(R.string.register_code_errors));

                }
            }
        }
    }

    public void onClickWaistHint(View view) {
        openActivity(WaisthipActivity.class);
    }

    public void onClickWaistHip(View view) {
        hasFocusPicker = true;
        whPicker.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the phone blank and format checks from submit before asking the helper to send a
     * code, so no request is made for an empty or invalid number.
     */
    public void onCodeClick(View view) {
        String phone = accountPhone.getText().toString();
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showToast(getResources().getString(R.string.register_telephone_null));
        }
        else if (!PhoneValidator.isPhoneNumber(phone.replace(" ", ""))) {
            ToastUtils.showToast(getResources().getString(R.string.register_telephone_errors));
        }

        else {
            verificationCodeHelper.requestCode();

        }





    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (photoHandler != null) {
            photoHandler.release();
        }
        // Called without a null check because initData always assigns the helper.
        verificationCodeHelper.release();
    }


    @Override
    public void onHeight(int height) {
        heightPicker.setVisibility(View.GONE);
        // For a picked value of 170, height becomes "170" and the field shows "170cm".
        this.height = "" + height;
        this.EdHeight.setText("" + height + "cm");
    }

    public void selectSexFemale(View view) {
        // Each sex selector highlights its own label and resets the other to white, so only one
        // label appears selected.
        sex = 0;
        manInfo.setBackgroundColor(getResources().getColor(R.color.r_all_white));
        femaleInfo.setBackgroundColor(getResources().getColor(R.color.r_woman_color));
    }

    public void selectSexMan(View view) {
        sex = 1;
        manInfo.setBackgroundColor(getResources().getColor(R.color.r_man_color));
        femaleInfo.setBackgroundColor(getResources().getColor(R.color.r_all_white));
    }

    @Override
    public void setBirthDay(String birthday) {
        datePicker.setVisibility(View.GONE);

        // Expects the picker's string in yyyy-MM-dd form; a parse failure is only printed and
        // leaves birth null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date birth = null;
        try {
            birth = sdf.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Young ages only trigger a warning and never reject the date: for example yearsAgo of 15
        // skips the first branch and shows the under-18 toast, and the text is still set below.
        if (DateUtils.yearsAgo(birth) < 10) {
            ToastUtils.showToast("您的年龄小于10岁,测试时您无法获取准确的测量数据");
        }
        else if (DateUtils.yearsAgo(birth) < 18) {
            ToastUtils.showToast("您的年龄小于18岁,测试时部分测试数据您无法获取");
        }

        this.birthdayEt.setText(birthday);

    }

    @Override
    public void waistHip(int waist, int hip) {
        // The ratio is rounded to two places and must lie between 0.5 and 1.5: waist 70 and hip 95
        // give 0.74 and are accepted, while 50 and 110 give 0.45, so a hint toast appears, the
        // picker stays open and the stored values are unchanged.
        double ratio = NumberUtil.round((float) waist / (float) hip, 2);
        if (ratio < 0.5 || ratio > 1.5) {
            ToastUtils.showToast(getResources().getString(R.string.waist_hip_hint));
            return;
        }
        this.waist = waist;
        this.hip = hip;
        whPicker.setVisibility(View.GONE);
        // For waist 70 and hip 95 the field shows "70cm/95cm".
        this.edWaistHip.setText("" + waist + "cm/" + hip + "cm");
    }


}
