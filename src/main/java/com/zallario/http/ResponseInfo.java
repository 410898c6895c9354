package com.zallario.http;

/**
 * The outcome of an upload: the HTTP status of the upload server's reply, or one of the negative
 * codes below when there was no reply, and the error text when it failed.
 */
public final class ResponseInfo {

    public static final int NETWORK_ERROR = -1;
    public static final int CANCELLED = -2;
    public static final int FILE_ERROR = -3;
    public static final int INVALID_ARGUMENT = -4;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public static ResponseInfo cancelled() {
        return new ResponseInfo(CANCELLED, "cancelled by user");
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == CANCELLED;
    }

    @Override
    public String toString() {
        return "ResponseInfo{status:" + statusCode + ", error:" + error + "}";
    }
}
