/*
 * Handles taps in the expert grid. The final cell only shows a toast; any other cell loads that
 * expert's club index and opens the expert page through ExpertDetailCallback2.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.ExpertAdapter;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.util.ToastUtils;

class ExpertItemClickListener2 implements OnItemClickListener {
    final AirHealthFragment fragment;
    final ExpertAdapter adapter;

    ExpertItemClickListener2(AirHealthFragment airHealthFragment, ExpertAdapter expertAdapter) {
        fragment = airHealthFragment;
        adapter = expertAdapter;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int j, long l) {
        // The last item is the "recruiting experts" placeholder
        if (j == adapter.getCount() - 1) {
            ToastUtils.showToast(R.string.recruiting_experts_please_look_forward_to);
        } else {
            // Positions before the last one map straight into expertList. With 5 adapter items,
            // rows 0 to 3 read expertList and row 4 takes the toast branch, so expertList must
            // hold at least count minus one entries.
            Expert expert = (Expert) fragment.expertList.get(j);
            AirhealthRequests.loadClubExpertIndexWithTag(fragment.getBaseActivity(), expert.getServerId(), "expert", new ExpertDetailCallback2(this));
        }
    }
}
