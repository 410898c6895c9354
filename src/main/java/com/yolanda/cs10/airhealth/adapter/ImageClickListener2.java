/*
 * Handles taps on an image tile. A tile whose upload failed is queued for upload again; any other
 * tile opens the full-screen viewer over the local files of every image.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.airhealth.fragment.ShowBigImageFragment;

class ImageClickListener2 implements View.OnClickListener {

	final PublishImageAdapter adapter;

	ImageClickListener2(PublishImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		ImageItem item = (ImageItem) view.getTag();
		if (item != null) {
			if (item.state == ImageItem.FAILED) {
				adapter.executor.submit(item.uploadTask);
			} else {
				// The start index comes from the delete button's tag, which getView resets to the
				// current position on every bind. The index therefore still matches getFileUrls
				// after earlier images are deleted.
				adapter.fragment.turnTo(new ShowBigImageFragment()
						.setIndex((Integer) item.deleteButton.getTag())
						.setRemoteUrls(adapter.getFileUrls()));
			}
		}
	}
}
