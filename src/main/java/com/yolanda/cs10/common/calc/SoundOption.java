package com.yolanda.cs10.common.calc;

/**
 * Mutable holder for one sound's name, key, selection flag and resource id.
 */
public class SoundOption {
    public String name;
    public String key;
    public boolean selected;
    public int resId;
}
