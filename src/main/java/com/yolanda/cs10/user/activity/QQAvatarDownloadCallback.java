/*
 * Handles the QQ avatar download that RegisterBindQQActivity.initData starts. When the file
 * exists, it is decoded, compressed and saved as a temp file in activity.qqFile for the sign-up
 * upload. The image at the QQ head path is then shown in the avatar view; a missing file is only
 * logged.
 */
package com.yolanda.cs10.user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yolanda.cs10.common.PathConstants;
import com.yolanda.cs10.common.PhotoHandler;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.LogUtil;

import java.io.File;

class QQAvatarDownloadCallback extends SimpleCallback<File> {

    QQAvatarDownloadCallback(RegisterBindQQActivity activity) {
        this.activity = activity;
    }

    RegisterBindQQActivity activity;

    @Override
    public void onSuccess(File avatarFile) {
        if (avatarFile.exists()) {
            activity.qqFile = avatarFile;
            // 压缩头像图片并保存为临时文件
            Bitmap bitmap = BitmapFactory.decodeFile(activity.qqFile.getAbsolutePath());
            // qqFile is replaced by the compressed temp file; onBindRegisterClick sends this file
            // unless the user has picked another photo.
            activity.qqFile = ImageUtils2.saveBitmapToTempFile(PhotoHandler.compressBitmap(bitmap));
            ImageUtils2.displayLocalImage(PathConstants.qqHeadPath, activity.avatar);
            LogUtil.debug("devlog", "QQ头像下载成功");
        } else {
            LogUtil.debug("devlog", "QQ头像下载失败");
        }
    }
}
