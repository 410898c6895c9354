package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQToken;
import com.tencent.tauth.StandInSettings;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's user-info request (the real SDK is not served by any registry; there
 * is no QQ here). For a valid session it answers, on the main thread, with the account of this
 * machine's setting (see com.tencent.tauth.StandInSettings):
 * {"ret":0,"nickname":..,"gender":..,"figureurl_qq_1":..,"figureurl_qq_2":..}; an invalid or
 * expired session, or a session of another openid, answers onError.
 */
public class UserInfo {

    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Object reply = null;
        UiError error = null;
        String openId = StandInSettings.get(context, "openid");
        if (token == null || !token.isSessionValid()) {
            error = new UiError(100030, "登录已失效", "token invalid or expired");
        } else if (openId != null && !openId.equals(token.getOpenId())) {
            error = new UiError(100048, "openid不匹配", token.getOpenId());
        } else {
            try {
                String avatar = StandInSettings.get(context, "figureurl");
                String gender = StandInSettings.get(context, "gender");
                String nickname = StandInSettings.get(context, "nickname");
                reply = new JSONObject().put("ret", 0).put("msg", "")
                        .put("nickname", nickname != null ? nickname : "QQ" + token.getOpenId())
                        .put("gender", gender != null ? gender : "男")
                        .put("figureurl_qq_1", avatar != null ? avatar : "")
                        .put("figureurl_qq_2", avatar != null ? avatar : "");
            } catch (Exception e) {
                error = new UiError(-1, e.getMessage(), null);
            }
        }
        final Object answer = reply;
        final UiError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    listener.onComplete(answer);
                } else {
                    listener.onError(failure);
                }
            }
        });
    }
}
