/*
 * Weather picker panel. The two-argument constructor inflates the write_mood_expression layout and
 * binds its title image, label and grid through afinal view injection. initData fills a
 * four-column grid with the given weather resources through MoodAdapter, and a tapped cell's
 * position goes to the registered listener. The one-argument constructor skips inflation and
 * binding, so initData needs an instance built with the two-argument one.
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
 * Describe: 天气记事本Item
 */
public class WeatherView extends FrameLayout implements AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.moodTitleIv)
    private ImageView weatherIv;
    @ViewInject(id = R.id.diaryTv)
    private TextView weatherTv;
    @ViewInject(id = R.id.moodGv)
    private GridView weatherGv;
    private WeatherDiarygetExpressionlistener weatherDiarygetExpressionlistener;
    private int[] weathers;

    public WeatherView(Context context) {
        super(context);
    }
    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FinalActivity.initInjectedView(this, LayoutInflater.from(context).inflate(R.layout.write_mood_expression, this, true));
    }

    /**
     * Sets the themed title bitmap and label, stores weathers and binds a fresh adapter on each
     * call, replacing any earlier one.
     */
    public void initData(int[] weathers) {

        weatherIv.setImageBitmap(ImageUtils2.decodeThemedResource(R.drawable.diary_bg));
        weatherTv.setText("天气");

        this.weathers = weathers;
        MoodAdapter mMoodAdapter = new MoodAdapter(getContext(), this.weathers);
        weatherGv.setNumColumns(4);//设置列数
        weatherGv.setAdapter(mMoodAdapter);//设置适配器
        weatherGv.setOnItemClickListener(this);//监听每个子控件的单击
    }
    /**
     * 单击表情某一项
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions count row by row over four columns, so the second cell of the third row
        // reports 9; taps are dropped while no listener is set.
        if (weatherDiarygetExpressionlistener != null) {
            weatherDiarygetExpressionlistener.weatherDiaryGetExpression(i);
        }
    }
    /**
     * 处理接口反向
     */
    public void setWeatherDiarygetExpressionlistener(WeatherDiarygetExpressionlistener weatherDiarygetExpressionlistener) {
        this.weatherDiarygetExpressionlistener = weatherDiarygetExpressionlistener;
    }

    /**
     * 选中天气表情的回调
     */
    public interface WeatherDiarygetExpressionlistener {
        public void weatherDiaryGetExpression(int errorId);
    }
}
