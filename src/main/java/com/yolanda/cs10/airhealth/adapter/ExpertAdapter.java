/*
 * Turns a list of Expert records into list rows, and can add one extra row at the end that shows a
 * centered add image. When addMode is 0 the row count is the expert count plus one, and the extra
 * row sits at index experts.size(). For example, 3 experts give 4 rows, with the add row at
 * position 3. Rows for experts are inflated from a layout and then filled with name, avatar, type
 * image and star score. getItemViewType and getViewTypeCount keep the two kinds of row apart, so a
 * recycled add row is never passed in to be bound as an expert row.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.view.ExpertStarView;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

/**
 * 关联专家adapter
 * 
 */
public class ExpertAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	Context context;
	List<Expert> experts;
	/**
	 * Only the first entry is read, as the placeholder while the expert's type image loads.
	 */
	private int[] expertTypeIcons = new int[] { R.drawable.air_health_expert_type_0, R.drawable.air_health_expert_type_1,
			R.drawable.air_health_expert_type_2, R.drawable.air_health_expert_type_3 };
	private int addMode;

	public ExpertAdapter(Context context, List<Expert> experts, int addMode) {
		this.context = context;
		this.experts = experts;
		this.addMode = addMode;
	}

	@Override
	public int getCount() {
		// Any other addMode shows the experts only, with no trailing add row.
		return addMode == 0 ? experts.size() + 1 : experts.size();
	}

	@Override
	public Object getItem(int position) {
		// The add row has no backing expert, so it maps to null.
		return position >= experts.size() ? null : experts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// With the add row present, expert rows are type 1 and the add row is type 0; without it,
		// every row is type 0.
		return (addMode == 0 && position != experts.size()) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return addMode == 0 ? 2 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Every row gets a fixed height of 80dp across the full list width.
			int height = DensityUtil.dipToPx(80.0F);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
			if (position < experts.size()) {
				convertView = LayoutInflater.from(context).inflate(R.layout.my_expert_item_view, null);
			} else {
				// The add row is built in code rather than inflated: a FrameLayout holding a
				// horizontally centered image.
				convertView = new FrameLayout(context);
				convertView.setLayoutParams(params);
				ImageView image = new ImageView(context);
				image.setImageResource(R.drawable.air_health_expert_add);
				image.setScaleType(ScaleType.CENTER);
				FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				imageParams.gravity = Gravity.CENTER_HORIZONTAL;
				((FrameLayout) convertView).addView(image, imageParams);
			}
			convertView.setLayoutParams(params);
		}
		// Binding runs on new and recycled views alike, but only for expert positions, because the
		// add row has nothing to fill.
		if (position < experts.size()) {
			TextView nameView = (TextView) convertView.findViewById(R.id.nameTv);
			ImageView avatarView = (ImageView) convertView.findViewById(R.id.avatarIv);
			ImageView typeView = (ImageView) convertView.findViewById(R.id.typeIv);
			ExpertStarView starView = (ExpertStarView) convertView.findViewById(R.id.starView);
			Expert expert = experts.get(position);
			nameView.setText(expert.getName());
			ImageUtils2.displayImageWithPlaceholder(expert.getAvatar(), avatarView, R.drawable.avatar_default);
			ImageUtils2.displayImageWithPlaceholder(expert.getExpertTypeUrl(), typeView, expertTypeIcons[0]);
			starView.setScore(expert.getStarScore());
		}
		return convertView;
	}

}
