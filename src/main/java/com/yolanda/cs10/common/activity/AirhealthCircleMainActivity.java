/*
 * Hosts one air-health circle screen in a fragment container, using the same fragment-swap and
 * back handling as the main activity but with no tabs. initData shows the first fragment, takes
 * the device lock, turns on push handling and creates the photo handler. While a stored preference
 * flag is still false, it also starts a background thread that loads circle notices and messages
 * through CircleDataLoader. Back presses go to the current fragment, and picked-photo results go
 * to the photo handler.
 */
package com.yolanda.cs10.common.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.airhealth.fragment.AirHealthCircleFragment;
import com.yolanda.cs10.common.PhotoHandler;
import com.yolanda.cs10.common.push.PushManager;
import com.yolanda.cs10.common.view.MainTabHost;
import com.yolanda.cs10.system.receiver.DeviceLockReceiver;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ThreadUtils;

public class AirhealthCircleMainActivity extends BaseActivity {

    BaseFragment curFragment;
    private PhotoHandler photoHandler;

    /**
     * Direction 2 picks the left slide animation pair and 3 the right pair. Any other value, such
     * as the -1 passed from initData, commits with no custom animation.
     */
    private FragmentTransaction obtainFragmentTransaction(int direction) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (direction) {
            case 2:
                transaction.setCustomAnimations(R.anim.fragment_left_in, R.anim.fragment_left_out);
                break;
            case 3:
                transaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out);
                break;
            default:
                break;
        }
        return transaction;
    }

    @Override
    public String getCaption() {
        return "空中健康";
    }

    public BaseFragment getCurFragment() {
        return curFragment;
    }

    @Override
    protected int getResId() {
        return R.layout.circle_main;
    }

    /**
     * This screen has no tab host, so this returns null and the tab show and hide methods do
     * nothing.
     */
    public MainTabHost getTabs() {
        return null;
    }

    @Override
    public boolean goBack() {
        // Relies on initData having already set curFragment; the shown fragment decides whether it
        // handled the back press.
        return curFragment.goBack();
    }

    public void hiddenTabs() {
    }

    @Override
    protected void initData() {
        setStatusBarColor();
        setFragment(-1);
        DeviceLockReceiver.lock(this);
        PushManager.enabled = true;
        photoHandler = new PhotoHandler(this);
        //获取空中健康圈信息
        if (!AppPreferences.isFirstEnterCircleMainActivity()) {
            //加载历史信息
            ThreadUtils.runInNewThread(new CircleDataLoader(this));
            // The flag is set right after the loader thread starts, so later entries skip the
            // history load; the network work runs off the main thread.
            AppPreferences.setFirstEnterCircleMainActivity(true);
        }
    }

    @Override
    public void initThemeColor(int mainColor) {
        super.initThemeColor(mainColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushManager.register(this);
        DeviceLockReceiver.relock(this);
    }

    /**
     * Does nothing once a fragment exists, so repeated calls never put a second circle fragment in
     * place.
     */
    public void setFragment(int direction) {
        if (curFragment == null) {
            setFragment(new AirHealthCircleFragment(), direction);
        }
    }

    /**
     * Synchronized, and skips a fragment already attached to an activity so it is not added twice.
     * The old fragment is removed explicitly before replace puts the new one into the container.
     */
    public synchronized void setFragment(BaseFragment baseFragment, int direction) {
        if (baseFragment.getActivity() == null) {
            FragmentTransaction transaction = obtainFragmentTransaction(direction);
            if (curFragment != null) {
                transaction.remove(curFragment);
            }
            curFragment = baseFragment;
            transaction.replace(R.id.fragmentContainer, curFragment);
            transaction.commit();
        }
    }

    public void showTabs() {
    }

}
