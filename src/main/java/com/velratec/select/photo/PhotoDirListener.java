/*
 * Callback that receives the PhotoDir chosen in the folder popup.
 */
package com.velratec.select.photo;

import com.velratec.select.photo.model.PhotoDir;

/**
 * 图片文件夹选择监听
 */
public interface PhotoDirListener {
    void onDirSelected(PhotoDir photoDir);
}
