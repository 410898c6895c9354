/*
 * Shows question-and-answer entries as HelperItemView rows and tracks which one was tapped last.
 * It caches one view per position instead of recycling convertView, so each item keeps the state
 * that onClickItem and setState give it. It also registers itself as the ListView's item click
 * handler. A click lets the item react through onClickItem, and then the previously selected item
 * is reset to state 1.
 */
package com.yolanda.cs10.system.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yolanda.cs10.common.calc.QuestionAnswer;
import com.yolanda.cs10.system.view.HelperItemView;

import java.util.List;

public class HelperAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

	private Context context;
	private List<QuestionAnswer> questions;
	
	private HelperItemView selectedItem;
	/**
	 * 视图缓存列表
	 */
	private HelperItemView[] itemViews;
	
	
	public HelperAdapter(Context context, List<QuestionAnswer> questions, ListView listView) {
		this.questions = questions;
		this.context = context;
		listView.setOnItemClickListener(this);
		// The cache is sized once here, so getView positions stay within it only while the
		// question list keeps this size.
		itemViews = new HelperItemView[getCount()];
	}

	private void setSelectedItem(HelperItemView item){
		// When the same item is tapped again the reset is skipped, so the change its own
		// onClickItem made stays in place.
		if (selectedItem != null && selectedItem != item){
			selectedItem.setState(1);
		}
		selectedItem = item;
	}
	
	@Override
	public int getCount() {
		return questions.size();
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
		HelperItemView itemView = itemViews[position];
		
		if (itemView == null){
			QuestionAnswer question = questions.get(position);
			itemView = new HelperItemView(context);
			itemView.initData(question.getQuestion(), question.getAnswer());
			itemView.position = position;
			itemViews[position] = itemView;
		}
		return itemView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view instanceof HelperItemView){
			HelperItemView itemView = (HelperItemView) view;
			itemView.onClickItem();
			setSelectedItem(itemView);
		}
	}

}
