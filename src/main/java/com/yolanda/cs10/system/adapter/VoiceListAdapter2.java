/*
 * Same option list as VoiceListAdapter, but with the sys_set_voice_normaltp_item layout and its
 * voiceName and selectView ids, recycled through VoiceListViewHolder2. Each SoundOption's selected
 * flag picks the check or normal icon. getOptions returns the live list, so changing flags and
 * then calling notifyDataSetChanged updates the icons.
 */
package com.yolanda.cs10.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.calc.SoundOption;

import java.util.List;

/**
 * 语音
 */
public class VoiceListAdapter2 extends BaseAdapter {

	private Context context;
	
	private List<SoundOption> options;
	
	public VoiceListAdapter2(Context context, List<SoundOption> options) {
		this.context = context;
		this.options = options;
	}
	
	public List<SoundOption> getOptions(){
		return options;
	}
	
	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoiceListViewHolder2 holder = null;
		
		// A null convertView means there is no row to recycle, so one is inflated and tagged with
		// a new holder; otherwise the tag already holds the holder.
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.sys_set_voice_normaltp_item, null);
			holder = new VoiceListViewHolder2();
			holder.nameText = (TextView) convertView.findViewById(R.id.voiceName);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.selectView);
			convertView.setTag(holder);
		}else{
			holder = (VoiceListViewHolder2) convertView.getTag();
		}
		// Every bind overwrites holder.option, the name and the icon, so a reused row never keeps
		// the state of the row it showed before.
		holder.option = options.get(position);
		holder.nameText.setText(holder.option.name);
		holder.selectIcon.setImageResource(holder.option.selected ? R.drawable.individuation_select_check : R.drawable.individuation_select_normal);
		return convertView;
	}

	

}
