/*
 * A list adapter that shows measured records, each with its date, weight and a check box. The
 * check states live in a list parallel to the records and are only read here. A tap on a row goes
 * through CheckClickListener to onItemClick, which reports the flipped state to the listener; the
 * box changes only once the listener stores it and refreshes the list.
 */
package com.yolanda.cs10.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.DateUtils;

import java.util.List;

/**
 * 待分配的测量数据列表。checks[i] marks records.get(i); a tap asks the listener to flip it.
 */
public class DistributionDataAdapter extends BaseAdapter {

	private Context context;
	private List<MeasuredData> records;
	private List<Boolean> checks;
	private OnCheckChangeListener listener;

	public DistributionDataAdapter(Context context, List<MeasuredData> records, List<Boolean> checks) {
		this.context = context;
		this.records = records;
		// Both lists are kept as given and must stay the same length, since getView reads checks
		// at each record's position.
		this.checks = checks;
	}

	public void setOnCheckChangeListener(OnCheckChangeListener listener) {
		this.listener = listener;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.distribution_data_item, parent, false);
		}
		MeasuredData data = records.get(position);
		TextView dateTv = (TextView) view.findViewById(R.id.distributionDateTv);
		TextView weightTv = (TextView) view.findViewById(R.id.distributionWeightTv);
		CheckBox checkCb = (CheckBox) view.findViewById(R.id.distributionCheckCb);
		// A missing date shows as empty text.
		dateTv.setText(data.getDate() == null ? "" : DateUtils.format2(data.getDate(), "yyyy-MM-dd HH:mm"));
		weightTv.setText(data.getWeight() + "kg");
		checkCb.setChecked(checks.get(position));
		// A new click listener on each bind, so a recycled row reports its current position.
		view.setOnClickListener(new CheckClickListener(this, position));
		return view;
	}

	/**
	 * 点击某条数据
	 */
	void onItemClick(int position) {
		if (listener != null) {
			// The adapter does not change checks itself; it passes the opposite of the stored
			// state.
			listener.onCheckChanged(position, !checks.get(position));
		}
	}

	/**
	 * 数据选中状态改变的监听
	 */
	public interface OnCheckChangeListener {
		void onCheckChanged(int position, boolean checked);
	}
}
