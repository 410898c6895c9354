package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's session token (the real SDK is not served by any registry): the app
 * id, the openid and the access token with the time it expires (milliseconds since the epoch).
 */
public class QQToken {

    final String appId;
    String openId;
    String accessToken;
    long expiresAt;

    QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresIn: the seconds the token stays valid from now, as text. */
    void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        try {
            expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L;
        } catch (Exception e) {
            expiresAt = 0;
        }
    }

    public boolean isSessionValid() {
        return openId != null && openId.length() > 0 && accessToken != null && accessToken.length() > 0
                && System.currentTimeMillis() < expiresAt;
    }
}
