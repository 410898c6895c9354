/*
 * Fallback progress listener that UploadOptions uses when none is supplied. It only writes each
 * percentage to the debug log.
 */
package com.zallario.option;

import android.util.Log;

class DefaultProgressListener implements ProgressListener {
  final UploadOptions options;

  DefaultProgressListener(UploadOptions options) {
    this.options = options;
  }

  @Override
  public void onProgress(String key, double percent) {
    Log.d("qiniu up progress", percent + "");
  }
}
