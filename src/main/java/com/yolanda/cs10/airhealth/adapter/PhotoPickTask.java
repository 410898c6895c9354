/*
 * Picker options whose result hook hands the chosen file paths to the adapter, which skips
 * duplicates and starts processing the rest.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.photo.PlainImageOptions;

class PhotoPickTask extends PlainImageOptions {

	final PublishImageAdapter adapter;

	PhotoPickTask(PublishImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void loadImage() {
		adapter.addImages(resultPaths);
	}
}
