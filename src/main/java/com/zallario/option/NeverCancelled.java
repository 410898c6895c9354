/*
 * Fallback cancel checker for UploadOptions. It reports the upload as never cancelled.
 */
package com.zallario.option;

class NeverCancelled implements CancelChecker {
  final UploadOptions options;

  NeverCancelled(UploadOptions options) {
    this.options = options;
  }

  @Override
  public boolean isCancelled() {
    return false;
  }
}
