/*
 * Renders a topic header: avatar, category label, author, content limited to three lines, an
 * optional circle name, a delete icon and an image grid. Clicks are forwarded to a
 * SimpleTopicTitleListener. initTitle reads needDel and needShowInCircle, so those flags must be
 * set before it is called. setCallBack must also run before any click, because onClick and grid
 * taps call listener without a null check. Each initTitle call rebuilds the content and replaces
 * the grid adapter.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.ImageGridAdapter;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Topic;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class TopicSimpleTitleView extends RelativeLayout implements View.OnClickListener {

    @ViewInject(id = R.id.cirCleImage)
    CircleImageView head;

    @ViewInject(id = R.id.labelIv)
    ImageView labelIv;

    @ViewInject(id = R.id.authorTv)
    TextView author;

    @ViewInject(id = R.id.content)
    XRTextView xrContent;

    @ViewInject(id = R.id.inCircle)
    TextView inCircle;

    @ViewInject(id = R.id.deleteIv)
    ImageView deleteIv;

    @ViewInject(id = R.id.topicTitleGv)
    GridView simpleGv;

    @ViewInject(id = R.id.goNextReportTV)
    TextView goNextReportTV;

    Topic topic;
    SimpleTopicTitleListener listener;
    boolean needShowInCircle, needDel;


    public TopicSimpleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout under this view, and initInjectedView
        // then binds the annotated fields, so none of them can be used before this point.
        View view = LayoutInflater.from(context).inflate(R.layout.air_topic_simple_title, this, true);
        FinalActivity.initInjectedView(this, view);

        xrContent.setTextSize(15);
        xrContent.setMaxLine(3);
        xrContent.setSupportSingleTapUrl(true);
        author.setTextColor(BaseApp.getThemeColor());
        goNextReportTV.setTextColor(BaseApp.getThemeColor());
        // This view is in the list itself, so taps outside the other targets reach the default
        // branch of onClick.
        View[] clickViews = new View[]{head, labelIv, author, inCircle, deleteIv, xrContent, this, goNextReportTV};
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(this);
        }

        // The layout params are cast to FrameLayout.LayoutParams, so inCircle's parent in the
        // layout must be a FrameLayout.
        againSetViewParams(inCircle);
    }

    /**
     * Sets the left margin from screen density: 80 dp at density 3.5 or above, otherwise 60 dp,
     * converted to pixels by DensityUtil.
     */
    private void againSetViewParams(View target) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target.getLayoutParams();
        if (DensityUtil.density >= 3.5f) {
            lp.leftMargin = DensityUtil.dpToPx(80.0F);
        } else {
            lp.leftMargin = DensityUtil.dpToPx(60.0F);
        }
        target.setLayoutParams(lp);
    }

    /**
     * Replaces the start compound drawable with one built from the invertTint result, sized to
     * that bitmap. The existing start drawable must be a BitmapDrawable.
     */
    private void initTextViewDrawable(TextView textView) {
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) textView.getCompoundDrawablesRelative()[0]);
        Bitmap bitmap = ImageUtils2.invertTint(bitmapDrawable.getBitmap());
        BitmapDrawable newDrawable = new BitmapDrawable(getResources(), bitmap);
        newDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        textView.setCompoundDrawablesRelative(newDrawable, null, null, null);
    }

    /**
     * The column count uses size as passed, while the width is clamped to three columns of 80 dp
     * plus 10 dp, so 2 images give 170 dp and 3 give 250 dp.
     */
    private void setGvWidth(int size) {
        simpleGv.setNumColumns(size);
        ViewGroup.LayoutParams gvLp = (ViewGroup.LayoutParams) simpleGv.getLayoutParams();
        if (size > 3) size = 3;
        gvLp.width = DensityUtil.dpToPx(80.0F) * size + DensityUtil.dpToPx(10.0F);
        simpleGv.setLayoutParams(gvLp);
    }

    public void initTitle(Topic topic) {
        this.topic = topic;
        ImageUtils2.displayTopicAvatar(topic, head);
        // A blank categoryIcon clears the label, so an earlier topic's icon is not left showing.
        if (!StringUtils.isBlank(topic.categoryIcon)) {
            ImageUtils2.displayImageWithPlaceholder(topic.categoryIcon, labelIv, R.drawable.air_circle_label);
        } else {
            labelIv.setImageDrawable(null);
        }
        // The content is cleared first, so repeated initTitle calls rebuild it instead of adding
        // to the old text.
        xrContent.clear();
        author.setText(topic.author);

        // With measuredId 0 the report link is hidden and the essence and hot badges go before the
        // text; with any other id the link is shown and those badges are skipped.
        if (topic.measuredId == 0) {
            goNextReportTV.setVisibility(GONE);

            if (topic.isEssence) {
                xrContent.appendImage(R.drawable.air_topic_essence);
            }

            if (topic.isHot) {
                xrContent.appendImage(R.drawable.air_topic_hot);
            }
        } else {
            goNextReportTV.setVisibility(VISIBLE);
            goNextReportTV.setText("查看详情报告 >>>");
        }

        xrContent.appendText(topic.content);
        xrContent.doMeasure();

        if (needShowInCircle) {
            if (StringUtils.isBlank(topic.inCircleName)) {
                inCircle.setVisibility(GONE);
            } else {
                inCircle.setVisibility(VISIBLE);
                inCircle.setText(topic.inCircleName);
            }
        } else {
            inCircle.setVisibility(GONE);
        }

        deleteIv.setVisibility(needDel ? VISIBLE : GONE);
        // setGvWidth gets the image count capped at 3, so 5 images give 3 columns. A grid tap
        // passes its position to onShowBigImage.
        if (!AirhealthRequests.isEmpty(topic.images)) {
            simpleGv.setVisibility(VISIBLE);
            setGvWidth(topic.images.size() >= 3 ? 3 : topic.images.size());
            ImageGridAdapter adapter = new ImageGridAdapter(getContext(), topic.images);
            simpleGv.setAdapter(adapter);
            simpleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.onShowBigImage(position);
                }
            });
        } else {
            simpleGv.setVisibility(GONE);
        }
    }
    
    public void needDel(boolean needDel) {
        this.needDel = needDel;
    }

    public void needShowInCircle(boolean needShowInCircle){
        this.needShowInCircle = needShowInCircle;
    }

    @Override
    public void onClick(View v) {
        // Avatar, label and author all open the author's info, and any other clicked view,
        // including this one, opens the content.
        switch (v.getId()) {
            case R.id.cirCleImage:
            case R.id.labelIv:
            case R.id.authorTv:
                listener.onTopicAuthorInfo(topic.authorId, topic.roleType);
                break;

            case R.id.content:
                listener.onTitleContent(topic);
                break;

            case R.id.inCircle:
                listener.onInCircle();
                break;

            case R.id.deleteIv:
                listener.onDelTopic();
                break;

            case R.id.goNextReportTV:
                listener.onShowReportData(topic.measuredId);
                break;

            default:
                listener.onTitleContent(topic);
                break;
        }

    }

    public void setCallBack(SimpleTopicTitleListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the header's click targets; each one receives the id or topic that the click
     * concerns.
     */
    public interface SimpleTopicTitleListener {
        public void onTopicAuthorInfo(long uid, int roleType);

        public void onTitleContent(Topic topic);

        public void onInCircle();

        public void onDelTopic();

        public void onShowBigImage(int position);

        public void onShowReportData(long dataId);
    }

}
