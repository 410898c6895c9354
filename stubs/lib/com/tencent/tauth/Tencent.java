package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the QQ SDK's client (the real SDK is not served by any registry; there is no QQ
 * here). It keeps the session (openid, token, expiry) the app sets. login answers, on the main
 * thread, with the QQ account of this machine's setting (see StandInSettings):
 * {"ret":0,"openid":..,"access_token":..,"expires_in":..} (seconds, default 7776000), or onError
 * when no account is set. shareToQQ checks the share's parameters (req_type 1: a targetUrl;
 * req_type 5: an existing imageLocalUrl) and answers onComplete({"ret":0}) or, when the setting
 * share_result is "cancel", onCancel.
 */
public class Tencent {

    private final Context context;
    private final QQToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.openId;
    }

    public String getAccessToken() {
        return token.accessToken;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.openId = null;
        token.accessToken = null;
        token.expiresAt = 0;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        String openId = StandInSettings.get(context, "openid");
        String accessToken = StandInSettings.get(context, "access_token");
        if (openId == null || accessToken == null) {
            answer(listener, null, new UiError(-1, "没有可用的QQ帐号", "qq_standin: openid/access_token not set"));
            return -1;
        }
        String expiresIn = StandInSettings.get(context, "expires_in");
        if (expiresIn == null) {
            expiresIn = "7776000";
        }
        setOpenId(openId);
        setAccessToken(accessToken, expiresIn);
        try {
            JSONObject reply = new JSONObject();
            reply.put("ret", 0).put("openid", openId).put("access_token", accessToken).put("expires_in", expiresIn);
            answer(listener, reply, null);
        } catch (Exception e) {
            answer(listener, null, new UiError(-1, e.getMessage(), null));
        }
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        int type = params.getInt("req_type", 1);
        if (type == 5) {
            String path = params.getString("imageLocalUrl");
            if (path == null || !new File(path).isFile()) {
                answer(listener, null, new UiError(-6, "分享的图片不存在", path));
                return;
            }
        } else if (params.getString("targetUrl") == null) {
            answer(listener, null, new UiError(-6, "分享的链接为空", null));
            return;
        }
        if ("cancel".equals(StandInSettings.get(context, "share_result"))) {
            answer(listener, null, null);
            return;
        }
        try {
            answer(listener, new JSONObject().put("ret", 0), null);
        } catch (Exception e) {
            answer(listener, null, new UiError(-1, e.getMessage(), null));
        }
    }

    /** Answers on the main thread: onComplete(reply) when there is a reply, else onError or onCancel. */
    void answer(final IUiListener listener, final Object reply, final UiError error) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (reply != null) {
                    listener.onComplete(reply);
                } else if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
