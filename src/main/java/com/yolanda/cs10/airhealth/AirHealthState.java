/*
 * Groups an activity, a voice click listener adapter and a loaded flag as public, mutable fields
 * with no behavior.
 */
package com.yolanda.cs10.airhealth;

import com.yolanda.cs10.airhealth.adapter.VoiceClickListener;
import com.yolanda.cs10.base.BaseActivity;

/**
 * 云健康对象
 */
public class AirHealthState {

    public BaseActivity base;
    public VoiceClickListener adapter;
    public boolean loaded;
}
