/*
 * Acts as an Http response handler for a crash report upload. When the request succeeds, it
 * deletes every file named in needDeleteSet, resolving each name inside crashLogDir. Only the
 * success path in this class touches the files.
 */
package com.yolanda.cs10.common;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;

import java.io.File;
import java.util.Iterator;
import java.util.TreeSet;

class CrashFileDeleter extends Http {
    final CrashHandler crashHandler;
    final TreeSet needDeleteSet;
    final String crashLogDir;

    CrashFileDeleter(CrashHandler crashHandler, ActivityHost host, TreeSet needDeleteSet, String crashLogDir) {
        super(host);
        this.crashHandler = crashHandler;
        this.needDeleteSet = needDeleteSet;
        this.crashLogDir = crashLogDir;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        //所有成功上传的文件
        Iterator iterator = needDeleteSet.iterator();
        while (iterator.hasNext()) {
            String fileName = (String) iterator.next();
            File deleteFile = new File(crashLogDir, fileName);
            // The result of delete is ignored, so a file that cannot be removed is simply left in
            // place.
            deleteFile.delete();
        }
    }
}
