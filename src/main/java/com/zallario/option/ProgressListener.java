package com.zallario.option;

/**
 * Hears how far an upload has got: percent runs from 0 to 1 as the file is sent.
 */
public interface ProgressListener {

    void onProgress(String key, double percent);
}
