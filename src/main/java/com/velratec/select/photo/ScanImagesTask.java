/*
 * Background task that asks MediaStore for all JPEG and PNG images and groups them by parent
 * folder. It builds one PhotoDir per folder and picks the folder to show first. doInBackground
 * writes directly into the activity's photoDirs, totalImageCount, currentDir and
 * currentDirImageCount. onPostExecute then runs on the UI thread and closes the loading dialog. It
 * builds the popup from photoDirs before loading currentDir into the grid.
 */
package com.velratec.select.photo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.velratec.select.photo.model.PhotoDir;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

class ScanImagesTask extends AsyncTask {
            final SelectPhotoActivity activity;

            ScanImagesTask(SelectPhotoActivity activity) {
                super();
                this.activity = activity;
            }

            @Override
            protected Object doInBackground(Object... params) {

                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                ContentResolver contentResolver = activity.getContentResolver();
                // Only the image/jpeg and image/png MIME types are matched. Rows are sorted by
                // date_modified in SQL's default ascending order, so the first row seen for a
                // folder is its oldest modified image.
                Cursor cursor = contentResolver.query(uri, null, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_modified");

                Set<String> set = new HashSet<String>();
                int cameraCount = 0;
                int picturesCount = 0;

                File cameraDir = null;
                File picturesDir = null;
                // The loop ends at the first failed moveToNext. An empty result leaves photoDirs
                // empty and currentDir null.
                do {
                    if (!cursor.moveToNext())
                        break;

                    // 读一张图片的地址
                    String dirPath = cursor.getString(cursor.getColumnIndex("_data"));

                    // 对数据进行处理
                    File file = new File(dirPath);
                    // A file with no parent folder is skipped.
                    File fileParent = file.getParentFile();
                    if (fileParent != null) {
                        String dirAbsolutePath = fileParent.getAbsolutePath();
                        // 如果文件夹没有统计到目前 则开始统计
                        if (!set.contains(dirAbsolutePath)) {
                            set.add(dirAbsolutePath);
                            // 初始化目录实体
                            PhotoDir photoDir = new PhotoDir();
                            photoDir.setPath(dirAbsolutePath);
                            // The cover is the first image of this folder in cursor order.
                            photoDir.setCover(dirPath);
                            // The count comes from listing the folder with the activity's file
                            // filter, not from the number of cursor rows. A null listing counts as
                            // 0.
                            String[] dirImages = fileParent.list(activity.imageFilter);
                            int dirImageCount = dirImages == null ? 0 : dirImages.length;
                            // totalImageCount adds up the listed counts of all folders.
                            activity.totalImageCount += dirImageCount;
                            photoDir.setCount(dirImageCount);
                            // 将目录的信息添加进全局集合 photoDirs
                            activity.photoDirs.add(photoDir);
                            // The Camera and Pictures folders are matched by name, so they can be
                            // given priority after the loop.
                            if (photoDir.getName().equals(activity.cameraDirName)) {
                                cameraDir = fileParent;
                                cameraCount = dirImageCount;
                            } else if (photoDir.getName().equals(activity.picturesDirName)) {
                                picturesDir = fileParent;
                                picturesCount = dirImageCount;

                            }
                            // 统计图片张数最多的文件夹作为为默认展示文件夹

                            if (activity.photoDirs != null && dirImageCount > activity.currentDirImageCount) {
                                activity.currentDirImageCount = dirImageCount;
                                activity.currentDir = fileParent;
                            }
                        }

                    }

                } while (true);
                // 如果有相机拍摄的图片 默认展示该文件夹下图片
                if (cameraDir != null && cameraCount > 0) {
                    activity.currentDirImageCount = cameraCount;
                    activity.currentDir = cameraDir;
                }// 否则 如果Pictures文件夹有图片 默认展示该文件夹
                else if (picturesDir != null && picturesCount > 0) {
                    activity.currentDirImageCount = picturesCount;
                    activity.currentDir = picturesDir;
                }
                cursor.close();
                return null;
            }

            @Override
            protected void onPostExecute(Object obj) {
                activity.loadingDialog.dismiss();
                activity.initDirPopup();
                activity.loadImages();
            }
}
