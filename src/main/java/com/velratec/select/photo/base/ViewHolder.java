/*
 * Rows are inflated once and then reused. get either inflates a new row tagged with a fresh
 * holder, or takes the holder back from a recycled row and updates its position. findView caches
 * each child it finds by id in a SparseArray, so later binds skip findViewById. setImage tags the
 * ImageView with the path before it starts an ImageLoadTask, and the task applies its bitmap only
 * if that tag still matches when it finishes.
 */
package com.velratec.select.photo.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * Holds the views of one list row (kept as the row's tag). setImage loads a local image file
 * off the main thread, scaled down to about the view's size; getFileName is the name of the
 * file last set.
 */
public class ViewHolder {

    /**
     * Decode target, in pixels, for each side the ImageView reports as 0 because it has not been
     * laid out yet.
     */
    private static final int DEFAULT_SIZE = 200;

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int position;
    private String filePath;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    /**
     * A non-null convertView must be a row inflated here, because its tag is cast to ViewHolder;
     * context and layoutId are only used when a new row is inflated.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setImage(int viewId, String path) {
        filePath = path;
        ImageView imageView = (ImageView) findView(viewId);
        // The tag is set before the task starts; a task from an earlier bind of this recycled view
        // then finds another path here and drops its bitmap.
        imageView.setTag(path);
        new ImageLoadTask(imageView, path).execute();
        return this;
    }

    public String getFileName() {
        return filePath == null ? null : new File(filePath).getName();
    }

    /**
     * The first pass reads only the bounds. The sample size doubles while one more halving still
     * leaves both sides at least the requested size. Example: a 4000x3000 image for 200x200 goes
     * 2, 4, 8 and stops because 3000/16 = 187 < 200, so it decodes at 1/8, about 500x375.
     */
    static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes one file for one ImageView. The view's tag is the path it waits for, so a row
     * recycled for another image drops the stale result.
     */
    static class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
        final ImageView imageView;
        final String path;
        final int width;
        final int height;

        ImageLoadTask(ImageView imageView, String path) {
            this.imageView = imageView;
            this.path = path;
            // Read when the task is built, on the caller's thread.
            this.width = imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_SIZE;
            this.height = imageView.getHeight() > 0 ? imageView.getHeight() : DEFAULT_SIZE;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return decodeFile(path, width, height);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap, from a file that could not be decoded, or a tag that now names
            // another path leaves the view unchanged.
            if (bitmap != null && path.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
