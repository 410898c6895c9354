package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SMS-code SDK (the real SDK and its SMS gateway cannot be had here). Written
 * from this app's callers:
 * <ul>
 * <li>getVerificationCode(country, phone) makes a new random 4-digit code for that number and
 * "sends" it by writing it to the log (tag "SMSSDK": "code for +86 138...: 1234"); the handlers
 * hear EVENT_GET_VERIFICATION_CODE with RESULT_COMPLETE and data Boolean.FALSE (a real text, no
 * smart check), or RESULT_ERROR with a Throwable for a blank number.</li>
 * <li>submitVerificationCode(country, phone, code) checks the code against the last one made for
 * that number: EVENT_SUBMIT_VERIFICATION_CODE with RESULT_COMPLETE and data a map {country,
 * phone}, or RESULT_ERROR with a Throwable (no code sent, or a wrong code). A code is good once.</li>
 * </ul>
 * Answers are given on the calling thread.
 */
public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Map<String, String> codes = new HashMap<String, String>();

    private SMSSDK() {
    }

    /** The app key and secret of the gateway are not needed by the stand-in. */
    public static void initSDK(Context context, String appKey, String appSecret) {
        Log.d(TAG, "SMS codes are written to this log (no gateway)");
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || phone.trim().length() == 0) {
            answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("手机号码为空"));
            return;
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (codes) {
            codes.put(key(country, phone), code);
        }
        Log.i(TAG, "code for +" + country + " " + phone.trim() + ": " + code);
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String expected;
        synchronized (codes) {
            expected = codes.get(key(country, phone));
            if (expected != null && expected.equals(code)) {
                codes.remove(key(country, phone));
            }
        }
        if (expected == null) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException("请先获取验证码"));
        } else if (!expected.equals(code)) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("验证码错误"));
        } else {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("country", country);
            data.put("phone", phone);
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        }
    }

    private static String key(String country, String phone) {
        return country + "|" + (phone == null ? "" : phone.trim());
    }

    private static void answer(int event, int result, Object data) {
        List<EventHandler> copy;
        synchronized (handlers) {
            copy = new ArrayList<EventHandler>(handlers);
        }
        for (EventHandler handler : copy) {
            handler.afterEvent(event, result, data);
        }
    }
}
