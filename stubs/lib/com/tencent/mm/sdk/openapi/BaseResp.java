package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's answer (the real SDK is not served by any registry here): the
 * result code of a request and its transaction.
 */
public class BaseResp {

    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_COMM = -1;
        public static final int ERR_USER_CANCEL = -2;

        private ErrCode() {
        }
    }

    public int errCode;
    public String errStr;
    public String transaction;
}
