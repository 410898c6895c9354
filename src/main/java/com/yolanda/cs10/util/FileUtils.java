/*
 * File helpers plus the upload flow. The local operations copy, read, write, append, size, sort,
 * move and delete files at paths the caller gives, and they log exceptions instead of throwing
 * them. Uploads need a token cached in the static uploadToken. Without one, uploadFile asks the
 * server for a token and passes an UploadTask, which UploadTokenCallback runs once the token is
 * stored; that task calls uploadFile again, and this time the file is sent with UploadManager.
 * UploadResultCallback then closes the progress dialog and hands the returned hash to the caller.
 */
package com.yolanda.cs10.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.common.view.WebProgress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.zallario.option.UploadManager;
import net.tsz.afinal.http.AjaxParams;

public class FileUtils {

    /**
     * Copies source to dest, creating dest if needed and overwriting its contents. It returns 0 on
     * every path, and a missing source copies nothing.
     */
    public static int copySingleFile(File source, File dest) {
        try {
            if (source.exists()) {
                InputStream in = new FileInputStream(source);
                if (!dest.exists()) {
                    dest.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(dest);
                byte[] buf = new byte[1444];
                int total = 0;
                int len;
                while ((len = in.read(buf)) != -1) {
                    total += len;
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                return 0;
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
        return 0;
    }

    public static String getCacheDirPath() {
        Context context = BaseApp.getInstance();
        String cachePath = null;
        // The external cache is used only when storage is mounted, is not removable, and
        // getExternalCacheDir returns a directory. Otherwise the internal cache directory is used.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !Environment.isExternalStorageRemovable())) {

            File cacheFile = context.getExternalCacheDir();
            if (cacheFile != null)
                cachePath = cacheFile.getPath();
            else
                cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    public static String readFile(File file) {
        try {
            if (file.exists() && file.canRead()) {
                // FileReader decodes with the platform default charset.
                BufferedReader br = new BufferedReader(new FileReader(file));
                try {
                    String line;
                    StringBuilder sb = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        // readLine drops line terminators, so lines are joined with no separator;
                        // lines a and b read back as ab. Returns null when the file is missing,
                        // unreadable, or a read fails.
                        sb.append(line);
                    }
                    return sb.toString();
                } finally {
                    br.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readFile(String filePath) {
        return readFile(new File(filePath));
    }

    public static void writeFile(String content, String filePath) {
        File file = new File(filePath);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Replaces any existing content and encodes with the platform default charset.
                out.write(content.getBytes());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File[] sortFiles(File[] files) {
        // Arrays.asList is backed by files, so sorting also reorders the passed array. The
        // returned array is a copy in that order.
        List<File> list = Arrays.asList(files);
        Collections.sort(list, new FileComparator());
        return list.toArray(new File[list.size()]);
    }

    public static double getFileSize(String url) {
        File file = new File(url);
        long blockSize = 0;
        try {
            // Returns the size from getFileLength as a double, or 0 when it throws.
            blockSize = getFileLength(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockSize;
    }

    private static long getFileLength(File f) throws IOException {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis;
            fis = new FileInputStream(f);
            try {
                // The size is the stream's available() count.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is created empty and reported as size 0.
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    public static String getFilesDirPath() {
        return BaseApp.getInstance().getFilesDir().toString() + "/";
    }

    /**
     * 批量复制文件 当 src为文件时 路径参数为文件路径如d:\\log.txt 当src为文件夹时 路径为文件夹路径 ..\\log
     *
     * @param src  源
     * @param dest 目标
     */

    public static void copyRecursively(File src, File dest) {
        if (src.isFile()) {
            try {
                // A single file is copied into dest under its own name.
                copyFileContent(src, new File(dest, src.getName()));
            } catch (Exception e) {

                e.printStackTrace();
            }
            return;
        }
        // A directory is recreated as a folder of the same name inside dest. Its contents are
        // copied only when that folder did not exist yet, so an existing target folder is left
        // untouched, and subdirectories recurse into the new folder.
        File caoyDestRoot = new File(dest, src.getName());
        if (!caoyDestRoot.exists()) {
            caoyDestRoot.mkdir();
            File[] list = src.listFiles();
            for (File file : list) {
                if (file.isFile()) {
                    try {
                        copyFileContent(file, new File(caoyDestRoot, file.getName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                copyRecursively(file, caoyDestRoot);

            }
        }
    }

    public static void appendToFile(String content, String filePath) {
        FileWriter writer;
        try {
            // Passing true opens the file in append mode, so content goes after the existing text.
            writer = new FileWriter(filePath, true);
            writer.write(content);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyFileContent(File source, File dest) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(dest);
            // Overwrites dest in 16 KB chunks. The finally block flushes and closes whichever
            // streams were opened, even after a failure.
            byte[] buf = new byte[16384];
            int len = 0;
            while (-1 != (len = in.read(buf))) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建文件夹
     *
     * @param dirPath 文件路径
     */
    public static void createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates missing parent directories.
            dir.mkdirs();
        }
    }

    /**
     * 删除文件夹或文件
     *
     * @param path 路径
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            // File.delete removes only a file or an empty directory, and its result is ignored.
            file.delete();
        }
    }

    public static boolean moveIfTargetAbsent(File file, File target) {
        if (!target.exists()) {
            // Returns renameTo's result, or returns false without touching anything when target
            // already exists.
            return file.renameTo(target);
        } else {
            return false;
        }
    }

    /**
     * Upload token that UploadTokenCallback sets. While it is null, each upload first fetches one.
     */
    static String uploadToken;

    public static void uploadFile(ActivityHost context, String type, String fileName, File f, SimpleCallback<String> callback) {
        if (uploadToken == null) {
            // The UploadTask replays this same call after the token arrives, and that call takes
            // the else branch.
            fetchUploadToken(type, context, new UploadTask(context, type, fileName, f, callback));
        } else {
            UploadManager client = new UploadManager();
            // A progress dialog is shown here, and UploadResultCallback dismisses it when the
            // upload completes.
            WebProgress.createDialog(context.getBaseActivity());
            WebProgress.setLoadingStr("uploading...");
            client.put(f, fileName, uploadToken, new UploadResultCallback(callback), null);
        }
    }

    public static void fetchUploadToken(String uploadType, ActivityHost context, Runnable onComplete) {
        AjaxParams params = new AjaxParams();
        params.put("upload_type", uploadType);
        // Requests a token for uploadType. UploadTokenCallback stores it and runs onComplete only
        // when a token came back.
        Http.put("v5/commons/get_upload_token.json", params, new UploadTokenCallback(context, onComplete));
    }
}
