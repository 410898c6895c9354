/*
 * Fills the circle and expert grids of FriendAttentionCircleAndExpertFragment from the two lists
 * delivered in onError's arguments, args[0] for circles and args[1] for experts. Both lists are
 * stored on the fragment, and each grid's layout size is set to fit its adapter.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.airhealth.adapter.CircleGridAdapter;
import com.yolanda.cs10.airhealth.adapter.ExpertAdapter;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DensityUtil;

import java.util.List;

class FriendCircleDataCallback extends SimpleCallback<JSONObject> {

    final FriendAttentionCircleAndExpertFragment fragment;

    FriendCircleDataCallback(FriendAttentionCircleAndExpertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Object... args) {
        fragment.circleList = (List) args[0];
        fragment.expertList = (List) args[1];
        // An empty circle list shows the no-circle hint instead of filling the grid.
        if (fragment.circleList.size() == 0) {
            fragment.noAddCircleTv.setVisibility(View.VISIBLE);
        } else {
            CircleGridAdapter circleGridAdapter = new CircleGridAdapter(fragment.getActivity(), fragment.circleList, 1);
            fragment.circleGv.setAdapter(circleGridAdapter);
            // When the adapter shows fewer items than the list holds, the grid is pinned to a 62dp
            // height with 30px side margins.
            if (circleGridAdapter.getCount() < fragment.circleList.size()) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(62.0F));
                layoutParams.setMargins(30, 0, 30, 0);
                fragment.circleGv.setLayoutParams(layoutParams);
            }
        }
        if (fragment.expertList.size() != 0) {
            ExpertAdapter expertAdapter = new ExpertAdapter(fragment.getActivity(), fragment.expertList, 1);
            fragment.expertGv.setAdapter(expertAdapter);
            int mHeight = DensityUtil.dpToPx(80.0F);
            int mOffset = DensityUtil.dpToPx(5.0F);
            int mLine = expertAdapter.getCount();
            // Rows are counted in fives, rounding up: 7 experts give (7 - 1) / 5 + 1 = 2 rows, so
            // the height is 2 × 80dp plus 2 × 5dp.
            mLine = (mLine - 1) / 5 + 1;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mLine * mHeight + mOffset * mLine);
            layoutParams.setMargins(20, 10, 20, 0);
            fragment.expertGv.setLayoutParams(layoutParams);
        }
    }
}
