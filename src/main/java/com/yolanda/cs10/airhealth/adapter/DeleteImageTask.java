/*
 * Confirmation dialog page for removing one picked image. The removal itself runs when
 * isCancelable is called; the title comes from a string resource.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;

class DeleteImageTask extends DialogPage {

	final PublishImageAdapter adapter;

	/**
	 * Position captured when the dialog was opened.
	 */
	final int index;

	DeleteImageTask(PublishImageAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public boolean isCancelable() {
		ImageItem item = adapter.items.get(index);
		// Resetting first marks the item ERROR, so its queued or running tasks stop at their next
		// check, and deletes its temporary compressed file.
		item.reset();
		adapter.items.remove(index);
		// Dropping the cached view by path means adding the same image again inflates a fresh
		// tile.
		adapter.viewCache.remove(item.path);
		adapter.notifyDataSetChanged();
		return super.isCancelable();
	}

	@Override
	public String getCustomTitle() {
		return BaseApp.getStringRes(R.string.delete_this_picture);
	}
}
