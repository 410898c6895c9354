/*
 * One row of the diary list: setDiary writes a diary's time, mood and weather icons, text, a
 * measurement marker and a not-uploaded marker into the inflated layout. Tapping the not-uploaded
 * logo, which is wired through the click name in its @ViewInject, shows a description image and
 * schedules HideNoCloudDescRunnable.
 */
package com.yolanda.cs10.service.diary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.service.diary.DiaryHelper;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ThreadUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 日记列表视图
 */
public class DiaryCalendarListItemView extends FrameLayout {
    @ViewInject(id = R.id.timeTv)
    TextView timeTv;
    @ViewInject(id = R.id.moodIv)
    ImageView moodIv;
    @ViewInject(id = R.id.nocloudLogo, click = "showocloudDesc")
    ImageView nocloudLogo;
    @ViewInject(id = R.id.weatherIv)
    ImageView weatherIv;
    @ViewInject(id = R.id.hdIv)
    ImageView hdIv;
    @ViewInject(id = R.id.contentTv)
    TextView contentTv;
    @ViewInject(id = R.id.nocloudDesc)
    ImageView nocloudDesc;

    public DiaryCalendarListItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.diary_calendar_list_item, this, true);
        FinalActivity.initInjectedView(this, view);
        hdIv.setBackgroundColor(BaseApp.getThemeColor());
    }

    public void setDiary(Diary diary) {
        timeTv.setText(DateUtils.format2(diary.getDate(), "HH:mm:ss"));

        moodIv.setImageResource(DiaryHelper.getMoodResId(diary.getMoodType()));

        weatherIv.setImageResource(DiaryHelper.getWeatherResId(diary.getWeatherType()));

        // The marker is GONE rather than INVISIBLE for diaries without measurement data, so it
        // takes no space in the row.
        hdIv.setVisibility(diary.hasHistoryData() ? View.VISIBLE : View.GONE);

        contentTv.setText(diary.getContent());

        // The not-uploaded logo is shown only when inCloud returns false.
        nocloudLogo.setVisibility(diary.inCloud() ? View.GONE : View.VISIBLE);

        //默认不显示
        nocloudDesc.setVisibility(View.GONE);
    }

    public void showocloudDesc(View target) {
        //显示2秒钟
        nocloudDesc.setVisibility(View.VISIBLE);
        // The runnable is posted to the main thread after 2000 ms, and each further tap before
        // then posts another one.
        ThreadUtils.postToMainDelayed(new HideNoCloudDescRunnable(this), 2000);
    }
}
