/*
 * Screen built from voice_type_activity whose two rows are bound by ViewInject and lead through
 * turnTo to the next voice page.
 */
package com.yolanda.cs10.system.fragment;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 测量声音设置，可选童声版或普通版
 */
public class VoiceSetFragment extends BaseFragment{
    /**
     * The click attribute names a public method taking a View. Renaming onClickNormalVoice or
     * onClickBabyVoice without updating the attribute breaks the binding.
     */
    @ViewInject(id=R.id.l_normal_voice,click="onClickNormalVoice")
    View NorView;
    @ViewInject(id=R.id.l_baby_voice,click="onClickBabyVoice")
    View BabView;
    
    /**
     * 普通版选项
     */
    public void onClickNormalVoice(View v) {
        turnTo(new NormalVoiceFragment());
    }

    /**
     * 童声版选项
     */
    public void onClickBabyVoice(View v) {
        turnTo(new BabyVoiceFragment());
    }

    @Override
    public String getCaption() {
        return "测量声音";
    }

    /**
     * Left empty because the screen loads no data and only navigates.
     */
    @Override
    protected void initData() {
    }

    @Override
    public int getResId() {
        return R.layout.voice_type_activity;
    }

}
