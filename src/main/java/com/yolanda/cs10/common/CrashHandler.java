/*
 * Records uncaught exceptions as JSON crash files and uploads them later. init installs the
 * singleton as the default handler and keeps the previous handler. uncaughtException then saves a
 * CrashInfo built from the throwable, tells the user and decides whether to pass the crash on.
 * sendCrashReportsToServer reads the crash files back and posts them in one request.
 */
package com.yolanda.cs10.common;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.yolanda.cs10.R;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.FileUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import net.tsz.afinal.http.AjaxParams;

/**
 * 统一为未捕捉异常进行处理。
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final List<String> deviceInfoKeys = Arrays.asList("BRAND",
            "CPU_ABI", "FINGERPRINT", "MANUFACTURER");
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    /**
     * 保证建立路径
     */
    private static void ensureCrashDir() {
        File dir = new File(FileUtils.getFilesDirPath() + "crash/");

        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 处理异常
     *
     * @param e 异常
     * @return True 表示自行处理，False 表示等待默认处理器处理
     */
    private boolean handleException(Thread thread, final Throwable e) {

        // A null throwable counts as handled, so nothing is saved or passed on.
        if (e == null) {
            return true;
        }

        try {
            // 保存到本地文件
            saveCrashInfoToFile(buildCrashData(e));

            // 提示用户
            if (thread.getName().equals("main")) {
                ToastUtils.noopToast(R.string.crash_toast);
            } else {
                // Off the main thread, the crash dialog is posted to the main thread for the top
                // activity through ActivityStack.
                ActivityStack.postToCurrent();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returning false when saving or notifying fails lets uncaughtException fall back to
            // the saved default handler.
            return false;
        }
        return true;
    }

    private String[] listCrashFiles() {
        File dir = new File(FileUtils.getFilesDirPath() + "crash/");
        if (!dir.exists()) {
            return null;
        }

        return dir.list(new CrashFileFilter( this));
    }

    public static CrashInfo buildCrashData(Throwable e) {
        CrashInfo crashInfo = new CrashInfo();

        crashInfo.setAppearAt(System.currentTimeMillis());
        crashInfo.setLogin(AppPreferences.getUsername());
        if (CurrentUser.getCurrentUser() != null) {
            crashInfo.setUserId(CurrentUser.getCurrentUserId());
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        e.printStackTrace(printWriter);

        // e.printStackTrace already lists the causes under "Caused by", so each cause is written
        // again as its own full trace; a chain e, c1, c2 gives three traces in the message.
        for (Throwable ex = e.getCause(); ex != null; ex = ex.getCause()) {
            ex.printStackTrace(printWriter);
        }

        printWriter.close();

        crashInfo.setMessage(writer.toString());

        return crashInfo;
    }

    /**
     * 单例模式
     *
     * @return CrashHandler
     */

    public static CrashHandler getInstance() {
        // Created on first call, and all callers share this one instance afterwards.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 保存错误信息到文件中
     *
     * @param crashInfo
     */
    public static void saveCrashInfoToFile(CrashInfo crashInfo) {
        String data = null;
        try {
            ensureCrashDir();
            String fileName = FileUtils.getFilesDirPath() + "crash/crash-"
                    + DateUtils.now() + ".cr";
            // data is still null if the failure happens before serialization, and any failure is
            // only logged, never thrown back to the crashing thread.
            data = JSON.toJSONString(crashInfo);
            FileUtils.writeFile(data, fileName);
        } catch (Exception e) {
            Log.e("CrashHandler", "保存文件时出错:" + data, e);
        }
    }

    public void init() {
        // init must run before a crash so that uncaughtException has the previous handler to
        // delegate to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 发送本地crash信息到服务器
     *
     * @param isAsync 是否异步
     */
    public void sendCrashReportsToServer(boolean isAsync) {

        String[] crFiles = listCrashFiles();
        if (crFiles != null && crFiles.length > 0) {
            TreeSet<String> sortedFiles = new TreeSet<String>();
            // The TreeSet sorts the names lexicographically and drops duplicates, and the same set
            // is handed to the callback below.
            sortedFiles.addAll(Arrays.asList(crFiles));

            String dir = FileUtils.getFilesDirPath() + "crash/";
            List<CrashInfo> crashInfos = new ArrayList<CrashInfo>(sortedFiles.size());

            for (String fileName : sortedFiles) {
                CrashInfo info = null;
                try {
                    info = JSON.parseObject(FileUtils.readFile(new File(dir, fileName)), CrashInfo.class);
                } catch (Exception e) {
                }
                // An unreadable or unparseable file still adds a null entry, so the list keeps one
                // slot per file name.
                crashInfos.add(info);
            }
            AjaxParams params = RequestParams.buildErrorsParams(crashInfos);

            Http http;
            http = new CrashFileDeleter(this,
                    ActivityStack.currentActivity(), sortedFiles, dir);
            if (isAsync) {
                // Without isAsync the callback keeps whatever mode CrashFileDeleter's constructor
                // gives it.
                http.setAsync();
            }

            Http.post("v5/commons/save_errors.json", params, http);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // The default handler gets the crash directly only when handling failed. Otherwise the
        // crash is logged, a main-thread crash is still passed on after logging, and crashes on
        // other threads end here.
        if (!handleException(thread, ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Log.e("CrashHandler", "出现了崩溃异常，线程：" + thread.getName(), ex);
            if (thread.getName().equals("main")) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }
}
