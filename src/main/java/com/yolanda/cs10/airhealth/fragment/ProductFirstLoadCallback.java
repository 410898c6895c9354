/*
 * Handles the first load of product topics. onSuccess and onComplete both replace topicList and
 * rebuild the list through initProductRv. onComplete then turns booth mode on, while onSuccess and
 * onStart turn it off. stopRefresh runs only when refreshFlag marks a pull-to-refresh.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

class ProductFirstLoadCallback extends SimpleCallback {
	final ProductExperienceAreaFragment productFragment;

	ProductFirstLoadCallback(ProductExperienceAreaFragment productExperienceAreaFragment) {
		productFragment = productExperienceAreaFragment;
	}

	@Override
	public void onStart() {
		if (productFragment.refreshFlag) {
			productFragment.productRv.stopRefresh();
		}
		productFragment.productRv.setBoothMode(false);
	}

	@Override
	public void onSuccess(Object successData) {
		// The raw SimpleCallback delivers an Object, so the cast to List<Topic> is unchecked and
		// another type fails with ClassCastException.
		List<Topic> result = (List<Topic>) successData;
		refreshTopicList(result);
	}

	public void showTopicList(List<Topic> result) {
		productFragment.topicList = result;
		productFragment.initProductRv();
		productFragment.productRv.setBoothMode(true);
	}

	@Override
	public void onFailure(Object... params) {
		if (productFragment.refreshFlag) {
			productFragment.productRv.stopRefresh();
		}

		ToastUtils.showToast(R.string.net_is_disconnected);
	}

	@Override
	public void onComplete(Object completeData) {
		List<Topic> result = (List<Topic>) completeData;
		showTopicList(result);
	}

	public void refreshTopicList(List<Topic> result) {
		// An empty list still replaces topicList and rebuilds the view, so old topics are cleared
		// after the toast.
		if (result.size() == 0) {
			ToastUtils.showToast(R.string.product_experience_no_data);
		}
		productFragment.topicList = result;
		productFragment.initProductRv();

		if (productFragment.refreshFlag) {
			productFragment.productRv.stopRefresh();
		}

		productFragment.productRv.setBoothMode(false);
	}
}
