/*
 * Renders one row per ranked member of a circle comparison, reading each row from a map with the
 * keys ranking, gender, avatar, account_name and key. Rows are recycled through a
 * CircleCompareViewHolder stored as the view tag, so every bind sets the visibility of both
 * ranking views again. compareType is fixed at construction and decides how the key value is
 * worded in the score column.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.fragment.AirhealthSelfCircleCompareFragment;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * 类说明：自家圈比较的list的adapter
 */
public class CircleCompareAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each map must carry Integer values for ranking and gender, or the casts in getView fail.
     */
    private List<HashMap> items;
    private String compareType;

    public CircleCompareAdapter(Context context, List<HashMap> list, String compareType) {
        this.context = context;
        this.items = list;
        this.compareType = compareType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleCompareViewHolder viewHolder;
        // Inflating and looking up child views happens only for a new row; a recycled row brings
        // its holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.self_circle_compare_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(60.0F)));
            viewHolder = new CircleCompareViewHolder(this);
            viewHolder.topThreeRankingIv = (ImageView) convertView.findViewById(R.id.topThreeRankingIv);
            viewHolder.rankingTv = (TextView) convertView.findViewById(R.id.rankingTv);
            viewHolder.avatarIv = (ImageView) convertView.findViewById(R.id.avatarIv);
            viewHolder.userNameTv = (TextView) convertView.findViewById(R.id.userNameTv);
            viewHolder.scoreTv = (TextView) convertView.findViewById(R.id.scoreTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CircleCompareViewHolder) convertView.getTag();
        }

        HashMap map = items.get(position);
        int ranking = (Integer) map.get("ranking");
        // Ranks 1 to 3 show a medal image and hide the number, while rank 4 and above show the
        // number as text, so ranking 7 gives "7". A ranking below 1 also enters this branch but
        // matches no case, so the image view keeps the drawable it last had.
        if (ranking < 4) {
            viewHolder.topThreeRankingIv.setVisibility(View.VISIBLE);
            viewHolder.rankingTv.setVisibility(View.GONE);
            switch (ranking) {
                case 1:
                    viewHolder.topThreeRankingIv.setImageResource(R.drawable.self_circle_compare_top_one);
                    break;
                case 2:
                    viewHolder.topThreeRankingIv.setImageResource(R.drawable.self_circle_compare_top_two);
                    break;
                case 3:
                    viewHolder.topThreeRankingIv.setImageResource(R.drawable.self_circle_compare_top_three);
                    break;
            }
        } else {
            viewHolder.topThreeRankingIv.setVisibility(View.GONE);
            viewHolder.rankingTv.setVisibility(View.VISIBLE);
            viewHolder.rankingTv.setText(ranking + "");
        }

        int gender = (Integer) map.get("gender");
        // A gender of 0 picks the woman placeholder and any other value picks the man placeholder
        // while the avatar URL loads.
        ImageUtils2.displayImageWithPlaceholder((String) map.get("avatar"), viewHolder.avatarIv , (gender == 0 ? R.drawable.avatar_woman : R.drawable.avatar_man));
        viewHolder.userNameTv.setText((String) map.get("account_name"));

        // The score comparison adds a points suffix, so key 12 shows "12分". The measurement
        // comparison wraps key in a consecutive-days phrase, and every other type wraps it in a
        // kicked-count phrase.
        if (compareType.equals(AirhealthSelfCircleCompareFragment.SCORE_COMPARE)) {
            viewHolder.scoreTv.setText(map.get("key") + "分");
        } else if (compareType.equals(AirhealthSelfCircleCompareFragment.MEASUREMENT_COMPARE)) {
            viewHolder.scoreTv.setText("连续测量" + map.get("key") + "天");
        } else {
            viewHolder.scoreTv.setText("被踢" + map.get("key") + "次");
        }

        return convertView;
    }

}
