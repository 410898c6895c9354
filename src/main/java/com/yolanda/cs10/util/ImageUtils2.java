/*
 * Gathers image helpers: bitmap decoding with downsampling, pixel-by-pixel recoloring with the
 * theme color or a given color, Universal Image Loader setup and display with avatar placeholders,
 * file uploads that need a per-bucket token, and saving a bitmap as PNG. initImageLoader has to
 * run before the display methods, since it initializes the ImageLoader singleton and sets the
 * shared displayOptions. Uploads read uploadTokens; when a bucket has no token they call
 * fetchUploadToken with a follow-up task instead of uploading at once. The recoloring methods only
 * read the source through getPixel and return a new bitmap.
 */
package com.yolanda.cs10.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.PathConstants;
import com.yolanda.cs10.common.PhotoHandler;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.common.view.WebProgress;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class ImageUtils2 {

    // 默认图片加载设置
    private static DisplayImageOptions displayOptions;

    /**
     * Upload tokens keyed by bucket name; a missing entry makes the upload methods request a token
     * instead of uploading.
     */
    static Map<String, String> uploadTokens = new Hashtable<String, String>();
    public static String cdnBaseUrl = "http://cdn.example/";

    /**
     * 计算图片实际放大倍数
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Height is compared with reqHeight and width with reqWidth; e.g. a 4000x3000 bitmap with
        // 500x500 requested has halves 2000 and 1500, the loop doubles 1 to 2 to 4 and stops when
        // 1500/4 = 375 is no longer above 500, giving 4 (a 1000x750 decode). Images already within
        // the request keep 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes the resource with default options, then recolors it through tintWithAppColor.
     */
    public static Bitmap decodeThemedResource(int res) {
        Bitmap bmp = BitmapFactory.decodeResource(BaseApp.getInstance()
                .getResources(), res);
        return tintWithAppColor(bmp);
    }

    public static Bitmap decodeTintedResource(int res, int color) {
        Bitmap bmp = BitmapFactory.decodeResource(BaseApp.getInstance()
                .getResources(), res);
        return tintBitmap(bmp, color);
    }

    public static Bitmap tintWithAppColor(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        // Pixels with alpha 0 are skipped and stay 0, fully transparent, in the new array; every
        // other pixel keeps its own alpha but takes the theme's RGB, so 0x80FF0000 becomes the
        // theme color at alpha 0x80.
        int[] pixels = new int[width * height];
        int color = BaseApp.getThemeColor();
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int colorPixel = src.getPixel(i, j);
                int a = Color.alpha(colorPixel);
                if (a > 0) {
                    // Stored row-major (x + y * width), the layout createBitmap(int[], ...) reads,
                    // even though the loops walk column by column.
                    pixels[i + j * width] = Color.argb(a, r, g, b);
                }
            }
        }

        Bitmap dest = Bitmap.createBitmap(pixels, width, height,
                src.getConfig());
        return dest;
    }

    /**
     * Sizes are truncated, so a 101x51 bitmap at scale 0.5 becomes 50x25; filtering is on for
     * smoother resampling.
     */
    public static Bitmap scaleBitmap(Bitmap src, float scale) {
        int width = (int) (src.getWidth() * scale);
        int height = (int) (src.getHeight() * scale);
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Same transform as tintWithAppColor but with the caller's color; only that color's RGB is
     * used and its alpha is ignored.
     */
    public static Bitmap tintBitmap(Bitmap src, int color) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int colorPixel = src.getPixel(i, j);
                int a = Color.alpha(colorPixel);
                if (a > 0) {
                    pixels[i + j * width] = Color.argb(a, r, g, b);
                }
            }
        }

        Bitmap dest = Bitmap.createBitmap(pixels, width, height,
                src.getConfig());
        return dest;
    }

    public static Bitmap decodeSampledStream(InputStream source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without building a bitmap.
        BitmapFactory.decodeStream(source, null, options);

        // Screen density in dpi, e.g. a density of 3.0 gives 3.0 * 160 = 480.
        int density = (int) (DensityUtil.density * DisplayMetrics.DENSITY_DEFAULT);
        int width = DensityUtil.screenWidth;
        int height = DensityUtil.screenHeight;
        options.inSampleSize = ImageUtils2.calculateInSampleSize(options, width,
                height);

        // 设置图片的密度
        double scaleX = options.outWidth / (double) width;
        double scaleY = options.outHeight / (double) height;
        double scale = scaleX > scaleY ? scaleX : scaleY;
        options.inScaled = true;
        // The decoder scales by inTargetDensity / inDensity = 1 / scale, so the longer relative
        // axis fits the screen: a 2160x3840 image on a 1080x1920 screen at 480 dpi gets sample
        // size 1, scale 2 and inDensity 960, and comes out 1080x1920. An image smaller than the
        // screen gets a scale below 1 and is enlarged.
        options.inDensity = (int) (scale * density);
        options.inTargetDensity = density;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(source, null, options);
    }

    public static Bitmap decodeSampledFile(String path, int maxWidth,
                                           int maxHeight) {
        Bitmap bit = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置此参数 只读取图片尺寸
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, opts);
        int oldWidth = opts.outWidth;
        int oldHeight = opts.outHeight;
        // Target width and height come from PhotoHandler, called with the width and height
        // arguments swapped for the second dimension; the final decodeFile returns null if the
        // file cannot be decoded.
        int dstWidth = PhotoHandler.getResizedDimension(maxWidth, maxHeight, oldWidth,
                oldHeight);
        int dstHeight = PhotoHandler.getResizedDimension(maxHeight, maxWidth, oldHeight,
                oldWidth);
        // 再次设置此参数 获取图片数据
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = PhotoHandler.findBestSampleSize(oldWidth, oldHeight,
                dstWidth, dstHeight);
        bit = BitmapFactory.decodeFile(path, opts);
        return bit;
    }

    /**
     * 清空imageloader的缓存
     */
    public static void clearImageCache() {
        // Clears only the in-memory cache; images in the disk cache stay.
        ImageLoader.getInstance().getMemoryCache().clear();
    }

    static public void initImageLoader(Context context) {
        // Loads run at below-normal thread priority, newest request first (LIFO), keep one
        // in-memory size per image, and use a 50 MiB (52,428,800 byte) disk cache with files named
        // by the MD5 of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .writeDebugLogs()
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).build();
        // Turns off the library's global debug and general log output.
        com.nostra13.universalimageloader.utils.L.writeDebugLogs(false);
        com.nostra13.universalimageloader.utils.L.writeLogs(false);
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        // Shared options for displayImage: memory and disk caching with ALPHA_8 as the decode
        // config; until this line runs, displayImage passes null options.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.ALPHA_8)
                .build();
    }

    public static void uploadFileWithDialog(final ActivityHost host,
                                            final String uploadType, final File file,
                                            final SimpleCallback<String> callback) {
        String bucket;
        // A blank upload type falls back to the "yolanda" bucket, and tokens are looked up by that
        // bucket name.
        if (StringUtils.isBlank(uploadType)) {
            bucket = "yolanda";
        } else {
            bucket = uploadType;
        }
        String token = uploadTokens.get(bucket);
        if (token == null) {
            // No cached token: a token is requested and FileUploadTask is passed as the block for
            // the token request, so nothing is uploaded on this call.
            fetchUploadToken(bucket, new FileUploadTask(host, bucket, file, callback));
        } else {
            com.zallario.option.UploadManager client = new com.zallario.option.UploadManager();
            // The progress dialog opens before the upload starts; UploadHashListener is given the
            // caller's callback.
            WebProgress.createDialog(host.getBaseActivity());
            WebProgress.setLoadingStr("uploading...");

            client.put(file, null, token, new UploadHashListener(callback),
                    new com.zallario.option.UploadOptions(null, null, false, new NoopProgressListener(), null));
        }
    }

    public static void displayCircleAvatar(Circle circle, ImageView view) {
        displayImageWithPlaceholder(circle.getAvatar(), view, R.drawable.avatar_circle);
    }

    // 按角色类型和性别选择默认头像
    public static void displayMemberAvatar(Member member, ImageView view) {
        int gender = member.getGender();
        // Placeholder choice: roleType 2 wins over gender; otherwise gender 1 gives avatar_man, 0
        // avatar_woman and any other value avatar_default, e.g. roleType 1 with gender 0 shows
        // avatar_woman.
        int defaultRes = member.getRoleType() == 2 ? R.drawable.avatar_circle
                : gender == 1 ? R.drawable.avatar_man
                : gender == 0 ? R.drawable.avatar_woman : R.drawable.avatar_default;
        displayImageWithPlaceholder(member.getAvatar(), view, defaultRes);
    }

    public static void displayTopicAvatar(Topic topic, ImageView view) {
        int gender = topic.getGender();
        // Same placeholder rule as displayMemberAvatar, applied to the topic's roleType, gender
        // and avatar URL.
        int defaultRes = topic.getRoleType() == 2 ? R.drawable.avatar_circle
                : gender == 1 ? R.drawable.avatar_man
                : gender == 0 ? R.drawable.avatar_woman : R.drawable.avatar_default;
        displayImageWithPlaceholder(topic.getAvatarUrl(), view, defaultRes);
    }

    public static void displayUserAvatar(User user, ImageView view) {
        // A null user leaves the view as it is; no placeholder is set.
        if (user != null) {
            int gender = user.getGender();
            // userType 3 is checked after roleType 2 but before gender, so roleType 2 with
            // userType 3 gets avatar_circle, while roleType 1 with userType 3 gets avatar_baby.
            int defaultRes = user.getRoleType() == 2 ? R.drawable.avatar_circle
                    : user.getUserType() == 3 ? R.drawable.avatar_baby
                    : gender == 1 ? R.drawable.avatar_man
                    : gender == 0 ? R.drawable.avatar_woman : R.drawable.avatar_default;
            displayImageWithPlaceholder(user.getAvatar(), view, defaultRes);
        }
    }

    public static void uploadFile(final String uploadType, final File file,
                                  final SimpleCallback<String> callback) {
        String bucket;
        if (StringUtils.isBlank(uploadType)) {
            bucket = "yolanda";
        } else {
            bucket = uploadType;
        }
        String token = uploadTokens.get(bucket);
        if (token == null) {
            // Without a token the upload is deferred: UploadTask2 is passed as the block for the
            // token request.
            fetchUploadToken(bucket, new UploadTask2(bucket, file, callback));
        } else {
            // Same token flow as uploadFileWithDialog but with no dialog; the caller's callback
            // goes both to HashUploadListener and to ActionSheetListener, the progress listener.
            com.zallario.option.UploadManager client = new com.zallario.option.UploadManager();
            client.put(file, null, token, new HashUploadListener(callback),
                    new com.zallario.option.UploadOptions(null, null, false, new ActionSheetListener(callback), null));
        }
    }

    public static void fetchUploadToken(String uploadType) {
        // Requests a token with no follow-up block; the Runnable cast picks the two-argument
        // overload.
        fetchUploadToken(uploadType, (Runnable) null);
    }

    public static void fetchUploadToken(String uploadType, final Runnable block) {
        AjaxParams params = new AjaxParams();
        // The bucket name is sent as upload_type, and TokenRequest gets both the bucket and the
        // block to handle the reply.
        params.put("upload_type", uploadType);
        // Token
        Http.put("v5/commons/get_upload_token.json",
                params, new TokenRequest(uploadType, block));
    }

    public static Bitmap decodeInvertedResource(int res) {
        Bitmap bmp = BitmapFactory.decodeResource(BaseApp.getInstance()
                .getResources(), res);
        return invertTint(bmp);
    }

    public static Bitmap invertTint(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        int color = BaseApp.getThemeColor();
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int colorPixel = src.getPixel(i, j);
                int a = Color.alpha(colorPixel);
                // Alpha is inverted and every pixel is written, so opaque areas become transparent
                // and transparent areas become solid theme color; alpha 64 becomes 191.
                a = 255 - a;
                pixels[i + j * width] = Color.argb(a, r, g, b);
            }
        }

        Bitmap dest = Bitmap.createBitmap(pixels, width, height,
                src.getConfig());
        return dest;
    }

    public static void displayImage(final String url, final ImageView i) {
        // Relies on displayOptions, which initImageLoader sets.
        ImageLoader.getInstance().displayImage(url, i, displayOptions);
    }

    public static void displayImageWithPlaceholder(String url, ImageView view, int defaultRes) {
        // Built per call, with one resource for loading, empty URI and failure;
        // resetViewBeforeLoading clears the view first, so a reused ImageView does not keep
        // showing its previous image while loading.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).resetViewBeforeLoading(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ALPHA_8)
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    public static void displayImageWithProgress(String url, ImageView view, ProgressBar bar) {
        // checkSize true lets the loader take the target size from the view's actual size, while
        // the wrapper reports CROP.
        CropImageAware imageAware = new CropImageAware(view, true);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).resetViewBeforeLoading(true)
                .imageScaleType(url != null && url.startsWith("file://") ? com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2 : com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE).build();
        // ThumbnailLoadListener is given the progress bar, url and view for the load events.
        ImageLoader.getInstance().displayImage(url, imageAware, options, new ThumbnailLoadListener(bar, url, view));
    }

    public static void displayLocalImage(String url, final ImageView image) {
        displayImage("file://" + url, image);
    }

    public static Bitmap tintKeepWhite(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        int color = BaseApp.getThemeColor();
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int colorPixel = src.getPixel(i, j);
                // Only exact opaque white is copied through; white with any transparency, and
                // fully transparent pixels, are rewritten with the theme RGB at their own alpha.
                if (colorPixel == 0xFFFFFFFF) {
                    pixels[i + j * width] = colorPixel;
                } else {
                    int a = Color.alpha(colorPixel);
                    pixels[i + j * width] = Color.argb(a, r, g, b);
                }
            }
        }

        Bitmap dest = Bitmap.createBitmap(pixels, width, height,
                src.getConfig());
        return dest;
    }

    // 将除黑色以外的部分全部渲染成主题色
    public static Bitmap tintKeepBlack(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        int color = BaseApp.getThemeColor();
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int colorPixel = src.getPixel(i, j);
                // Exact opaque black 0xFF000000 is the only color copied through; a near-black
                // such as 0xFF010101 is recolored.
                if (colorPixel == 0xFF000000) {
                    pixels[i + j * width] = colorPixel;
                } else {
                    int a = Color.alpha(colorPixel);
                    pixels[i + j * width] = Color.argb(a, r, g, b);
                }
            }
        }

        Bitmap dest = Bitmap.createBitmap(pixels, width, height,
                src.getConfig());
        return dest;
    }

    public static File saveBitmapToTempFile(Bitmap bm) {
        if (bm != null) {
            // Always writes to the one fixed path PathConstants.qqHeadPath, so each call replaces
            // the file that an earlier call returned.
            File scFile = new File(PathConstants.qqHeadPath);

            if (scFile.exists())
                scFile.delete(); // 若存在同名的文件，先删除他

            FileOutputStream strm = null;
            boolean saved = false;

            try {
                strm = new FileOutputStream(scFile);
                // PNG is lossless, so the quality of 90 has no effect; ok holds compress's own
                // success result.
                boolean ok = bm.compress(Bitmap.CompressFormat.PNG, 90, strm);

                strm.flush();
                saved = ok;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (strm != null) {
                    try {
                        strm.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Null for a null bitmap or when writing the file fails.
            return saved ? scFile : null;
        } else {
            return null;
        }
    }
}
