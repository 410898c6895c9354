/*
 * Grid cell for one user that inflates user_grid_item and exposes its image and text views
 * publicly for the adapter to fill. Callers set user and type directly. shaking() and
 * stopShaking() switch the cell into and out of a delete mode, shown by the delete icon and a
 * looping shake animation, with isShaking tracking the current mode.
 */
package com.yolanda.cs10.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.User;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @description 用户Grid中的item
 */
public class UserGridItemView extends LinearLayout {

    @ViewInject(id = R.id.headImage)
    public ImageView headImage;

    @ViewInject(id = R.id.captionText)
    public TextView nameText;

    @ViewInject(id = R.id.circleImage)
    public ImageView circleImage;

    @ViewInject(id = R.id.deleteImage)
    public ImageView deleteImage;

    @ViewInject(id = R.id.vipImage)
    public ImageView vipImage;

    /**
     * This field is not injected or assigned here, so it stays null unless a caller sets it.
     */
    public ImageView bottleImage;

    /**
     * shaking() dereferences user whenever type is 0, so user must be set first.
     */
    public User user;

    public int type;

    private boolean isShaking = false;

    public UserGridItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View baseView = inflater.inflate(R.layout.user_grid_item, this, true);
        FinalActivity.initInjectedView(this, baseView);
    }

    /**
     * Returns true only when this call starts the shake; it returns false if the cell is already
     * shaking or if type or the user's type rules out deletion.
     */
    public boolean shaking() {
        // 当前gridview类型为0且用户类型不为0时，才进入可删除的抖动状态
        boolean ret = false;
        if (type == 0 && user.getUserType() != 0) {
            if (!isShaking) {
                isShaking = true;
                deleteImage.setVisibility(VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.shaking);
                startAnimation(anim);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Safe to call repeatedly, because it does nothing unless a shake is active.
     */
    public void stopShaking() {
        if (isShaking) {
            clearAnimation();
            deleteImage.setVisibility(GONE);
            isShaking = false;
        }
    }

}
