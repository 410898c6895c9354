package com.sina.weibo.sdk.constant;

/**
 * Stand-in for the Weibo SDK's constants (the real SDK is not served by any registry here): the
 * result codes of a share.
 */
public final class WBConstants {

    private WBConstants() {
    }

    public static final class ErrorCode {
        public static final int ERR_OK = 0;
        public static final int ERR_CANCEL = 1;
        public static final int ERR_FAIL = 2;

        private ErrorCode() {
        }
    }
}
