/*
 * Rebuilds a FileCache's bookkeeping from its directory on the background thread that the
 * FileCache constructor starts.
 */
package com.yolanda.cs10.util;

import java.io.File;

class ScanTask implements Runnable {
    final FileCache cache;

    ScanTask(FileCache fileCache) {
        this.cache = fileCache;
    }

    @Override
    public void run() {
        // listFiles returns null when the directory is missing or unreadable, and the counters are
        // then left as they are.
        File[] listFiles = this.cache.dir.listFiles();
        if (listFiles != null) {
            int length = listFiles.length;
            int size = 0;
            int i = 0;
            while (i < length) {
                File file = listFiles[i];
                size = (int) (size + this.cache.sizeOf(file));
                i++;
                // Each file's modified time on disk seeds the eviction order.
                this.cache.fileTimes.put(file, file.lastModified());
            }
            // Replaces the counters outright, after every file has been recorded.
            this.cache.totalSize.set(size);
            this.cache.fileCount.set(length);
        }
    }
}
