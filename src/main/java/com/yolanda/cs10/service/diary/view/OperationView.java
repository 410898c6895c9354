/*
 * Bar of four image buttons for a diary entry: mood, weather, save-location/delete and upload.
 * Each click goes to one listener. The last two buttons also flip a boolean on the view and pass
 * the new value on. initSavalocationAndDeleData and initUploadData read those booleans to give the
 * matching button a theme-coloured or transparent background, so callers set or read the state and
 * then call the matching init method to refresh the button.
 */
package com.yolanda.cs10.service.diary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class OperationView extends LinearLayout implements View.OnClickListener {

    @ViewInject(id = R.id.moodIv)
    ImageView moodIv;
    @ViewInject(id = R.id.weatherIv)
    ImageView weatherIv;
    @ViewInject(id = R.id.savalocationIv)
    ImageView savalocationAndDeleteIv;
    @ViewInject(id = R.id.uploadIv)
    ImageView uploadIv;
    /**
     * Flipped by each save/delete click while a listener is set; true selects the theme
     * background.
     */
    public boolean saveAndDeletState;
    public boolean saveOrUpload;

    private OperationGetObjectListener operationGetObjectListener;
    /**
     * When false, upload clicks neither flip saveOrUpload nor reach the listener; the other
     * buttons are unaffected.
     */
    public boolean isClick;

    private int x;
    private int y;

    public OperationView(Context context) {
        super(context);
    }

    public OperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FinalActivity.initInjectedView(this, LayoutInflater.from(context).inflate(R.layout.diary_operation, this, true));

        moodIv.setOnClickListener(this);
        weatherIv.setOnClickListener(this);
        savalocationAndDeleteIv.setOnClickListener(this);
        uploadIv.setOnClickListener(this);

        saveAndDeletState = false;
        saveOrUpload = false;
        isClick = true;

    }

    /**
     * 初始化数据
     */
    public void initData(int[] operations) {

        // operations must hold at least four resource ids, in the order mood, weather,
        // save/delete, upload; a shorter array throws ArrayIndexOutOfBoundsException.
        moodIv.setImageResource(operations[0]);
        weatherIv.setImageResource(operations[1]);
        savalocationAndDeleteIv.setImageResource(operations[2]);
        uploadIv.setImageResource(operations[3]);
    }

    public void initMoodData(int resId) {
        moodIv.setImageResource(resId);
    }

    public void initSavalocationAndDeleData(int resId) {
        // Both branches set the same image; only the background follows saveAndDeletState, so
        // update the state before calling.
        if (saveAndDeletState) {
            savalocationAndDeleteIv.setImageResource(resId);
            savalocationAndDeleteIv.setBackgroundColor(BaseApp.getThemeColor());
        } else {
            savalocationAndDeleteIv.setImageResource(resId);
            savalocationAndDeleteIv.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void initUploadData(int resId) {
        if (saveOrUpload) {
            uploadIv.setImageResource(resId);
            uploadIv.setBackgroundColor(BaseApp.getThemeColor());
        } else {
            uploadIv.setImageResource(resId);
            uploadIv.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void initWeatherData(int resId) {
        weatherIv.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // With no listener set, every click is ignored and neither flag changes.
        if (operationGetObjectListener != null) {
            switch (i) {
                case R.id.moodIv:
                    operationGetObjectListener.operationMood();
                    break;
                case R.id.weatherIv:
                    operationGetObjectListener.operationWeather();
                    break;
                case R.id.savalocationIv:
                    // The flag flips before the callback, so the listener gets the new value:
                    // starting from false, the first click sends true and the second sends false.
                    saveAndDeletState = !saveAndDeletState;
                    operationGetObjectListener.operationSaveLocationAndDelete(saveAndDeletState);
                    break;
                case R.id.uploadIv:
                    if (isClick) {
                        saveOrUpload = !saveOrUpload;
                        operationGetObjectListener.operationUploadIv(saveOrUpload);
                    }
                    break;
            }
        }
    }

    public void setOperationGetObjectListener(OperationGetObjectListener operationGetObjectListener) {
        this.operationGetObjectListener = operationGetObjectListener;
    }

    /**
     * Changes the state only; call initUploadData afterwards to repaint the button background.
     */
    public void setSaveOrUpload(boolean saveOrUpload) {
        this.saveOrUpload = saveOrUpload;
    }

    /**
     * Changes the state only; call initSavalocationAndDeleData afterwards to repaint the button
     * background.
     */
    public void setSvaeAndDeletState(boolean saveAndDeletState) {
        this.saveAndDeletState = saveAndDeletState;
    }

    /**
     * 功能tab接口
     *
     */
    public interface OperationGetObjectListener {

        public void operationMood();

        public void operationWeather();

        public void operationSaveLocationAndDelete(boolean saveLocationAndDelete);

        public void operationUploadIv(boolean uploadIv);

    }
}
