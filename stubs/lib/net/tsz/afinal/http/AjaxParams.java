// Small stand-in for afinal's AjaxParams, written from this app's callers only: the request parameters of
// FinalHttp, text values (the callers also pass ints and longs) and file parts.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    /**
     * LinkedHashMaps keep the order of put, so getParamString and toString list parameters in that
     * order, unlike afinal, whose ConcurrentHashMaps keep no set order.
     */
    final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
    final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

    public AjaxParams() {
    }

    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, float value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public synchronized void put(String key, File file) throws FileNotFoundException {
        // A null file is skipped here, unlike afinal, which opens the file at once and so throws
        // on null.
        if (key != null && file != null) {
            if (!file.exists()) {
                throw new FileNotFoundException(file.getAbsolutePath());
            }
            fileParams.put(key, file);
        }
    }

    public synchronized void remove(String key) {
        urlParams.remove(key);
        fileParams.remove(key);
    }

    public synchronized boolean hasFiles() {
        return !fileParams.isEmpty();
    }

    public synchronized Map<String, String> textParams() {
        return new LinkedHashMap<String, String>(urlParams);
    }

    public synchronized Map<String, File> fileParts() {
        return new LinkedHashMap<String, File>(fileParams);
    }

    /**
     * The text parameters as an url-encoded query string (UTF-8).
     */
    public synchronized String getParamString() {
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return result.toString();
    }

    @Override
    public synchronized String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(entry.getKey()).append('=').append(entry.getValue());
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(entry.getKey()).append('=').append("FILE");
        }
        return result.toString();
    }
}
