/*
 * Settings for one image pick, filled by subclass constructors and setters, plus its result state.
 * After a pick, copyToOutput copies the chosen file to a new uniquely named path under the cache
 * images folder. loadImage then decodes that output file into the attached ImageView, if there is
 * one.
 */
package com.yolanda.cs10.common.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.yolanda.cs10.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

public abstract class ImagePickOptions {
    /**是否裁剪*/
    boolean cropEnabled = false;

    /**是否裁剪为一个圆形*/
    boolean circleCrop = false;

    /**最多选择的图片数量*/
    int maxCount = 1;

    /**是否显示相机*/
    boolean showCamera = true;

    /**图片质量*/
    int quality = 100;

    /**输出图片的最大宽度*/
    int maxWidth = 1600;

    /**输出图片的最大高度*/
    int maxHeight = 1600;

    /**宽高比*/
    int aspectX = 1;
    /**宽高比*/
    int aspectY = 1;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**是否可以选择*/
    boolean selectable;

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    /**
     * Creates the cache images folder when it is missing and returns a path named by a random
     * UUID, so each call gets a distinct file.
     */
    public static String createTempPath() {
        File imagePath = new File(FileUtils.getCacheDirPath() + "/images/");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        return imagePath + "/" + UUID.randomUUID().toString() + ".png";
    }

    public int getQuality() {
        return quality;
    }

    /**输出文件*/
    public File outputFile;

    /**
     * Must run before loadImage, because it sets the outputFile that loadImage reads; every call
     * replaces outputFile with a new path.
     */
    public void copyToOutput(File file) {
        this.outputFile = new File(createTempPath());
        FileUtils.copyFileContent(file, outputFile);
    }

    ImageView imageView;

    /**
     * Does nothing when no view is attached; otherwise outputFile must already be set by
     * copyToOutput.
     */
    public void loadImage() {
        if (imageView != null) {
            // decodeFile returns null when the file can't be decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
            imageView.setImageBitmap(bitmap);
        }
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    boolean multiMode;

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public List<String> resultPaths;
}
