/*
 * Lists circle members as swipeable rows, each wrapping an inflated member layout inside a
 * SwipeItemView whose hidden holder view starts a delete. CircleMemberSlideListener and the delete
 * classes reach back into this adapter's package fields. openedItem and openedPosition track the
 * row currently swiped open, while items, circle and deleteListener are updated once a removal
 * succeeds. getView must bind a row before it can slide or be clicked, so that its tag holds a
 * CircleMemberViewHolder with a current position.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.view.SwipeItemView;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 俱乐部的成员列表
 */
public class CircleMemberAdapter extends BaseAdapter {
    Context context;// 上下文
    Circle circle;//圈
    List<HashMap> items;// 列表填充的数据
    /**
     * -1 means no row is recorded as open; real positions start at 0.
     */
    int openedPosition = -1;// 选中的操作位置
    SwipeItemView openedItem;// 选中的操作item
    MemberDeleteListener deleteListener;//成员删除后操作的监听

    public CircleMemberAdapter(Context ctx, Circle circle, List<HashMap> items) {
        this.context = ctx;
        this.circle = circle;
        this.items = items;
    }

    /**
     * Returns this so the call can be chained onto the constructor. DeleteMemberCallback calls the
     * listener without a null check, so set it before any deletion can succeed.
     */
    public CircleMemberAdapter setOnMemberDeleteListener(MemberDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SwipeItemView holderView = (SwipeItemView) convertView;
        CircleMemberViewHolder viewHolder;
        if (holderView == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.create_circle_member_item_view, null);
            contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(60.0F)));
            holderView = new SwipeItemView(context);
            holderView.setContentView(contentView);
            viewHolder = new CircleMemberViewHolder(this, holderView);
            holderView.setOnSlideListener(new CircleMemberSlideListener(this));
            holderView.setTag(viewHolder);
        } else {
            viewHolder = (CircleMemberViewHolder) (holderView.getTag());
        }
        // The position is refreshed on every bind because recycled rows move, and the slide
        // listener reads it to record which row is open.
        viewHolder.position = position;
        HashMap child = items.get(position);
        /** 管理说明文字信息控制 */
        if ((Integer) child.get("manage_flag") == 1) {// 是管理员
            viewHolder.accountNameTv.setText((String) child.get("account_name"));
            viewHolder.manageTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.accountNameTv.setText((String) child.get("account_name"));
            viewHolder.manageTv.setVisibility(View.GONE);
        }


        /** 头像信息控制 */
        ImageUtils2.displayImageWithPlaceholder(
                (String) child.get("avatar"),
                viewHolder.avatarIv,
                ((Integer) child.get("gender") == 0 ? R.drawable.avatar_woman : R.drawable.avatar_man)
        );

        /** 个性签名控制 */
        if (StringUtils.isBlank((String) child.get("sign"))) {
            viewHolder.individuationTv.setText(R.string.user_list_item_default_individuation);
        } else {
            // 个性化的
            viewHolder.individuationTv.setText((String) child.get("sign"));
        }

        // 只有自己创建的圈且非圈主才可以滑动
        if (CurrentUser.getLoginUserId() == (long) items.get(0).get("user_id") && position != 0) {
            holderView.setItemCanSlide(true);
        } else {
            holderView.setItemCanSlide(false);

        }
        // A recycled view may still show the delete holder of another row, so every row other than
        // the recorded open one is collapsed.
        if (openedPosition != position) {
            holderView.setHolderGone();
        }
        // A new listener captures this row's map and position, which DeleteMemberCallback later
        // uses to remove the entry.
        viewHolder.holder.setOnClickListener(new CircleMemberClickListener(this, child, position));
        return holderView;
    }
}
