/*
 * Plain mutable holder of image output settings: size limits, compression format and quality, save
 * path and file name.
 */
package com.yolanda.cs10.common;

import android.graphics.Bitmap;

public class ImageConfig {
    public int maxWidth = 1080;
    public int maxHeight = 1920;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    public int quality = 30;
    public String savePath;
    public String fileName;
}
