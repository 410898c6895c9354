/*
 * Theme color picker. Each row of the list is a color from ColorPalette. Tapping a row sets that
 * color for the whole app, saves it to preferences and repaints the visible UI right away.
 */
package com.yolanda.cs10.system.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.common.calc.ColorPalette;
import com.yolanda.cs10.system.adapter.ThemeAdapter;
import com.yolanda.cs10.system.view.IndividuationView;
import com.yolanda.cs10.util.AppPreferences;

import net.tsz.afinal.annotation.view.ViewInject;

public class IndividuationFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.lvInvididuation)
	ListView lv;
	private ThemeAdapter adapter;

	@Override
	public String getCaption() {
		return "主题色";
	}
	
	@Override
	public int getResId() {
		return R.layout.sys_set_individuation;
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void initListener() {
		// ThemeAdapter gets the ListView as well, and item clicks come back to this fragment
		// through onItemClick.
		adapter = new ThemeAdapter(getActivity(), ColorPalette.buildColorList(),
				 lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every row view must be an IndividuationView, because the color is read from its
		// themeColor field.
		IndividuationView iv = (IndividuationView) view;
		iv.initData(iv.themeColor, IndividuationView.YES_DRAW);
		// The color is set on BaseApp and committed to preferences, so it is both used now and
		// kept for later launches.
		BaseApp.setThemeColor(iv.themeColor.color);
		AppPreferences.setThemeColor(iv.themeColor.color);
		AppPreferences.commitEdits();
		// The adapter records the tapped view as the selected one.
		adapter.setSelectedView(iv);
		initThemeColor(iv.themeColor.color);
		initTitleBar();
		// The tab icon cache is cleared before initShowStyle, so the tabs are redrawn with the new
		// color.
		getMainActivity().getTabs().clearThemeColorBitmapCache();
		getMainActivity().getTabs().initShowStyle();
		getBaseActivity().setStatusBarColor();
		// Cached fragments are removed last, after the title bar, tabs and status bar already use
		// the new color.
		getMainActivity().removeAllCacheFragment();
	}
	
	@Override
	public void initThemeColor(int color) {
		((MainActivity) getActivity()).initThemeColor(color);
	}
}
