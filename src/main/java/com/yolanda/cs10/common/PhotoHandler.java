/*
 * Drives image picking for a BaseActivity over several activity results: selectPhoto stores the
 * options and opens either the source dialog or the gallery picker, and the hosting activity must
 * pass its onActivityResult calls here. A single picked or captured image is compressed in the
 * background by SaveDataTask, then UriDeliveryTask leads to deliverUri, which starts the system
 * crop or runs ResultDeliveryTask. The options and tempFile fields carry state between these
 * steps, and a null options turns any late result into a no-op. The static helpers scale and save
 * bitmaps within an ImageConfig's bounds.
 */
package com.yolanda.cs10.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.velratec.select.photo.SelectPhotoActivity;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.common.photo.StringListAdapter;
import com.yolanda.cs10.common.view.CustomDialog;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ImageUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 选择图片：从相册(请求码0)或相机(请求码1)取图，压缩后按需裁剪(请求码2)，最后交给 ImagePickOptions
 */
public class PhotoHandler {

    final BaseActivity activity;

    /**
     * 本次选择的设置，交付结果后清空
     */
    ImagePickOptions options;

    /**
     * 当前处理中的图片文件：拍照文件、压缩后的文件或裁剪后的文件
     */
    File tempFile;

    public PhotoHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 开始选择图片。允许拍照时先让用户选择来源
     */
    public void selectPhoto(ImagePickOptions options) {
        this.options = options;
        // With the camera allowed, no request is started here; it waits for the user's choice in
        // the dialog.
        if (options.isShowCamera()) {
            ListView listView = new ListView(activity);
            listView.setAdapter(new StringListAdapter(new String[]{"从相册选择", "拍照"}, activity, false));
            CustomDialog dialog = DialogFactory.showListDialog(activity, "选择图片", listView, null);
            listView.setOnItemClickListener(new PhotoSourceClickListener(this, dialog));
        } else {
            // Gallery-only mode starts the picker at once with the count limit and multi-select
            // flag, and its answer returns under request code 0.
            Intent intent = new Intent(activity, SelectPhotoActivity.class);
            intent.putExtra("KEY_MAX_IMAGE_COUNT", options.getMaxCount());
            intent.putExtra("KEY_IS_MULTI_MODE", options.isMultiMode());
            activity.startActivityForResult(intent, 0);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and results arriving after release has cleared options, are dropped
        // with tempFile left as it is.
        if (resultCode != Activity.RESULT_OK || options == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                if (options.isMultiMode()) {
                    // 多选时直接交出所有路径
                    options.resultPaths = Arrays.asList(data.getStringArrayExtra("KEY_IMAGE_ARRAY_RESULT"));
                    options.loadImage();
                    // Cleared after delivery, so a repeated result for the same pick falls into
                    // the guard above.
                    options = null;
                } else {
                    compressThenDeliver(data.getStringExtra("KEY_IMAGE_RESULT"));
                }
                break;
            case 1:
                if (options.isMultiMode()) {
                    // 多选时拍的照片同样作为路径交出
                    options.resultPaths = Arrays.asList(tempFile.getAbsolutePath());
                    options.loadImage();
                    options = null;
                } else {
                    compressThenDeliver(tempFile.getAbsolutePath());
                }
                break;
            case 2:
                // tempFile at this point is the crop output file that deliverUri set as
                // EXTRA_OUTPUT.
                new ResultDeliveryTask(this).run();
                break;
            default:
                break;
        }
    }

    /**
     * 在后台把图片压缩到新的临时文件，完成后交给 deliverUri
     */
    private void compressThenDeliver(String sourcePath) {
        // Replaced before the background work starts, so the compressed file is what the crop
        // step, delivery and deleteImage refer to.
        tempFile = new File(newCapturePath());
        new SaveDataTask(this, sourcePath, tempFile.getAbsolutePath(), new UriDeliveryTask(this)).execute();
    }

    /**
     * 需要裁剪时打开系统裁剪，否则直接交付结果
     */
    void deliverUri(Uri uri) {
        // Compression finishes asynchronously, and release may have cleared options in the
        // meantime.
        if (options == null) {
            return;
        }
        if (options.isCropEnabled()) {
            // A fresh file receives the crop output, passed to the crop activity through
            // EXTRA_OUTPUT below.
            tempFile = new File(newCapturePath());
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", options.getAspectX());
            intent.putExtra("aspectY", options.getAspectY());
            intent.putExtra("outputX", options.getMaxWidth());
            intent.putExtra("outputY", options.getMaxHeight());
            intent.putExtra("scale", true);
            intent.putExtra("circleCrop", options.isCircleCrop());
            // The crop result is written to the output file instead of being returned as a bitmap
            // in the intent.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            try {
                activity.startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException e) {
                // 没有裁剪程序时使用未裁剪的图片
                tempFile = new File(uri.getPath());
                new ResultDeliveryTask(this).run();
            }
        } else {
            new ResultDeliveryTask(this).run();
        }
    }

    /**
     * 删除处理中的临时图片
     */
    public void deleteImage() {
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    /**
     * 页面销毁时释放
     */
    public void release() {
        // Deletes the file before dropping the reference, since deleteImage needs tempFile to find
        // it.
        deleteImage();
        tempFile = null;
        options = null;
    }

    /**
     * 新的拍照/临时图片路径
     */
    public static String newCapturePath() {
        return ImagePickOptions.createTempPath();
    }

    /**
     * 读取 config.fileName 的图片，缩小到 maxWidth x maxHeight 之内，按格式和质量保存到 config.savePath
     */
    public static void processImage(ImageConfig config) {
        // If decoding yields null, nothing is written to savePath.
        Bitmap bitmap = ImageUtils2.decodeSampledFile(config.fileName, config.maxWidth, config.maxHeight);
        if (bitmap == null) {
            return;
        }
        // The two calls swap the argument order to get each side. For a limit of 800 by 800 and a
        // 1600 by 1200 bitmap, width stays 800 because 800 times 0.75 is within 800, while height,
        // with ratio 1600/1200, would exceed 800 and becomes (int)(800/1.333) = 600, giving 800 by
        // 600.
        int width = getResizedDimension(config.maxWidth, config.maxHeight, bitmap.getWidth(), bitmap.getHeight());
        int height = getResizedDimension(config.maxHeight, config.maxWidth, bitmap.getHeight(), bitmap.getWidth());
        // Only shrinks; a decoded bitmap already inside the bounds is saved at its own size.
        if (width < bitmap.getWidth() || height < bitmap.getHeight()) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // The original is recycled as soon as the scaled copy exists, to free its pixels.
            bitmap.recycle();
            bitmap = scaled;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(config.savePath);
            bitmap.compress(config.compressFormat, config.quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Recycled even when writing failed, so the bitmap cannot be used after this method
            // returns.
            bitmap.recycle();
        }
    }

    /**
     * 按默认设置压缩图片文件
     */
    public static void compressToFile(String path, String savePath) {
        // Every other setting, including bounds, format and quality, comes from ImageConfig's
        // defaults.
        ImageConfig config = new ImageConfig();
        config.fileName = path;
        config.savePath = savePath;
        processImage(config);
    }

    /**
     * 把图片缩小到默认的最大尺寸之内
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ImageConfig config = new ImageConfig();
        int width = getResizedDimension(config.maxWidth, config.maxHeight, bitmap.getWidth(), bitmap.getHeight());
        int height = getResizedDimension(config.maxHeight, config.maxWidth, bitmap.getHeight(), bitmap.getWidth());
        // Returns the same instance when no shrinking is needed; unlike processImage, the input is
        // never recycled here.
        if (width >= bitmap.getWidth() && height >= bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 按比例计算缩放后一边的长度。maxPrimary、maxSecondary 为 0 表示不限制
     */
    public static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        // With both limits 0, the side is returned unchanged.
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        if (maxPrimary == 0) {
            // Only the other side is bounded, so this side scales by the same factor. For a max
            // secondary of 600 and actual sides 1600 and 1200, the ratio is 0.5 and the result
            // 800.
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }
        if (maxSecondary == 0) {
            return maxPrimary;
        }
        // Tries the full primary limit, then shrinks it if the aspect ratio would push the other
        // side past its limit.
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    /**
     * 不小于目标尺寸的最大2的幂采样率
     */
    public static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        // Takes the smaller of the two ratios, then doubles n while twice n still fits. For 4000
        // by 3000 to 1000 by 1000, the ratios are 4 and 3, so n goes from 1 to 2 and stops, since
        // 4 exceeds 3. Any ratio below 2 gives 1.
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }
}
