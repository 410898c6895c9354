package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the chat SDK's image body (the real SDK is not served by any registry).
 */
public class ImageMessageBody extends FileMessageBody {

    String thumbnailUrl;

    ImageMessageBody() {
    }

    public ImageMessageBody(File file) {
        this.fileName = file.getName();
        this.localUrl = file.getAbsolutePath();
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String toString() {
        return "image:" + fileName;
    }
}
