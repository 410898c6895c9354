/*
 * Shows the thumbnail of an attached image with a delete button, inflated into this layout, and
 * forwards taps on the image and on the delete button to a ReplyImageListener set by the owner.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yolanda.cs10.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ReplyImageView extends RelativeLayout {

    @ViewInject(id = R.id.replyIv, click = "onClickPreviewImage")
    public ImageView replyIv;

    @ViewInject(id = R.id.delIv, click = "onClickDeleteImage")
    ImageView delIv;
    ReplyImageListener listener;

    public ReplyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.air_reply_image, this, true);
        // Binds the annotated fields and their click methods from the inflated view, so the click
        // strings must match the method names below.
        FinalActivity.initInjectedView(this, view);
    }

    /**
     * Hides this view before notifying the listener, so the thumbnail disappears at once;
     * setListener must have been called before any tap.
     */
    public void onClickDeleteImage() {
        setVisibility(View.GONE);
        listener.deleteImage();
    }

    public void onClickPreviewImage() {
        listener.preViewImage();
    }

    public void setListener(ReplyImageListener listener) {
        this.listener = listener;
    }

    public interface ReplyImageListener {
        public void deleteImage();

        public void preViewImage();
    }

}
