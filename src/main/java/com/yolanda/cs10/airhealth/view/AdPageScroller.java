package com.yolanda.cs10.airhealth.view;

class AdPageScroller implements Runnable {

	final AdPageView adPage;

	AdPageScroller(AdPageView pageView) {
		super();
		adPage = pageView;
	}

	@Override
	public void run() {
		// Advances one page and wraps to page 0 after the last. The adapter count is used as the
		// page count, and nothing happens when the pager is missing or empty.
		if (adPage.viewPager != null && adPage.viewPager.getAdapter() != null
				&& adPage.viewPager.getAdapter().getCount() > 0) {
			int nextCurrentItem = adPage.viewPager.getCurrentItem() + 1;
			if (nextCurrentItem >= adPage.viewPager.getAdapter().getCount()) {
				nextCurrentItem = 0;
			}
			adPage.viewPager.setCurrentItem(nextCurrentItem, true);
		}
	}
}
