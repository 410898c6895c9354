/*
 * Routes a tap on a circle grid cell back into the owning AirHealthFragment, choosing the
 * single-page or multi-page handler from how many circles the fragment holds.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.airhealth.adapter.CircleGridAdapter;

class AirHealthCircleItemClickListener2 implements AdapterView.OnItemClickListener {

    final AirHealthFragment fragment;

    AirHealthCircleItemClickListener2(AirHealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Integer division plus one, so 0 or 5 circles give 1 page, 6 give 2 and 13 give 3.
        int pageCount = fragment.circleList.size() / 6 + 1;
        CircleGridAdapter adapter = (CircleGridAdapter) parent.getAdapter();
        if (pageCount == 1) {
            fragment.setFirstPageCircle(position, adapter);
        } else {
            fragment.setMultiplePageCircle(position, adapter, parent, pageCount);
        }
    }
}
