/*
 * Drives SMS verification on a login form. The constructor disables the code input, attaches input
 * watchers and registers with SMSSDK. requestCode limits how often codes are sent, both per phone
 * in preferences and per session in sendCount, and then sends through UserApi with different
 * arguments on the first and later sends. afterEvent forwards SMSSDK results to the main thread
 * only after a first send has set pendingPhone. release must be called to cancel the timer and
 * unregister from SMSSDK.
 */
package com.yolanda.cs10.common;

import android.graphics.Color;
import android.view.View;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.photo.LoginFormView;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.PhoneValidator;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Timer;

public class SmsVerifier extends EventHandler {
    
    public SmsVerifier(LoginFormView form) {
        super();
        this.form = form;
        timer = new Timer("mob");
        form.getPasswordInput().setEnabled(false);
        form.getPasswordInput().addTextChangedListener(
                new VerificationCodeWatcher(this, form));
        form.getPhoneInput()
                .addTextChangedListener(new PhoneInputWatcher(this));
        // Because registration happens here, release has to run when the form goes away so that
        // SMSSDK stops calling afterEvent.
        SMSSDK.registerEventHandler(this);
    }
    
    // 验证成功后锁定输入，显示"验证成功"
    final void markVerified() {
        // Disables both inputs and the button. reset later re-enables the button and code input
        // but not the phone input.
        verified = true;
        form.getPhoneInput().setEnabled(false);
        form.getPasswordInput().setEnabled(false);
        form.getCodeButton().clear();
        form.getCodeButton().setText("验证成功");
        form.getCodeButton().setEnabled(false);
        form.getCodeButton().setBackgroundColor(Color.GRAY);
        form.getAvatarView().setImageResource(R.drawable.verification_code_right);
        form.getAvatarView().setVisibility(View.VISIBLE);
    }
    
    public void release() {
        timer.cancel();
        SMSSDK.unregisterEventHandler(this);
    }
    
    /**
     * Counts sends in this session for valid numbers; three sends are allowed and the fourth is
     * refused. reset returns it to 0.
     */
    int               sendCount       = 0;
    /**
     * Null on the first send; each later send generates a fresh random token, which getToken
     * exposes.
     */
    String            requestToken;
    boolean           throttled;
    boolean           verified;
    
    LoginFormView     form;
    Timer             timer;
    /**
     * Set only on the first send, and afterEvent drops SMSSDK events until it is non-null.
     */
    String            pendingPhone;
    
    boolean           isFirstSend;
    
    public boolean requestCode() {
        String phoneNumber = getPhone();
        form.getPasswordInput().setEnabled(true);
        verified = false;
        if (PhoneValidator.isPhoneNumber(phoneNumber)) {
            long lastSend = AppPreferences.getLong("send_sms_time_"
                    + phoneNumber);
            throttled = false;
            // 10 分钟内最多发送 3 次
            if ((System.currentTimeMillis() - lastSend) < 10 * 60 * 1000) {
                int count = AppPreferences.getInt("send_sms_cnt_"
                        + phoneNumber);
                if (count >= 3) {
                    ToastUtils.showToast("发送太频繁，请联系客服");
                    form.getCodeButton().setEnabled(true);
                    form.getCodeButton().setText("发送失败");
                    return false;
                }
            } else {
                AppPreferences.putLong2("send_sms_time_" + phoneNumber,
                        System.currentTimeMillis());
            }
            // The first send passes 0 and 1 as the first and third arguments, with the still-null
            // token, and uses SendCodeCallback.
            if (sendCount == 0) {
                pendingPhone = phoneNumber;
                isFirstSend = true;
                form.getCodeButton().setText("正在发送");
                form.getCodeButton().setEnabled(false);
                UserApi.requestIdentifyingCode(0, form.getFormMode(), 1,
                        phoneNumber, requestToken, new SendCodeCallback(this,
                                phoneNumber));
                sendCount++;
            } else if (sendCount < 3) {
                form.getCodeButton().setText("正在发送");
                form.getCodeButton().setEnabled(false);
                isFirstSend = false;
                requestToken = NumberUtil.randomCode();
                // The second send (sendCount 1) passes 1 as the first argument, and the third
                // (sendCount 2) passes 0.
                UserApi.requestIdentifyingCode(sendCount == 2 ? 0 : 1,
                        form.getFormMode(), 0, phoneNumber,
                        requestToken, new CodeSendCallback(this));
                sendCount++;
            } else {
                ToastUtils.showToast("发送太频繁，请联系客服");
                form.getCodeButton().setEnabled(true);
                form.getCodeButton().setText("发送失败");
                return false;
            }
        } else {
            // A number that fails PhoneValidator skips both limits and is not counted in
            // sendCount.
            isFirstSend = false;
            form.getCodeButton().setText("正在发送");
            form.getCodeButton().setEnabled(false);
            requestToken = NumberUtil.randomCode();
            UserApi.requestIdentifyingCode(0, form.getFormMode(), 0,
                    phoneNumber, requestToken, new CodeResendCallback(this));
        }
        return true;
    }
    
    String getPhone() {
        // Spaces are stripped so that a formatted input like "138 0000 0000" validates as digits
        // only.
        return form.getPhoneInput().getText().toString().replace(" ", "");
    }
    
    public boolean isVerified() {
        return verified;
    }
    
    /**
     * The send time and count stored in preferences are not cleared, so the 10-minute limit still
     * applies after a reset.
     */
    public void reset() {
        sendCount = 0;
        requestToken = null;
        pendingPhone = null;
        verified = false;
        form.getCodeButton().clear();
        form.getCodeButton().setText("获取验证码");
        form.getCodeButton().setEnabled(true);
        
        form.getPasswordInput().setText("");
        form.getPasswordInput().setEnabled(true);
        form.getAvatarView().setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void afterEvent(int event, int result, Object data) {
        // Events arriving before the first send are dropped. Accepted events are posted to the
        // main thread, where VerifyResultRunnable can touch the form's views.
        if (pendingPhone != null) {
            ThreadUtils.runOnMainThread(new VerifyResultRunnable(this, result, event, data));
        }
    }
    
    public String getToken() {
        return requestToken;
    }
    
}
