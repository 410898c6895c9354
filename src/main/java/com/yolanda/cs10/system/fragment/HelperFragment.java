/*
 * Help screen that lists scale questions and answers. initData builds the list from ScaleFaqs, and
 * initListener wraps it in a HelperAdapter. The adapter, which also gets the ListView, serves as
 * both the data source and the item click handler.
 */
package com.yolanda.cs10.system.fragment;

import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.calc.QuestionAnswer;
import com.yolanda.cs10.common.calc.ScaleFaqs;
import com.yolanda.cs10.system.adapter.HelperAdapter;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class HelperFragment extends BaseFragment {
	@ViewInject(id = R.id.lv)
	ListView lv;
	private List<QuestionAnswer> list;

	@Override
	public String getCaption() {
		return "小宝助手";
	}

	@Override
	public int getResId() {
		return R.layout.sys_set_helper;
	}

	@Override
	protected void initData() {
		list = ScaleFaqs.buildFaqList();
	}

	@Override
	protected void initListener() {
		HelperAdapter helperAdapter = new HelperAdapter(getActivity(), list, lv);
		lv.setAdapter(helperAdapter);
		// The same adapter handles row clicks, so click behaviour lives in HelperAdapter.
		lv.setOnItemClickListener(helperAdapter);
	}

	@Override
	public boolean goBack() {
		return super.goBack();
	}

	@Override
	public void initThemeColor(int color) {
		
	}
}
