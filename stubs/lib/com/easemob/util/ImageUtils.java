package com.easemob.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the chat SDK's image helper (the real SDK is not served by any registry):
 * decodeScaleImage decodes a picture file subsampled so that it is not much larger than the
 * asked size (the thumbnails of chat images). Null when the file does not decode.
 */
public class ImageUtils {

    public static Bitmap decodeScaleImage(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (options.outWidth > 0 && options.outHeight > 0 && width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
