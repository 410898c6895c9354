/*
 * Handles taps on the grid's add tile. It refuses once the adapter holds nine images; otherwise it
 * caps the shared picker at the free slots and opens photo selection through the fragment's
 * activity.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.util.ToastUtils;

class AddImageClickListener implements View.OnClickListener {

	final PublishImageAdapter adapter;

	AddImageClickListener(PublishImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.items.size() == 9) {
			ToastUtils.showToast("最多只能添加 9 张图片");
		} else {
			// With 4 images held the picker allows 9 - 4 = 5 more, so one pick can never push the
			// total past nine.
			adapter.picker.setMaxCount(9 - adapter.items.size());
			adapter.fragment.getMainActivity().selectPhoto(adapter.picker);
		}
	}
}
