package com.yolanda.cs10.common.qq;

/**
 * QQ授权结果
 */
public interface QqAuthListener {
    /**
     * @param values 0.openid 1.access_token 2.expires_in
     */
    void onResult(String[] values);
}
