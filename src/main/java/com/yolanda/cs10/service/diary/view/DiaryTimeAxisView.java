/*
 * Custom-drawn timeline for one day's diaries: a header with the day circle, month, day number and
 * diary count, then one fixed-height row per diary. setDiarys must be called before the view is
 * drawn, since it sets the list, one description flag per row, the header strings and the measured
 * height. Short presses become clicks, and onClick maps y to a row: it either shows that row's
 * not-uploaded description for a time or passes the diary to DiaryClickListener.
 */
package com.yolanda.cs10.service.diary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.service.diary.DiaryHelper;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日记时间轴
 */
public class DiaryTimeAxisView extends View {

    //每条日记是否显示无云的说明
    List<Boolean> showDescs;

    //没有云图标的起点位置，用来判断是否点击了
    private float noCloudPos;

    private Bitmap historyDataMark;

    //数据
    private List<Diary> diarys;

    public DiaryTimeAxisView(Context context, DiaryClickListener diaryClickListener, Bitmap dayCircleBitmap, Bitmap historyDataBitmap) {
        super(context);

        this.diaryClickListener = diaryClickListener;
        this.dayCircleBg = dayCircleBitmap;
        this.historyDataMark = historyDataBitmap;
        this.nocloudLogo = BitmapFactory.decodeResource(getResources(), R.drawable.nocloud_logo);
        this.nocloudDesc = BitmapFactory.decodeResource(getResources(), R.drawable.nocloud_desc_left);

        paint = new Paint();
        paint.setAntiAlias(true);

        this.padding = DensityUtil.dpToPx(10);
        // linePos is the x of the vertical axis; the time text is right-aligned to its left and
        // each row's content starts to its right.
        this.linePos = context.getResources().getDimension(R.dimen.diary_left_width);

        this.itemHeight = context.getResources().getDimension(R.dimen.diary_item_height);

        this.grayFontColor = Color.parseColor("#999999");
        this.dakerFontColor = Color.parseColor("#4d4d4d");
    }

    private void initData() {
        // Reads the first diary, so the list must not be empty; its date supplies the header's
        // month text and its day-of-month number.
        Date date = diarys.get(0).getDate();
        monthStr = DateUtils.format2(date, "M月");
        // The measured height then sums the header (circle height + 2 + padding), itemHeight per
        // diary and one more padding: with a 100 px circle, 20 px padding, 150 px rows and 3
        // diaries that is 122 + 450 + 20 = 592 px.
        dayStr = date.getDate() + "";

        //第一个原点高度
        viewHeight = (int) (+dayCircleBg.getHeight() + 2 + padding);

        //日历item 高度
        viewHeight += this.itemHeight * diarys.size() + padding;
    }

    private float linePos;

    private Bitmap nocloudLogo;
    private Bitmap nocloudDesc;

    //元素内部的padding
    private float padding;

    //日记时间轴的item高度
    private float itemHeight;

    //月份和日的文字
    private String monthStr;
    private String dayStr;

    private Paint paint;

    private int viewHeight;

    private Bitmap dayCircleBg;

    private int grayFontColor;

    private int dakerFontColor;

    /**
     * 画元素
     *
     * @param canvas
     * @param top
     */
    public void drawItem(Canvas canvas, Diary diary, float top, boolean showDesc) {
        //元素的中心线
        float centerY = top + itemHeight / 2;

        // Every part of the row is placed relative to centerY, the middle of the row that starts
        // at top.
        String timeStr = DateUtils.format2(diary.getDate(), "HH:mm:ss");
        //时间
        paint.setTextAlign(Align.RIGHT);
        paint.setColor(grayFontColor);
        paint.setTextSize(DensityUtil.spToPx(16));
        canvas.drawText(timeStr, linePos - DensityUtil.dpToPx(25), centerY + paint.getTextSize() / 3.5f, paint);

        //没有上传图标

        if (!diary.inCloud()) {
            float wid = paint.measureText(timeStr);
            // The icon goes just left of the time text, and its left x is kept in noCloudPos for
            // onClick's hit test; with several not-uploaded rows the field holds the value from
            // the last row drawn.
            noCloudPos = linePos - DensityUtil.dpToPx(25) - wid - nocloudLogo.getWidth();
            canvas.drawBitmap(nocloudLogo, noCloudPos, centerY - nocloudLogo.getHeight() / 2, paint);

            if (showDesc) {
                // The description is drawn just below the icon, overlapping it by 3 dp, and only
                // while this row's flag in showDescs is true.
                canvas.drawBitmap(nocloudDesc, noCloudPos, centerY + nocloudLogo.getHeight() / 2 - DensityUtil.dpToPx(3), paint);
            }
        }
        //心情
        paint.setColor(BaseApp.getThemeColor());
        canvas.drawCircle(linePos, centerY, DensityUtil.dpToPx(15), paint);

        Bitmap moodBitmap = DiaryHelper.getMoodBitmap(diary.getMoodType());
        moodBitmap = ImageUtils2.scaleBitmap(moodBitmap, 0.7f);

        canvas.drawBitmap(moodBitmap, linePos - moodBitmap.getWidth() / 2, centerY - moodBitmap.getHeight() / 2, paint);

        //内容
        paint.setTextAlign(Align.LEFT);
        paint.setColor(dakerFontColor);
        paint.setTextSize(DensityUtil.spToPx(15));
        //一行显示13个
        String content = diary.getContent();
        content = StringUtils.ellipsize(content, 13);
        canvas.drawText(content, linePos + DensityUtil.dpToPx(30), centerY - paint.getTextSize() / 2, paint);

        //天气
        Bitmap weatherBitmap = DiaryHelper.getWeatherBitmap(diary.getWeatherType());
        //缩小点
        weatherBitmap = ImageUtils2.scaleBitmap(weatherBitmap, 0.5f);
        canvas.drawBitmap(weatherBitmap, linePos + DensityUtil.dpToPx(30), centerY + paint.getTextSize() / 2, paint);

        //体测数据
        if (diary.hasHistoryData()) {
            canvas.drawBitmap(historyDataMark, linePos + DensityUtil.dpToPx(70), centerY + paint.getTextSize() / 2, paint);
        }
    }

    private DiaryClickListener diaryClickListener;

    public void onClick(float x, float y) {
        // Rows start below the header at padding*2 plus the circle height, the same top onDraw
        // uses for the first row; taps above that line are ignored.
        float y2 = padding * 2 + dayCircleBg.getHeight();

        //在顶部
        if (y < y2) {
            return;
        }

        //如果在哪一个区间，就算点击哪个区间,因为从1开始所以先加再比较
        for (int i = 0; i < diarys.size(); i++) {
            // Each row's bottom is found by adding itemHeight before comparing: with rows starting
            // at 140 px and 150 px tall, y=200 hits row 0 and y=300 hits row 1.
            y2 += itemHeight;
            if (y < y2) {
                //点在无云图标上
                if (x < noCloudPos + nocloudLogo.getWidth()) {
                    if (!diarys.get(i).inCloud() && !showDescs.get(i)) {
                        // The flag is set and the view redrawn so drawItem shows the description;
                        // ClearShowDescRunnable receives the list and the index and is posted to
                        // run after 2000 ms.
                        this.showDescs.set(i, true);
                        invalidate();
                        //2秒后关闭
                        ThreadUtils.postToMainDelayed(new ClearShowDescRunnable(this, showDescs, i), 2000);
                    }
                    return;
                }

                //其它位置，回调点击的日记
                diaryClickListener.onDiaryClick(diarys.get(i));
                return;
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //顶部圆

        paint.setColor(BaseApp.getThemeColor());

        //绘制日记数量
        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(DensityUtil.spToPx(22));
        canvas.drawText(diarys.size() + "篇日记", linePos + dayCircleBg.getWidth(), padding * 2 + dayCircleBg.getHeight() / 2 + paint.getTextSize() / 3, paint);

        //透明背景圆
        canvas.drawBitmap(dayCircleBg, linePos - dayCircleBg.getWidth() / 2, padding * 2, paint);
        //月份
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(DensityUtil.spToPx(14));
        canvas.drawText(monthStr, linePos, padding * 2 + paint.getTextSize() * 1.18f, paint);

        //天
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtil.spToPx(20));
        canvas.drawText(dayStr, linePos, padding * 2 + dayCircleBg.getHeight() - paint.getTextSize() / 2, paint);

        //第一个元素的顶部坐标
        float top = padding * 2 + dayCircleBg.getHeight();
        // Reading diarys and showDescs together relies on setDiarys having built one flag per
        // diary.
        for (int i = 0; i < diarys.size(); i++) {
            drawItem(canvas, diarys.get(i), top, showDescs.get(i));
            //此item底部时，是下一个item的顶部
            top += itemHeight;
        }
        super.onDraw(canvas);
    }

    //记录按下时时间
    long downTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // diff is measured from the last ACTION_DOWN, so on ACTION_UP it is the press length: a
        // 100 ms press counts as a click, a 200 ms press does not.
        long diff = System.currentTimeMillis() - downTime;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                //抬起时间超过120ms表示不是点击
                if (diff < 120) {
                    this.onClick(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the view receiving the rest of the gesture,
        // including ACTION_UP.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec, and the height is viewHeight from initData, which
        // is 0 until setDiarys is called.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), viewHeight);
    }

    public void setDiarys(List<Diary> diarys) {
        this.diarys = diarys;
        //是否显示无云的说明
        this.showDescs = new ArrayList<Boolean>(diarys.size());
        for (int i = 0; i < diarys.size(); i++) {
            showDescs.add(false);
        }

        // initData must run after the list is stored, and requestLayout makes onMeasure pick up
        // the new viewHeight.
        initData();
        //重新测量宽度，适应内容
        requestLayout();
    }

    public interface DiaryClickListener {
        public void onDiaryClick(Diary diary);
    }
}
