/*
 * Backs the grid of images being attached to a post, with the image tiles first and one add tile
 * last. Each new path becomes an ImageItem whose compress, prepare and upload tasks run on the
 * shared executor. Tile views are cached by path, so later refreshes reach the same views. Before
 * publishing, callers check isAllUploaded or getUploadedUrls. release shuts down the executor and
 * marks every item released.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PublishImageAdapter extends BaseAdapter {

	private Context context;

	List<ImageItem> items;

	/**
	 * Five core threads with an unbounded queue: ThreadPoolExecutor only adds threads past the
	 * core count when the queue rejects a task, so extra tasks wait in the queue.
	 */
	ExecutorService executor = new ThreadPoolExecutor(5, 9, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

	/**
	 * One view per image path, so a tile stays bound to its item and convertView is never used for
	 * image positions.
	 */
	Map<String, View> viewCache;

	View.OnClickListener deleteListener = new DeleteClickListener(this);

	View.OnClickListener itemClickListener = new ImageClickListener2(this);

	View.OnClickListener addClickListener = new AddImageClickListener(this);

	BaseFragment fragment;

	ImagePickOptions picker;

	/**
	 * The field initializers have already built the executor, so an initial image can start
	 * processing here, before picker and viewCache are created.
	 */
	public PublishImageAdapter(BaseFragment baseFrame, GridView grid, String prepareImage) {
		context = baseFrame.getActivity();
		fragment = baseFrame;
		items = new ArrayList<ImageItem>();
		if (prepareImage != null) {
			List<String> paths = new ArrayList<String>();
			paths.add(prepareImage);
			addImages(paths);
		}
		picker = new PhotoPickTask(this);
		// The limit starts at nine; the add listener lowers it to the number of free slots before
		// each pick.
		picker.setMaxCount(9);
		picker.setMultiMode(true);
		viewCache = new HashMap<String, View>();
	}

	void deleteItem(int position) {
		DialogFactory.showCustomDialog(fragment.getActivity(), new DeleteImageTask(this, position));
	}

	/**
	 * Each new path is checked against every item already held, including items added earlier in
	 * the same call. For example, with a already held and paths [a, b, a], only b is added and the
	 * toast reports 2 duplicates.
	 */
	public void addImages(List<String> paths) {

		int duplicateCount = 0;

		for (int i = 0; i < paths.size(); i++) {
			String path = paths.get(i);
			boolean duplicated = false;
			for (int j = 0; j < items.size(); j++) {
				if (items.get(j).path.equals(path)) {
					duplicated = true;
					break;
				}
			}
			if (duplicated) {
				duplicateCount++;
			} else {
				ImageItem item = new ImageItem(this);
				item.path = path;
				items.add(item);
				executor.submit(item.compressTask);
			}
		}
		// The grid is notified once, after all additions.
		notifyDataSetChanged();
		if (duplicateCount > 0) {
			ToastUtils.showToast("有 " + duplicateCount + " 张图片重复");
		}
	}

	/**
	 * Returns true for an empty grid, because the loop never runs.
	 */
	public boolean isAllUploaded() {
		boolean eachUploaded = true;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).state != ImageItem.SUCCESS) {
				eachUploaded = false;
				break;
			}
		}
		return eachUploaded;
	}

	/**
	 * Returns null as soon as any item has not finished uploading. A non-null result holds one URL
	 * per image in grid order, and is empty when there are no images.
	 */
	public List<String> getUploadedUrls() {
		List<String> uploadedUrls = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).state == ImageItem.SUCCESS) {
				uploadedUrls.add(items.get(i).remoteUrl);
			} else {
				uploadedUrls = null;
				break;
			}
		}
		return uploadedUrls;
	}

	/**
	 * Lists every item whatever its state, in grid order, so a tile's position indexes its own
	 * file.
	 */
	public List<String> getFileUrls() {
		List<String> uploadedUrls = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			uploadedUrls.add("file://" + items.get(i).path);
		}
		return uploadedUrls;
	}

	public int getImageCount() {
		return items.size();
	}

	/**
	 * shutdown still lets queued tasks run, but the items reset below fail every ERROR check, and
	 * the upload listener stops retrying once the executor is shut down.
	 */
	public void release() {
		if (!executor.isShutdown()) {
			executor.shutdown();
		}
		for (ImageItem item : items) {
			item.reset();
		}
		viewCache.clear();
	}

	@Override
	public int getCount() {
		// The extra position is the add tile. It stays even at nine images, where tapping it only
		// shows the limit toast.
		return items.size() + 1;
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
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the add tile in the last position; type 1 is an image tile.
		return position == items.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (position < items.size()) {
			ImageItem item = items.get(position);
			view = viewCache.get(item.path);
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.published_topic_image_item, parent, false);
				viewCache.put(item.path, view);
				item.deleteButton = (ImageButton) view.findViewById(R.id.deleteBtn);
				item.imageView = (ImageView) view.findViewById(R.id.imageIv);
				item.progressText = (TextView) view.findViewById(R.id.progressTv);
				item.deleteButton.setOnClickListener(deleteListener);
				view.setTag(item);
				view.setOnClickListener(itemClickListener);
			}
			// Positions shift after deletions, so the tag is refreshed on every bind.
			item.deleteButton.setTag(position);
			// Failed items have no case here, so their tile keeps whatever ItemViewRefresher last
			// drew.
			switch (item.state) {
				case ImageItem.NONE:
					item.progressText.setVisibility(View.VISIBLE);
					item.imageView.setImageResource(R.drawable.image_default);
					break;
				case ImageItem.COMPRESS:
					item.progressText.setVisibility(View.VISIBLE);
					item.imageView.setImageBitmap(item.bitmap);
					break;
				case ImageItem.UPLOAD:
					item.progressText.setVisibility(View.VISIBLE);
					item.progressText.setText(item.progress + "");
					item.imageView.setImageBitmap(item.bitmap);
					break;
				case ImageItem.SUCCESS:
					item.progressText.setVisibility(View.GONE);
					item.imageView.setImageBitmap(item.bitmap);
					break;
			}
		} else {
			// The add tile is a new 60dp center-cropped image view on each call.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil.dpToPx(60), DensityUtil.dpToPx(60));
			view = new ImageView(context);
			((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
			((ImageView) view).setImageResource(R.drawable.air_topic_add);
			view.setLayoutParams(params);
			view.setOnClickListener(addClickListener);
		}
		return view;
	}
}
