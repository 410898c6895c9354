/*
 * Lists the cached measure records as rows showing date, weight and a checkbox, and keeps the
 * user's picks in a separate list. A tap on a row toggles that record in the selection and
 * redraws, so each checkbox is rebuilt from the selection on every bind. Selection tests use
 * MeasureRecord equality (contains, remove, retainAll), so two equal records count as one pick.
 */
package com.yolanda.cs10.measure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.measure.MeasureRecord;
import com.yolanda.cs10.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 秤上缓存的测量记录列表，点击一条记录选中或取消选中。
 * The list is shared with StorageData, so records removed there disappear after refresh.
 */
public class MeasureDataAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	/**
	 * The caller's own list, not a copy: getCount and getView read it live, so changes the caller
	 * makes show on the next redraw.
	 */
	private List<MeasureRecord> records;
	/**
	 * 选中的记录
	 */
	private List<MeasureRecord> selectedRecords = new ArrayList<MeasureRecord>();

	public MeasureDataAdapter(Context context, List<MeasureRecord> records) {
		this.context = context;
		this.records = records;
	}

	/**
	 * 获取选中的记录，返回的是副本
	 */
	public List<MeasureRecord> getSelectedData() {
		return new ArrayList<MeasureRecord>(selectedRecords);
	}

	/**
	 * 数据变化后去掉已不在列表中的选中记录
	 */
	public void refresh() {
		// Keeps only picks still present, by equals: with picks {A, B} and records {B, C}, the
		// picks become {B}. It does not call notifyDataSetChanged itself.
		selectedRecords.retainAll(records);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts when records are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Rows are recycled; a new one is inflated only when none is offered.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.storage_data_item, parent, false);
		}
		MeasureRecord record = records.get(position);
		TextView dateTv = (TextView) view.findViewById(R.id.storageDateTv);
		TextView weightTv = (TextView) view.findViewById(R.id.storageWeightTv);
		CheckBox selectCb = (CheckBox) view.findViewById(R.id.storageSelectCb);
		// A record without a date shows an empty date field.
		dateTv.setText(record.date == null ? "" : DateUtils.format2(record.date, "yyyy-MM-dd HH:mm"));
		weightTv.setText(record.weight + "kg");
		// Set on every bind, because a recycled row would otherwise keep the previous record's
		// check state.
		selectCb.setChecked(selectedRecords.contains(record));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MeasureRecord record = records.get(position);
		if (selectedRecords.contains(record)) {
			selectedRecords.remove(record);
		} else {
			selectedRecords.add(record);
		}
		// Redraws so the toggled row's checkbox matches the selection.
		notifyDataSetChanged();
	}
}
