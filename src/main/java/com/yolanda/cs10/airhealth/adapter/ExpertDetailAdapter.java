/*
 * Shows an expert's profile as a list whose first row is a header built from the Expert and whose
 * other rows are user evaluations. Position 0 maps to the header, and every later position p maps
 * to evaluation index p - 1. Two view types keep the two layouts from being recycled into each
 * other. Taps on the follow button and on gallery thumbnails go through AttentionClickListener and
 * ImageClickListener to the ExpertDetailListener given to the constructor.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.view.ExpertStarView;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.UsersEvaluation;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

import net.tsz.afinal.FinalActivity;

public class ExpertDetailAdapter extends BaseAdapter {
    Context context;
    List<UsersEvaluation> evaluations;
    ExpertDetailListener listener;
    Expert expert;

    public ExpertDetailAdapter(Context context, Expert expert, ExpertDetailListener listener) {
        this.context = context;
        // The evaluation list is read once here, so it must be non-null, and a later assignment of
        // another list to expert.evaluations is not seen by this adapter.
        this.evaluations = expert.evaluations;
        this.expert = expert;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One extra row is counted for the header, so three evaluations give a count of 4.
        return evaluations.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0, so the list recycles a header only into position 0 and an
        // evaluation row only into positions from 1 on.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluationViewHolder holder = null;

        // The header is bound only here, when it is first inflated. A recycled header is returned
        // unchanged below, so later changes to the expert do not reach it.
        if (convertView == null) {
            if (position == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.arihealth_expert_detail_firstview, null);
                ExpertDetailViewHolder holderFirst  = new ExpertDetailViewHolder();
                FinalActivity.initInjectedView(holderFirst, convertView);

                ImageUtils2.displayImageWithPlaceholder(expert.getAvatar(), holderFirst.avatarView, R.drawable.avatar_default);
                ImageUtils2.displayImage(expert.expertTypeUrl, holderFirst.typeView);
                holderFirst.nameView.setText(expert.getName());
                holderFirst.starView.setScore(expert.starScore);

                if (expert.organizationName != null) {
                    holderFirst.organizationView.setText("——" + expert.organizationName);
                } else {
                    holderFirst.organizationView.setVisibility(View.GONE);
                }

                // Only status 1 switches the button to its cancel-follow text and background; any
                // other value keeps the look defined in the layout.
                if (expert.expertRelationStatus == 1) {
                    holderFirst.attentionButton.setText("取消关注");
                    holderFirst.attentionButton.setBackgroundResource(R.drawable.airhealth_add_expert_cancel_attention);
                }

                holderFirst.topicView.setText("话题：  " + expert.topicNumber);
                holderFirst.peopleNumberView.setText("粉丝：  " + expert.fansNumber);
                holderFirst.introView.setText(expert.shortIntroducation);
                holderFirst.specialityView.setText(expert.specialityString);

                if (expert.getPhone() == null) {
                    holderFirst.phoneView.setText("联系电话:  无");
                } else {
                    holderFirst.phoneView.setText("联系电话:  " + expert.getPhone());
                }

                holderFirst.recommendScoreView.setScore(expert.recommendScore);
                holderFirst.recommendScoreText.setText(expert.recommendScore + "");
                holderFirst.serviceScoreView.setScore(expert.serviceScore);
                holderFirst.serviceScoreText.setText(expert.serviceScore + "");
                holderFirst.specialityScoreView.setScore(expert.majorScore);
                holderFirst.specialityScoreText.setText(expert.majorScore + "");

                // The listener carries this holder so the callback receives this header's button.
                holderFirst.attentionButton.setOnClickListener(new AttentionClickListener(this, holderFirst));

                ViewGroup imageViewLayout = (ViewGroup) convertView.findViewById(R.id.imageViewLly);
                // Builds one thumbnail per gallery entry. Each is 90 by 70 dp, and every one after
                // the first gets a 5 dp left gap, so three images span 3*90 + 2*5 = 280 dp.
                for (int i = 0; i < expert.urlArray.size(); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(90.0F), DensityUtil.dpToPx(70.0F));
                    if (i != 0) {
                        params.leftMargin = DensityUtil.dpToPx(5.0F);
                    }
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The tag carries the large image URL that ImageClickListener reads back on a
                    // tap, while the view itself shows only the thumbnail.
                    imageView.setTag(expert.urlArray.get(i).getLargeUrl());
                    imageView.setOnClickListener(new ImageClickListener(this));
                    ImageUtils2.displayImageWithPlaceholder(expert.urlArray.get(i).getThumbUrl(), imageView, R.drawable.image_default);
                    imageViewLayout.addView(imageView, params);
                }

            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.airhealth_expert_detail_user_evaluation, null);
                holder = new EvaluationViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
                holder.starView = (ExpertStarView) convertView.findViewById(R.id.starView);
                holder.contentView = (TextView) convertView.findViewById(R.id.evaluationStringTv);
                // Only evaluation rows store their holder as the tag. The header keeps no holder
                // tag, which is why a recycled header is returned before any getTag call.
                convertView.setTag(holder);
            }
        } else {
            if (position == 0) {
                return convertView;
            }  else {
                holder = (EvaluationViewHolder) convertView.getTag();
            }
        }

        // Position 1 binds evaluations.get(0), position 2 binds index 1, and so on.
        if (position > 0) {
            holder.evaluation = evaluations.get(position - 1);
            holder.nameView.setText(holder.evaluation.userName);
            holder.starView.setScore(holder.evaluation.userEvaluationScore);
            holder.contentView.setText(holder.evaluation.userEvaluationContent);
        }

        return convertView;
    }
}
