/*
 * Immutable upload options that normalize their inputs once, in the constructor. The params keep
 * only entries that start with "x:" and have non-empty values. A null or empty MIME type becomes
 * application/octet-stream, and null callbacks are replaced with logging and never-cancel
 * defaults. createDefault builds an instance with all defaults.
 */
package com.zallario.option;

import java.util.HashMap;
import java.util.Map;

public final class UploadOptions {

  final Map<String, String> params;
  final String mimeType;
  final boolean checkCrc;
  final ProgressListener progressListener;
  final CancelChecker cancelChecker;

  public UploadOptions(Map<String, String> params,
                       String mimeType,
                       boolean checkCrc,
                       ProgressListener progressListener,
                       CancelChecker cancelChecker) {
    // A null map gives an empty map, so params is never null.
    this.params = filterParams(params);
    this.mimeType = orDefaultMime(mimeType);
    this.checkCrc = checkCrc;
    this.progressListener = progressListener == null ? new DefaultProgressListener(this) : progressListener;
    this.cancelChecker = cancelChecker == null ? new NeverCancelled(this) : cancelChecker;
  }

  static UploadOptions createDefault() {
    return new UploadOptions(null, null, false, null, null);
  }

  private static String orDefaultMime(String mimeType) {
    // For example, both null and "" become "application/octet-stream", while "image/png" is kept.
    return mimeType == null || mimeType.equals("") ?"application/octet-stream" : mimeType;
  }

  private static Map<String, String> filterParams(Map<String, String> params) {

    Map<String, String> validParams = new HashMap<String, String>();

    if (params != null) {

      for (Map.Entry<String, String> entry : params.entrySet()) {
        // For example, {"x:a":"1", "x:b":"", "c":"2"} keeps only "x:a". A null key would throw
        // NullPointerException here.
        if (entry.getKey().startsWith("x:")
            && entry.getValue() != null
            && !entry.getValue().equals("")) {
          validParams.put(entry.getKey(), entry.getValue());
        }
      }
    }

    return validParams;
  }
}
