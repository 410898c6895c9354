package com.easemob.util;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the chat SDK's folder helper (the real SDK is not served by any registry): the
 * folders for chat images and voice clips, under the app's files folder (made by EMChat.init).
 */
public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    private File imagePath;
    private File voicePath;

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    /** Called by the chat stand-in's init. */
    public void initDirs(Context context) {
        File root = new File(context.getFilesDir(), "easemob");
        imagePath = new File(root, "image");
        voicePath = new File(root, "voice");
        imagePath.mkdirs();
        voicePath.mkdirs();
    }

    public File getImagePath() {
        return imagePath;
    }

    public File getVoicePath() {
        return voicePath;
    }
}
