/*
 * Accepts only files whose names do not start with a dot.
 */
package com.yolanda.cs10.util;

import java.io.File;
import java.io.FileFilter;

/**
 * 排除隐藏文件
 */
public class HiddenFileFilter implements FileFilter {
    @Override
    public boolean accept(File paramAnonymousFile) {
        return !paramAnonymousFile.getName().startsWith(".");
    }
}
