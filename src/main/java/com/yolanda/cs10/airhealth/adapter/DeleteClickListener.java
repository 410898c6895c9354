/*
 * Passes a delete-button tap to the adapter, using the position that getView stored in the
 * button's tag; the adapter then shows a confirmation dialog.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final PublishImageAdapter adapter;

	DeleteClickListener(PublishImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int index = (Integer) view.getTag();
		adapter.deleteItem(index);
	}
}
