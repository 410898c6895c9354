/*
 * Mood picker panel. The two-argument constructor inflates the write_mood_expression layout and
 * binds its title image, label and grid through afinal view injection. initData then fills the
 * grid with the given mood resources, and a tap on a cell forwards the cell's position to the
 * registered listener. Only the two-argument constructor inflates and binds the views, so initData
 * needs an instance built that way.
 */
package com.yolanda.cs10.service.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.service.diary.adapter.MoodAdapter;
import com.yolanda.cs10.util.ImageUtils2;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Describe: 心情记事本Item
 */
public class DiaryView extends FrameLayout implements AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.moodTitleIv)
    private ImageView moodIv;
    @ViewInject(id = R.id.diaryTv)
    private TextView moodTv;
    @ViewInject(id = R.id.moodGv)
    private GridView moodGv;
    private MoodDiarygetExpressionlistener moodDiarygetExpressionlistener;
    private int[] moods;

    public DiaryView(Context context) {
        super(context, null);
    }

    public DiaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FinalActivity.initInjectedView(this, LayoutInflater.from(context).inflate(R.layout.write_mood_expression, this, true));
    }

    /**
     * Sets the themed title bitmap, the label and a five-column grid backed by moods; each call
     * binds a fresh adapter, replacing the previous one.
     */
    public void initData(int[] moods) {

        moodIv.setImageBitmap(ImageUtils2.decodeThemedResource(R.drawable.diary_bg));
        moodTv.setText("心情");

        this.moods = moods;
        MoodAdapter moodAdapter = new MoodAdapter(getContext(), this.moods);
        moodGv.setAdapter(moodAdapter);//设置适配器
        moodGv.setNumColumns(5);//设置列数
        moodGv.setOnItemClickListener(this);//监听每个子控件的单击
    }

    /**
     * 单击表情某一项
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tap is dropped while no listener is set; otherwise the grid position i is passed on,
        // counted row by row, e.g. 7 for the third cell of the second row with five columns.
        if (moodDiarygetExpressionlistener != null) {
            moodDiarygetExpressionlistener.moodDiaryGetExpression(i);
        }
    }

    /**
     * 处理接口反向
     */
    public void setMoodDiarygetExpressionlistener(MoodDiarygetExpressionlistener moodDiarygetExpressionlistener) {
        this.moodDiarygetExpressionlistener = moodDiarygetExpressionlistener;
    }

    /**
     * 选中心情表情的回调
     */
    public interface MoodDiarygetExpressionlistener {
        public void moodDiaryGetExpression(int errorId);
    }
}
