/*
 * Holds one picked image: its original and compressed paths, remote URL, progress, thumbnail and
 * tile views, and the tasks that move it along. Compress, prepare and upload run in that order on
 * the adapter's executor, and each queues the next. The refresh task redraws the tile. State is
 * volatile because worker threads and the main thread both read and write it.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

class ImageItem {

	// set once the item is released; pending tasks stop updating it
	static final int ERROR = -1;

	static final int NONE = 0;

	static final int COMPRESS = 1;

	static final int UPLOAD = 2;

	static final int SUCCESS = 3;

	static final int FAILED = 4;

	String path;

	String compressedPath;

	String remoteUrl;

	volatile int state;

	/**
	 * Upload percentage from 0 to 100, set by the upload listener.
	 */
	int progress;

	Bitmap bitmap;

	ImageButton deleteButton;

	ImageView imageView;

	TextView progressText;

	final PublishImageAdapter owner;

	Runnable refreshTask;

	Runnable compressTask;

	Runnable prepareUploadTask;

	Runnable uploadTask;

	/**
	 * Each task is created once per item, so the same Runnable objects are resubmitted on retry.
	 */
	ImageItem(PublishImageAdapter owner) {
		this.owner = owner;
		refreshTask = new ItemViewRefresher(this);
		compressTask = new CompressImageTask(this);
		prepareUploadTask = new ImageUploadPrepareTask(this);
		uploadTask = new ImageUploadTask(this);
	}

	/**
	 * Releases the item. ERROR makes every task, listener callback and refresh ignore it from then
	 * on; the temporary compressed file is deleted and the thumbnail reference is dropped.
	 */
	void reset() {
		state = ERROR;
		if (compressedPath != null) {
			File file = new File(compressedPath);
			if (file.exists()) {
				file.delete();
			}
		}
		if (bitmap != null) {
			bitmap = null;
		}
	}
}
