/*
 * Caches string values on disk, one file per key, through a FileCache that resolves keys to files
 * and tracks them. The static get overloads all end in one that keeps a single ACache per absolute
 * directory per process, creating the directory on first use. Writing stores the value in the
 * key's file and then registers that file with FileCache; reading joins the file's lines, asks
 * HeaderCodec whether the entry has expired, and either deletes it or returns the body with its
 * header stripped.
 */
package com.yolanda.cs10.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.BaseApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 缓存数据处理类
 */
public class ACache {
    private FileCache diskCache;
    /**
     * Instances keyed by absolute path plus a "_pid" suffix; getAbsoluteFile() in the lookup and
     * getAbsolutePath() in the insert yield the same string, so repeated calls find the stored
     * cache.
     */
    private static Map<String, ACache> instances = new HashMap<String, ACache>();

    /**
     * Uses the application instance from BaseApp and the default "ACache" directory name.
     */
    public static ACache get() {
        return get(BaseApp.getInstance());
    }

    public static ACache get(Context ctx) {
        return get(ctx, "ACache");
    }

    /**
     * Uses a subdirectory of the app cache dir, a size limit of 50,000,000 handed to FileCache,
     * and Integer.MAX_VALUE as the count limit.
     */
    public static ACache get(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        return get(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    public static ACache get(File cacheDir, long max_zise, int max_count) {
        ACache manager = instances.get(cacheDir.getAbsoluteFile() + getPidSuffix());
        // Limits apply only when the instance is first created; a later call for the same
        // directory with other limits gets the existing cache unchanged.
        if (manager == null) {
            manager = new ACache(cacheDir, max_zise, max_count);
            instances.put(cacheDir.getAbsolutePath() + getPidSuffix(), manager);
        }
        return manager;
    }

    private static String getPidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    private ACache(File cacheDir, long max_zise, int max_count) {
        // Fails with a RuntimeException if the directory is missing and cannot be created, so
        // every ACache built here has an existing directory.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        diskCache = new FileCache(this, cacheDir, max_zise, max_count);
    }

	/*
     * 保存 字符串到缓存里
	 */

    public void put(String key, String value) {
        File file = diskCache.resolveFile(key);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so FileCache registers the file even when opening or writing threw.
            diskCache.recordFile(file);
        }
    }

    /**
     * Stores the JSON text from toString(); reading it back gives a String that the caller has to
     * parse again.
     */
    public void put(String key, JSONObject value) {
        String sValue = value.toString();
        put(key, sValue);
    }


    /**
     * 读取 缓存数据
     */
    public String getAsString(String key) {
        String sValue = null;
        // A file that does not exist yields null without any read.
        File file = diskCache.touchFile(key);
        if (file.exists()) {
            BufferedReader in = null;
            boolean removeFile = false;
            try {
                in = new BufferedReader(new FileReader(file));
                // Lines are joined without their line breaks, so a stored value "a\nb" comes back
                // as "ab".
                String readString = "";
                String currentLine;
                while ((currentLine = in.readLine()) != null) {
                    readString += currentLine;
                }
                // When isExpiredString is true the entry is discarded and null returned; the file is
                // removed only after the reader is closed.
                if (HeaderCodec.isExpiredString(readString)) {
                    removeFile = true;
                } else {
                    String stripBody = HeaderCodec.stripHeader(readString);
                    sValue = stripBody;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (removeFile) {
                    remove(key);
                }
            }
        }
        return sValue;
    }


    /**
     * 删除 key 对应的缓存
     */
    public boolean remove(String key) {
        return diskCache.deleteEntry(key);
    }

}
