/*
 * Lists a circle's health experts in a pull-to-refresh list, one row per expert with avatar, type
 * badge, name and star score. The list given to setExpertList is passed straight to the nested
 * adapter, which reads it on every count and row request. Item clicks and refresh events go to
 * listeners that receive this fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.view.ExpertStarView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.service.food.view.RefreshListView;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class AirhelathCircleHealthExpertsFragment extends BaseFragment {
    @ViewInject(id = R.id.expertsListView)
    RefreshListView refreshListView;
    private List<Expert> expertList;
    private CircleHealthExpertsAdapter adapter;

    public AirhelathCircleHealthExpertsFragment setExpertList(List<Expert> expertList) {
        this.expertList = expertList;
        return this;
    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.air_health_circle_health_experts);
    }

    @Override
    public int getResId() {
        return R.layout.air_health_circle_health_experts;
    }

    @Override
    protected void initData() {
        adapter = new CircleHealthExpertsAdapter(this, getActivity(), expertList);
        refreshListView.setAdapter(adapter);
        // Fewer than 10 experts turns off pull-up loading; otherwise the list keeps its default.
        // expertList must have been set and be non-null by this point.
        if (expertList.size() < 10)
            refreshListView.setPullLoadEnable(false);
        refreshListView.setOnItemClickListener(new CircleExpertsItemClickListener(this));
        refreshListView.setmListViewListener(new CircleExpertsRefreshListener(this));
    }

    /**
     * Static nested adapter; it keeps the fragment only to hand it to each new view holder.
     */
    public static class CircleHealthExpertsAdapter extends BaseAdapter {
        final AirhelathCircleHealthExpertsFragment fragment;
        Context context;
        List<Expert> expertList;

        public CircleHealthExpertsAdapter(AirhelathCircleHealthExpertsFragment fragment,
                Context context, List expertList) {
            this.fragment = fragment;
            this.context = context;
            this.expertList = expertList;
        }

        @Override
        public int getCount() {
            return expertList.size();
        }

        @Override
        public Object getItem(int position) {
            return expertList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row and builds its holder only when there is no view to recycle, fixing
            // the row height at 100dp converted to pixels. All four fields are rewritten on every
            // call because a recycled row still shows the previous expert.
            CircleHealthExpertsViewHolder holder = null;
            if (convertView == null) {
                holder = new CircleHealthExpertsViewHolder(fragment);
                convertView = LayoutInflater.from(context).inflate(R.layout.airhealth_circle_healths_experts_adapter, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(100)));
                holder.avatarView = (ImageView) convertView.findViewById(R.id.expertAvatarIv);
                holder.badgeView = (ImageView) convertView.findViewById(R.id.expertTypeIv);
                holder.nameView = (TextView) convertView.findViewById(R.id.expertNameTv);
                holder.starView = (ExpertStarView) convertView.findViewById(R.id.expertStarIv);
                convertView.setTag(holder);
            } else {
                holder = (CircleHealthExpertsViewHolder) convertView.getTag();
            }
            Expert expert = expertList.get(position);
            // The placeholder images cover a missing or still-loading avatar or badge.
            ImageUtils2.displayImageWithPlaceholder(expert.getAvatar(), holder.avatarView, R.drawable.avatar_default);
            ImageUtils2.displayImageWithPlaceholder(expert.getExpertTypeUrl(), holder.badgeView, R.drawable.air_health_expert_type_0);
            holder.nameView.setText(expert.getName());
            holder.starView.setScore(expert.getStarScore());
            return convertView;
        }
    }
}
