package com.zallario.option;

/**
 * Asked while an upload runs; true stops it, and the upload then completes as cancelled.
 */
public interface CancelChecker {

    boolean isCancelled();
}
