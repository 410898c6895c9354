/*
 * Scrolls the fragment's food info scroll view back to its top-left corner, (0, 0), when run.
 */
package com.yolanda.cs10.service.food.fragment;

class ScrollTopRunnable implements Runnable {
	final AddOrDelFoodFragment fragment;

	ScrollTopRunnable(AddOrDelFoodFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		fragment.foodInfoScroll.scrollTo(0, 0);
	}
}
