/*
 * Accepts only file names ending in ".cr", so a directory listing returns just those crash files.
 */
package com.yolanda.cs10.common;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 异常文件过滤
 */
class CrashFileFilter implements FilenameFilter {
    final CrashHandler crashHandler;

    CrashFileFilter(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".cr");
    }
}
