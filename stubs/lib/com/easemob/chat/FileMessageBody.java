package com.easemob.chat;

import com.easemob.EMCallBack;

/**
 * Stand-in for the chat SDK's file body (the real SDK is not served by any registry). A sent file
 * has its local path; a received one is written to the local chat folder when it arrives (the
 * remote url then points at that copy) and the download callback hears the result.
 */
public abstract class FileMessageBody extends MessageBody {

    String fileName;
    String localUrl;
    String remoteUrl;
    EMCallBack downloadCallback;

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setDownloadCallback(EMCallBack callback) {
        this.downloadCallback = callback;
    }
}
