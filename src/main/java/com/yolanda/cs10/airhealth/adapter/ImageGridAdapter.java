/*
 * Shows a list of images as fixed-size grid thumbnails, one per list entry. getView builds a new
 * ImageView on every call and ignores convertView. It center-crops the view and loads the image's
 * thumbnail URL, with image_default as the placeholder.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.YolandaImage;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

/**
 * 展现网格图片
 */
public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List<YolandaImage> images;

	public ImageGridAdapter(Context context, List<YolandaImage> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// dp2px turns 80 dp into pixels for the screen density. AbsListView.LayoutParams is the
		// params type that children of a grid or list take.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(DensityUtil.dp2px(80), DensityUtil.dp2px(80));
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(param);
		YolandaImage image = images.get(position);
		ImageUtils2.displayImageWithPlaceholder(image.getThumbUrl(), imageView, R.drawable.image_default);
		return imageView;
	}
}
