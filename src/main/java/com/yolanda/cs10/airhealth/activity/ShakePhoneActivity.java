/*
 * Reads the kick counts and the circle from the intent extras, shows the counts, and registers
 * this activity as the ShakeDetector's listener. An accepted shake animates the phone icon and
 * asks the server for members shaking in the same circle, and they fill the list. Tapping a row
 * sends a kick; only when it succeeds does the activity play a sound, raise the kicking count and
 * show a toast. View updates from onShake and from the request callbacks are posted with
 * runOnUiThread. onDestroy unregisters the detector and releases the media player.
 */
package com.yolanda.cs10.airhealth.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.ShakeDetector;
import com.yolanda.cs10.airhealth.ShakeListener;
import com.yolanda.cs10.airhealth.view.ShakeKickedView;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 摇一摇：摇动手机找到同时在摇的圈友，点一位圈友踢他一脚，并播放对应性别的踢脚声。
 * Extras: "kick_num" (int[2]: times kicked, times kicking, from shake_home) and "circle_object"
 * (the Circle played in).
 */
public class ShakePhoneActivity extends BaseActivity implements ShakeListener {

    @ViewInject(id = R.id.kickedNumView)
    ShakeKickedView kickedNumView;

    @ViewInject(id = R.id.kickNumView)
    ShakeKickedView kickNumView;

    @ViewInject(id = R.id.shakeIv)
    ImageView shakeIv;

    @ViewInject(id = R.id.shakeHintTv)
    TextView shakeHintTv;

    @ViewInject(id = R.id.shakeUserLv)
    ListView shakeUserLv;

    /**
     * Index 0 is the kicked count and index 1 the kicking count; only index 1 changes here, once
     * per successful kick.
     */
    int[] kickNum;
    Circle circle;
    ShakeDetector shakeDetector;
    ShakeUserAdapter adapter;
    /**
     * The same list object is handed to ShakeUserAdapter, so showUsers refills it in place and
     * item clicks index into what the adapter shows.
     */
    List<User> users = new ArrayList<User>();
    /**
     * When the last shake was sent. One shake of the phone fires onShake several times, 70 ms or
     * more apart; those within SHAKE_INTERVAL of the first are the same shake and ask nothing.
     */
    long lastShakeTime;
    static final long SHAKE_INTERVAL = 1500;
    MediaPlayer player;

    @Override
    protected int getResId() {
        return R.layout.air_shake_phone_activity;
    }

    @Override
    public String getCaption() {
        return getString(R.string.air_shake_caption);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Both extras are read with no fallback; kick_num needs at least two entries for the
        // setNumber calls below.
        kickNum = bundle.getIntArray("kick_num");
        circle = bundle.getParcelable("circle_object");
        kickedNumView.setNumber(kickNum[0]);
        kickNumView.setNumber(kickNum[1]);

        adapter = new ShakeUserAdapter(this, users);
        shakeUserLv.setAdapter(adapter);
        shakeUserLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                kick(users.get(position));
            }
        });

        shakeDetector = new ShakeDetector(this);
        shakeDetector.setShakeListener(this);
    }

    @Override
    public void onShake() {
        long now = System.currentTimeMillis();
        // Example: shakes at 0, 800 and 1600 ms. The first is sent, the one at 800 is dropped
        // because 800 < 1500, and 1600 is sent as a new shake. Since lastShakeTime starts at 0,
        // the first shake always passes.
        if (now - lastShakeTime < SHAKE_INTERVAL) {
            return;
        }
        // Set before the request goes out, so repeats are skipped even while that request is still
        // pending.
        lastShakeTime = now;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Swings the icon between -20 and 20 degrees about its centre. Each swing takes
                // 150 ms, and three repeats in reverse give four swings, 600 ms in all.
                RotateAnimation animation = new RotateAnimation(-20, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(150);
                animation.setRepeatCount(3);
                animation.setRepeatMode(Animation.REVERSE);
                shakeIv.startAnimation(animation);
                shakeHintTv.setText(R.string.air_shake_searching);
            }
        });
        AirhealthRequests.startShake(circle, new SimpleCallback<List<User>>() {
            @Override
            public void onSuccess(final List<User> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUsers(result);
                    }
                });
            }
        });
    }

    /**
     * Shows the members found by a shake; an empty result asks for another shake.
     */
    void showUsers(List<User> result) {
        // The list is cleared first, so each shake replaces the previous members rather than
        // adding to them; a null result counts as empty.
        users.clear();
        if (result != null) {
            users.addAll(result);
        }
        adapter.notifyDataSetChanged();
        if (users.isEmpty()) {
            shakeHintTv.setText(R.string.air_shake_nobody);
        } else {
            shakeHintTv.setText(R.string.air_shake_pick_user);
        }
    }

    /**
     * Kicks a member: tells the server, then plays the kick sound and counts the kick.
     */
    void kick(final User user) {
        // The server must accept the kick before the count, sound and toast change.
        AirhealthRequests.touchShake(circle, user, new SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playSound(AirhealthRequests.pickShakeSound(CurrentUser.getLoginUser(), user));
                        kickNum[1]++;
                        kickNumView.setNumber(kickNum[1]);
                        ToastUtils.showToast(getString(R.string.air_shake_kicked_user, user.getAccountName()));
                    }
                });
            }
        });
    }

    /**
     * Any earlier player is released first, so a quick second kick cuts the first sound off.
     * MediaPlayer.create returns null when the sound cannot be prepared, and then nothing plays.
     */
    void playSound(int soundId) {
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, soundId);
        if (player != null) {
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no shake reaches a destroyed screen; the player is nulled after
        // release so it is not released again.
        shakeDetector.unregister();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
