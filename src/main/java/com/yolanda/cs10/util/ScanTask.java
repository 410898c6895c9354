package com.yolanda.cs10.util;

import java.io.File;

class ScanTask implements Runnable {
    final FileCache cache;

    ScanTask(FileCache fileCache) {
        this.cache = fileCache;
    }

    @Override
    public void run() {
        File[] listFiles = this.cache.dir.listFiles();
        if (listFiles != null) {
            int length = listFiles.length;
            int i = 0;
            int i2 = 0;
            while (i2 < length) {
                File file = listFiles[i2];
                i = (int) (((long) i) + this.cache.sizeOf(file));
                i2++;
                this.cache.fileTimes.put(file, Long.valueOf(file.lastModified()));
            }
            this.cache.totalSize.set(i);
            this.cache.fileCount.set(length);
        }
    }
}
