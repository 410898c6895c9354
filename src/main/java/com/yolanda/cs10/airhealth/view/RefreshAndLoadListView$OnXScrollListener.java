package com.yolanda.cs10.airhealth.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * you can listen ListView.OnScrollListener or this one. it will invoke
 * onXScrolling when header/footer scroll back.
 */
public interface RefreshAndLoadListView$OnXScrollListener extends AbsListView.OnScrollListener {
	/**
	 * Called during a header pull and on every frame of a header or footer scroll-back.
	 */
	public void onXScrolling(View view);
}
