/*
 * Lets the user pick the sound used in baby mode from a list built around the saved choice. The
 * last two rows are special: the last opens a chooser dialog for a custom sound, and the one
 * before it is saved without playing. Every other row is played through a SoundPlayer built from
 * the leading entries. A selection checks one row, refreshes the list and persists that row's name
 * and key. Leaving the screen stops and releases both the local player and the dialog's player.
 */
package com.yolanda.cs10.system.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.SoundPlayer;
import com.yolanda.cs10.common.calc.SoundLibrary;
import com.yolanda.cs10.common.calc.SoundOption;
import com.yolanda.cs10.system.adapter.VoiceListAdapter;
import com.yolanda.cs10.system.view.VoiceChooseDialog;
import com.yolanda.cs10.util.AppPreferences;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 宝宝模式下的功能
 */
public class BabyVoiceFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        VoiceChooseDialog.OnAddVoicePathCallBack {

    @ViewInject(id = R.id.baby_type_voice)
    ListView babylv;

    private List<SoundOption> voiceData;
    private VoiceListAdapter adapter;

    private VoiceChooseDialog dialog;
    private SoundPlayer media;

    /**
     * Holds the row last clicked. The dialog's success callback marks and saves it, so it must be
     * set before the dialog opens.
     */
    private SoundOption data;

    @Override
    public String getCaption() {
        return "宝宝模式";
    }

    @Override
    protected void initData() {
        voiceData = SoundLibrary.buildSoundList(AppPreferences.getVoiceBabyName(),false);

        // The player gets every entry except the last two, so the list needs at least two entries
        // or the array size is negative. With five entries, the player holds indexes 0 to 2.
        SoundOption[] datas = new SoundOption[voiceData.size() - 2];
        for (int i = 0; i < voiceData.size() - 2; i++) {
            datas[i] = voiceData.get(i);
        }

        media = new SoundPlayer(getActivity(), datas);
    }

    @Override
    public int getResId() {
        return R.layout.sys_set_voice_babytp;
    }

    @Override
    public boolean goBack() {
        if (media != null) {
            // The dialog's player is released only when the local player exists.
            if (dialog != null && dialog.media != null) {
                dialog.media.stop();
                dialog.media.release();
            }
            media.stop();
            media.release();
        }
        return super.goBack();
    }

    @Override
    protected void initListener() {
        adapter = new VoiceListAdapter(getActivity(), voiceData);
        babylv.setAdapter(adapter);
        babylv.setOnItemClickListener(this);
    }

    @Override
    public void onBackClick() {
        goBack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<SoundOption> list = adapter.getOptions();
        data = list.get(position);
        // With five rows, position 4 opens the dialog and position 3 is saved silently. Positions
        // 0 to 2 are played using the same index in the player.
        if (position == list.size() - 1) {
            dialog = new VoiceChooseDialog(getActivity(), "custom_body_voice");
            dialog.show();
            dialog.setVoiceCallBack(BabyVoiceFragment.this);
        } else if (position == list.size() - 2) {
            chooseCheck(list, position);
            adapter.notifyDataSetChanged();
            AppPreferences.saveVoiceBaby(data.name, data.key);
        } else {
            chooseCheck(list, position);
            media.play(position);
            adapter.notifyDataSetChanged();
            AppPreferences.saveVoiceBaby(data.name, data.key);
        }
    }

    @Override
    public void success() {
        List<SoundOption> list = adapter.getOptions();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).selected = false;
        }
        data.selected = true;
        adapter.notifyDataSetChanged();
        AppPreferences.saveVoiceBaby(data.name, data.key);

    }

    private void chooseCheck(List<SoundOption> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).selected = false;
        }
        list.get(position).selected = true;
    }

    @Override
    public void onCancel() {

    }

}
