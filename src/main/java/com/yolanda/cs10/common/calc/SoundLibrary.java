/*
 * Builds SoundOption lists and arrays for the app's sound choices. buildSoundList pairs each
 * display name with the key at the same index, resolves a raw resource id through ResourceUtil
 * against the BaseApp instance, and marks the entry to show as selected. getShakeSounds and
 * getBabySounds read resource names and custom keys from AppPreferences on every call, so their
 * results follow the current preferences. defaultSound returns a fixed resource with no name or
 * key.
 */
package com.yolanda.cs10.common.calc;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ResourceUtil;
import com.yolanda.cs10.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音
 */
public class SoundLibrary {
    // 声音列表
    private static String[] soundNames = new String[]{
            "百感交集", "动人心弦", "激昂澎湃",
            "闷闷不乐", "喜笑颜开", "心旷神怡",
            "兴高采烈", "自鸣得意", "无", "自定义"};

    /**
     * Holds one entry fewer than soundNames, so the last name ("自定义") has no key here and keeps a
     * null key and a resId of 0.
     */
    private static String[] soundKeys = new String[]{
            "bai_gan_jiao_ji", "dong_ren_xin_xian", "ji_ang_peng_bai",
            "men_men_bu_le", "xi_xiao_yan_kai", "xin_kuang_shen_yi",
            "xing_gao_cai_lei", "zi_ming_de_yi", ""};

    public static int[] soundResIds = new int[]{
            R.raw.shake_sound_male, R.raw.shake_match, R.raw.shake_nomatch
    };

    /**
     * Only resId is set; name and key stay null and selected stays false.
     */
    public static SoundOption defaultSound(){
        SoundOption option = new SoundOption();
        option.resId = R.raw.shake_kicking_voice;
        return option;
    }

    /**
     * 构造声音列表
     *
     * @param name              已选声音名称
     * @param excludeCustomVoice 为true时未选声音默认选第一项，否则默认选第五项
     */
    public static List<SoundOption> buildSoundList(String name, boolean excludeCustomVoice) {
        List<SoundOption> soundList = new ArrayList<>();
        SoundOption option;
        for (int i = 0; i < soundNames.length; i++) {
            option = new SoundOption();
            option.name = soundNames[i];
            // Needed because soundKeys is shorter than soundNames; without it the last name would
            // read past the end of soundKeys.
            if (i < soundKeys.length) {
                option.resId = ResourceUtil.getResId(BaseApp.getInstance(), soundKeys[i]);
                option.key = soundKeys[i];
            }

            // Selection rule: a null name selects the default entry (index 0 here, index 4
            // otherwise); a non-null name selects every entry whose name equals it, and a name
            // that matches none leaves nothing selected. Example: name null and excludeCustomVoice
            // false selects only "喜笑颜开".
            if (excludeCustomVoice) {
                if (i == 0) {
                    option.selected = name == null ? true : soundNames[i].equals(name);
                } else {
                    option.selected = soundNames[i].equals(name);
                }

            } else {
                if (i == 4) {
                    option.selected = name == null ? true : soundNames[i].equals(name);
                } else {
                    option.selected = soundNames[i].equals(name);
                }
            }
            soundList.add(option);
        }
        return soundList;
    }

    /**
     * Fixed order of the three slots: index 0 is the add sound, 1 the reduce sound, 2 the steady
     * sound; each resId comes from a resource name stored in preferences and each key from the
     * matching custom preference.
     */
    public static SoundOption[] getShakeSounds() {
        SoundOption[] shakeSounds = new SoundOption[3];
        SoundOption voice = new SoundOption();
        voice.resId = ResourceUtil.getResId(BaseApp.getInstance(), AppPreferences.getVoiceAddRes());
        voice.key = AppPreferences.getCustomVoiceAdd();
        shakeSounds[0] = voice;
        voice = new SoundOption();
        voice.resId = ResourceUtil.getResId(BaseApp.getInstance(), AppPreferences.getVoiceReduceRes());
        voice.key = AppPreferences.getCustomVoiceReduce();
        shakeSounds[1] = voice;
        voice = new SoundOption();
        voice.resId = ResourceUtil.getResId(BaseApp.getInstance(), AppPreferences.getVoiceSteadyRes());
        voice.key = AppPreferences.getCustomVoiceStable();
        shakeSounds[2] = voice;
        return shakeSounds;
    }

    /**
     * Slot 0 is always the fixed baby_first resource with no key; slot 1 comes from preferences.
     */
    public static SoundOption[] getBabySounds() {
        SoundOption[] babySounds = new SoundOption[2];
        SoundOption sound = new SoundOption();
        sound.resId = R.raw.baby_first;
        babySounds[0] = sound;
        sound = new SoundOption();
        sound.resId = ResourceUtil.getResId(BaseApp.getInstance(), AppPreferences.getVoiceBabyRes());
        sound.key = AppPreferences.getCustomBodyVoice();
        babySounds[1] = sound;
        return babySounds;
    }
}
