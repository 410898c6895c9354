/*
 * Same holder shape, used by VoiceListAdapter2 for its own layout.
 */
package com.yolanda.cs10.system.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.common.calc.SoundOption;

class VoiceListViewHolder2 {

	TextView nameText;
	ImageView selectIcon;
	
	SoundOption option;
}
