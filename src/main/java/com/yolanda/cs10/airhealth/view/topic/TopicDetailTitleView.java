/*
 * Builds the header of a topic's detail screen: initTitle fills the avatar, category icon, author
 * name, optional circle name, content with essence/hot badges or a report link, and an image grid
 * from a Topic. Taps on the name, avatar, category icon, report link and grid items go to a
 * TopicDetailTitleListener, with the report's measuredId or the grid position where relevant.
 * setNeedShowInCircle must be called before initTitle to take effect, and setDetailsCallBack
 * before any tap is handled.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class TopicDetailTitleView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(id = R.id.head)
    CircleImageView head;
    @ViewInject(id = R.id.name)
    TextView name;
    @ViewInject(id = R.id.labelIv)
    ImageView label;
    @ViewInject(id = R.id.goNextReportTV)
    TextView goNextReportTV;
    @ViewInject(id = R.id.content)
    XRTextView xrContent;
    @ViewInject(id = R.id.inCircle)
    TextView inCircle;
    @ViewInject(id = R.id.detailGv)
    GridView detailGv;
    TopicDetailTitleListener callBack;

    boolean needShowInCircle;

    Topic topic;

    public TopicDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.air_topic_detail_title, this, true);
        FinalActivity.initInjectedView(this, v);
        // Content allows newlines and single-tap links.
        xrContent.setSupportNewline(true);
        xrContent.setTextSize(14);
        xrContent.setSupportSingleTapUrl(true);

        // Name and report link use the app's theme colour.
        name.setTextColor(BaseApp.getThemeColor());
        goNextReportTV.setTextColor(BaseApp.getThemeColor());

        // These four views share this handler; onClick tells them apart by view id.
        head.setOnClickListener(this);
        name.setOnClickListener(this);
        label.setOnClickListener(this);
        goNextReportTV.setOnClickListener(this);
    }

    private void initTextViewDrawable(TextView tv) {
        // Replaces the text view's start compound drawable with a tint-inverted copy of its
        // bitmap. That drawable must exist and be a BitmapDrawable, and bounds are set because
        // setCompoundDrawablesRelative uses the drawable's current bounds.
        Bitmap bp = ((BitmapDrawable) tv.getCompoundDrawablesRelative()[0]).getBitmap();
        Bitmap newBp = ImageUtils2.invertTint(bp);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), newBp);
        drawable.setBounds(0, 0, newBp.getWidth(), newBp.getHeight());
        tv.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    private void setGvWidth(int count) {
        detailGv.setNumColumns(count);
        ViewGroup.LayoutParams layoutParams = detailGv.getLayoutParams();
        // Column count equals count, but the width allows at most three 80 dp cells plus 10 dp:
        // count 2 gives 170 dp and count 3 gives 250 dp.
        int realCount = count > 3 ? 3 : count;
        int gvWidth = DensityUtil.dpToPx(80f) * realCount + DensityUtil.dpToPx(10f);
        layoutParams.width = gvWidth;
        detailGv.setLayoutParams(layoutParams);
    }

    public void initTitle(Topic topic) {
        this.topic = topic;
        ImageUtils2.displayTopicAvatar(topic, head);
        // The category icon loads only when present; otherwise label keeps what it already shows.
        if (!StringUtils.isBlank(topic.categoryIcon)) {
            ImageUtils2.displayImageWithPlaceholder(topic.categoryIcon, label, R.drawable.air_circle_label);
        }
        name.setText(topic.author);

        // The circle name shows only when the flag is on and the name is not blank.
        if (StringUtils.isNotBlank(topic.inCircleName) && needShowInCircle) {
            inCircle.setText(topic.inCircleName);
            inCircle.setVisibility(View.VISIBLE);
        } else {
            inCircle.setVisibility(View.GONE);
        }

        // Clears earlier content first, since the view can be filled again for another topic.
        xrContent.clear();
        // measuredId 0 marks an ordinary topic, which gets badges before the text and no report
        // link; any other id shows the link, and a tap on it passes that id on.
        if (topic.measuredId == 0) {
            goNextReportTV.setVisibility(View.GONE);
            // 精华、热门标记
            if (topic.isEssence) {
                xrContent.appendImage(R.drawable.air_topic_essence);
            }
            if (topic.isHot) {
                xrContent.appendImage(R.drawable.air_topic_hot);
            }
        } else {
            goNextReportTV.setVisibility(View.VISIBLE);
            goNextReportTV.setText("查看详情报告 >>>");
        }
        xrContent.appendText(topic.content);
        // Called once all parts are appended.
        xrContent.doMeasure();

        if (!AirhealthRequests.isEmpty(topic.images)) {
            detailGv.setVisibility(View.VISIBLE);
            // The grid gets at most three columns, so five images give three columns while the
            // adapter still receives all five images.
            int count = topic.images.size() < 3 ? topic.images.size() : 3;
            setGvWidth(count);
            ImageGridAdapter imgGridAdapter = new ImageGridAdapter(getContext(), topic.images);
            detailGv.setAdapter(imgGridAdapter);
            detailGv.setOnItemClickListener(this);
        } else {
            detailGv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name:
                callBack.onAuthorName();
                break;
            case R.id.head:
            // Avatar and category icon trigger the same callback.
            case R.id.labelIv:
                callBack.onAuthorHead();
                break;
            case R.id.content:
                callBack.onChangeContentStatus();
                break;
            case R.id.goNextReportTV:
                callBack.onShowReportData(topic.measuredId);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped grid position.
        callBack.onTopGridViewItem(position);
    }

    public void setDetailsCallBack(TopicDetailTitleListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Read only in initTitle, so set it before filling the view.
     */
    public void setNeedShowInCircle(boolean needShowInCircle) {
        this.needShowInCircle = needShowInCircle;
    }

    /**
     * 
     * @description 点击事件回调
     * @name TopicDetailTitleListener
     */
    public interface TopicDetailTitleListener {
    	public void onAuthorName();

    	public void onAuthorHead();

    	public void onChangeContentStatus();
    	
    	public void onShowReportData(long measuredId);
    	
    	public void onTopGridViewItem(int position);
    }
}
