/*
 * Keeps a directory within a maximum file count and total byte size by deleting the file with the
 * oldest recorded time. fileTimes maps each known file to its last-use time, and totalSize and
 * fileCount mirror the directory. The constructor starts a ScanTask thread that fills all three
 * from disk, so they read as empty until that scan finishes. recordFile admits a newly written
 * file and evicts files as needed; touchFile marks a file as just used.
 */
package com.yolanda.cs10.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {
    final AtomicLong totalSize;
    final AtomicInteger fileCount;
    final ACache owner;
    /**
     * Wrapped with Collections.synchronizedMap so that ScanTask, recordFile and touchFile can
     * write to it from different threads.
     */
    final Map<File, Long> fileTimes;
    protected File dir;
    private final long maxSize;
    private final int maxCount;

    FileCache(ACache dataCache, File file, long j, int i) {
        this.owner = dataCache;
        this.fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        this.dir = file;
        this.maxSize = j;
        this.maxCount = i;
        this.totalSize = new AtomicLong();
        this.fileCount = new AtomicInteger();
        startScan();
    }

    File touchFile(String str) {
        File resolveFile = resolveFile(str);
        Long currentTimeMillis = System.currentTimeMillis();
        // Updates both the file's modified time and the map entry, so a later rescan sees the same
        // order.
        resolveFile.setLastModified(currentTimeMillis);
        this.fileTimes.put(resolveFile, currentTimeMillis);
        return resolveFile;
    }

    private void startScan() {
        new Thread(new ScanTask(this)).start();
    }

    void recordFile(File file) {
        // First frees count slots. Each pass evicts one file and lowers the count even when
        // nothing could be deleted, so the loop always ends.
        int count = this.fileCount.get();
        // evict the oldest files until there is room for one more
        while (count + 1 > this.maxCount) {
            long freed = evictOldest();
            this.totalSize.addAndGet(-freed);
            count = this.fileCount.addAndGet(-1);
        }
        this.fileCount.addAndGet(1);
        long sizeOf = sizeOf(file);
        long total = this.totalSize.get();
        // Then evicts files until the new size fits. The loop stops early when evictOldest frees
        // nothing, such as with an empty map, so a file larger than maxSize is still admitted. For
        // example, with maxSize 100, a total of 90 and a new 30-byte file, eviction goes on until
        // the total is 70 or less.
        while (total + sizeOf > this.maxSize) {
            long freed = evictOldest();
            if (freed == 0) {
                break;
            }
            this.fileCount.addAndGet(-1);
            total = this.totalSize.addAndGet(-freed);
        }
        this.totalSize.addAndGet(sizeOf);
        Long currentTimeMillis = System.currentTimeMillis();
        file.setLastModified(currentTimeMillis);
        this.fileTimes.put(file, currentTimeMillis);
    }

    private long evictOldest() {
        if (this.fileTimes.isEmpty()) {
            return 0;
        }
        Set<Map.Entry<File, Long>> entrySet = this.fileTimes.entrySet();
        File file = null;
        // Iterating a view of a synchronizedMap requires holding the map's lock. The smallest time
        // wins, and on a tie the first entry found is kept.
        synchronized (this.fileTimes) {
            Long l = null;
            for (Map.Entry<File, Long> entry : entrySet) {
                if (file == null) {
                    file = entry.getKey();
                    l = entry.getValue();
                } else {
                    Long value = entry.getValue();
                    if (value < l) {
                        l = value;
                        file = entry.getKey();
                    }
                }
            }
        }
        // The size is read before deleting, because length() of a deleted file is 0.
        long sizeOf = sizeOf(file);
        // The entry is removed only when the delete succeeds.
        if (file != null && file.delete()) {
            this.fileTimes.remove(file);
        }
        return sizeOf;
    }

    long sizeOf(File file) {
        return file.length();
    }

    File resolveFile(String str) {
        return new File(this.dir, str);
    }

    final boolean deleteEntry(String str) {
        return touchFile(str).delete();
    }

}
