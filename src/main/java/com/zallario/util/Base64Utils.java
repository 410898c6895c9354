/*
 * Encodes strings and bytes as URL-safe Base64 on a single line, using the URL_SAFE and NO_WRAP
 * flags of Android's Base64.
 */
package com.zallario.util;

import java.io.UnsupportedEncodingException;

public final class Base64Utils {

    public static String encodeUtf8Base64(String str) {
        try {
            return encodeBase64(str.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The method returns null only if UTF-8 encoding is unsupported.
        return null;
    }

    public static String encodeBase64(byte[] bytes) {
        // URL_SAFE uses '-' and '_' instead of '+' and '/'. NO_WRAP leaves out line breaks.
        return android.util.Base64.encodeToString(bytes,  android.util.Base64.URL_SAFE |  android.util.Base64.NO_WRAP);
    }
}
