package com.zallario.option;

import com.zallario.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Hears the end of an upload, on the main thread: the key the file is stored under, the outcome,
 * and the upload server's JSON reply ({"key":..,"hash":..}; null when there is none).
 */
public interface CompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
