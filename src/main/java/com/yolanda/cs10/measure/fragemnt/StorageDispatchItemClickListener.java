/*
 * Item click handler for the storage dispatch dialog. The clicked row picks a user from the
 * dialog's user list, and the records selected in its adapter are dispatched to that user.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.measure.MeasureRecord;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class StorageDispatchItemClickListener implements AdapterView.OnItemClickListener {

	private final StorageDataDispatchDialog dialog;

	StorageDispatchItemClickListener(StorageDataDispatchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final List<MeasureRecord> dataList = dialog.measureDataAdapter.getSelectedData();
		// With nothing selected, a toast asks for a selection and the position is never used to
		// look up a user.
		if (dataList.size() == 0) {
			ToastUtils.showToast(R.string.your_has_not_choose_need_to_storage_data);
		} else {
			User user = dialog.userList.get(position);
			dialog.dispatchStorageData(user, dataList);
		}
	}

}
