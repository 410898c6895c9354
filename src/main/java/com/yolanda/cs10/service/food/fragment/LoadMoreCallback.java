/*
 * Receives a further page of foods for LevelOneSportFragment and posts AppendPageBgTask to the
 * main thread, where the fragment's list, page counter and adapter are updated.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.PagedFoodCallback;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.List;

class LoadMoreCallback implements PagedFoodCallback {
	final LevelOneSportFragment fragment;
	LoadMoreCallback(LevelOneSportFragment f) {
		fragment = f;
	}

	@Override
	public void onPageLoaded(final List<Food> items, int totalPages) {
		ThreadUtils.runOnMainThread(new AppendPageBgTask(this, items));
	}
}
