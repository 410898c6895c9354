/*
 * Shows a grid of four circle services, pairing a fixed list of icons with names from a string
 * array resource and sending taps to CircleServiceItemClickListener with this fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.GridView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.airhealth.adapter.AnalyzerGridAdapter;

import net.tsz.afinal.annotation.view.ViewInject;

public class AirhealthCircleServiceFragment extends BaseFragment{
	@ViewInject(id=R.id.serviceGv)
	GridView serviceGv;

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.air_health_circle_service);
	}

	@Override
	public int getResId() {
		return R.layout.air_health_circle_service;
	}

	@Override
	protected void initData() {
		// The icons are filled in a fixed order and given to the adapter alongside the names
		// array, so the icon at each index belongs with the name at that same index.
		int[] icons=new int[4];
		icons[0]=R.drawable.air_circle_health_video;
		icons[1]=R.drawable.air_circle_health_article;
		icons[2]=R.drawable.air_circle_health_plan;
		icons[3]=R.drawable.air_circle_health_expert;
		String[] names=BaseApp.loadStringArray(R.array.air_circle_service_names);
		AnalyzerGridAdapter mGridAdapter = new AnalyzerGridAdapter(getActivity(), icons, names);
		serviceGv.setAdapter(mGridAdapter);
		serviceGv.setOnItemClickListener(new CircleServiceItemClickListener(this));		
	}
	
}
