/*
 * Renders views into bitmaps, stamps a logo near the top-right corner and writes the result as a
 * PNG to a temp path. It returns that path, or null if opening or closing the file fails.
 * saveViewAsImage and saveViewWithLogo handle a single view, with the tinted logo or a given one.
 * saveViewsAsImage stacks several views vertically on white with the untinted logo.
 * overlayWatermark recycles the mark it receives, so a logo bitmap must not be reused after it is
 * passed in.
 */
package com.yolanda.cs10.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.ImagePickOptions;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScreenshotUtils {
	public static Bitmap getShareLogo() {
		Bitmap logo = BitmapFactory.decodeResource(BaseApp.getInstance().getResources(), R.drawable.share_logo_white);
		return logo;
	}

	/**
	 * Copies bitmap onto a new ARGB_8888 bitmap of the same size. It then draws mark with its
	 * right edge 10 dp from the right side and its top 22 dp down. Example: a 1080 px wide image
	 * with a 200 px mark at 3 px per dp gives left = 1080 − 200 − 30 = 850. The source bitmap is
	 * left as is.
	 */
	public static Bitmap overlayWatermark(Bitmap bitmap, Bitmap mark) {

		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);

		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(bitmap, 0, 0, null);
		int left = bitmap.getWidth() - mark.getWidth() - DensityUtil.dpToPx(10.0F);

		canvas.drawBitmap(mark, left, DensityUtil.dpToPx(22.0F), null);
		// 保存
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		// 回收资源
		mark.recycle();
		return newBitmap;
	}

	public static String saveViewAsImage(View view) {
		return saveViewWithLogo(view, getWatermarkLogo());
	}

	public static String saveViewWithLogo(View view, Bitmap logo) {
		// Uses the view's current laid-out size; a view with zero width or height makes
		// createBitmap throw.
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Config.ARGB_8888);
		Canvas c = new Canvas(b);
		view.draw(c);
		// A null logo leaves the snapshot without a watermark.
		if (logo != null) {
			b = overlayWatermark(b, logo);
		}

		String tmpFile = ImagePickOptions.createTempPath();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tmpFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		if (fos != null) {
			// PNG is lossless, so the quality argument 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, fos);
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		// Null is returned if the file could not be written.
		return tmpFile;
	}

	/**
	 * Output width is the last view's width. Height is the sum of each view's height plus its top
	 * and bottom padding. Example: views 300 and 200 px tall with 10 px padding on each side give
	 * 320 + 220 = 540 px. An empty list gives width 0, which makes createBitmap throw.
	 */
	public static String saveViewsAsImage(ArrayList<View> views) {
		Bitmap b;
		int width = 0;
		int height = 0;
		for (int i = 0; i < views.size(); i++) {
			width = views.get(i).getWidth();
			height += views.get(i).getHeight() + views.get(i).getPaddingTop() + views.get(i).getPaddingBottom();
		}
		b = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		b.eraseColor(Color.WHITE);// 必须设置为 白色可以默认成黑色
		Canvas c = new Canvas(b);
		for (int i = 0; i < views.size(); i++) {
			// translate() is cumulative, so only this step's offset is applied
			int baseHeight = 0;
			baseHeight = baseHeight + views.get(i).getPaddingTop() + views.get(i).getPaddingBottom();
			int baseHeight2 = 0;
			if (i > 0) {
				baseHeight2 = views.get(i - 1).getHeight();
			}
			// With the example above, view 0 is drawn at y = 20 and view 1 at 20 + 300 + 20 = 340,
			// ending exactly at the 540 px bottom.
			c.translate(0, baseHeight + baseHeight2);
			views.get(i).draw(c);
		}

		// Uses the untinted share logo, unlike saveViewAsImage.
		b = overlayWatermark(b, getShareLogo());

		String tmpFile = ImagePickOptions.createTempPath();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tmpFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		if (fos != null) {
			b.compress(Bitmap.CompressFormat.PNG, 100, fos);
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		return tmpFile;
	}

	/**
	 * Decodes the same resource as getShareLogo on every call and passes it through
	 * ImageUtils2.tintWithAppColor.
	 */
	public static Bitmap getWatermarkLogo() {
		Bitmap logo = BitmapFactory.decodeResource(BaseApp.getInstance().getResources(), R.drawable.share_logo_white);
		return ImageUtils2.tintWithAppColor(logo);
	}
}
