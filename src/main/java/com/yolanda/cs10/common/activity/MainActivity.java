/*
 * Main tabbed screen that swaps one fragment at a time into a container as the user moves between
 * tabs or opens sub screens. initData restores the current user, binds the background task
 * service, selects the stored home tab, registers the chat receiver and sets the push alias.
 * onDestroy unregisters the receiver, unbinds the service and releases the BLE connection. Tab
 * fragments are cached by tab index and cleared when the user changes; getFragment builds missing
 * ones or returns a device-binding screen. An emoji panel is handed to fragments through
 * getEmojiconsFragment and hidden on each fragment swap.
 */
package com.yolanda.cs10.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.PhotoHandler;
import com.yolanda.cs10.common.UserChangeListener;
import com.yolanda.cs10.common.backgrountask.BackgroundTaskService;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.common.push.PushManager;
import com.yolanda.cs10.common.view.MainTabHost;
import com.yolanda.cs10.measure.ble.BleConnection;
import com.yolanda.cs10.measure.fragemnt.MeasureFragment;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.system.fragment.BindDeviceFragment;
import com.yolanda.cs10.system.fragment.SystemFragment;
import com.yolanda.cs10.system.fragment.SystemSetAppHomePageFragment;
import com.yolanda.cs10.airhealth.fragment.AirHealthFragment;
import com.yolanda.cs10.system.receiver.ChatNotifyReceiver;
import com.yolanda.cs10.system.receiver.DeviceLockReceiver;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 主窗口
 */
public class MainActivity extends BaseActivity implements UserChangeListener, MainTabHost.TabAdapter {

    public static final String SYSTEM_RED_DOT = "system_red_dot";

    @ViewInject(id = R.id.main_tab_host)
    MainTabHost tabhost;
    /**
     * Maps tab index to its fragment and is filled lazily by getFragment. It is emptied by
     * onUserChanged and removeAllCacheFragment and trimmed by removeCacheFragment.
     */
    public Map<Integer, BaseFragment> tabFragments = new HashMap<Integer, BaseFragment>();
    private BaseFragment curFragment;
    private PhotoHandler photoHandler;
    /**
     * Set and cleared by BackgroundServiceConnection; it stays null until the bind completes and
     * again after the connection is lost.
     */
    BackgroundTaskService backgroundTaskService;
    /**
     * Holds the result of bindService; onDestroy unbinds only when this is true.
     */
    private boolean backgroundServiceBound;

    @ViewInject(id = R.id.emojiLy)
    FrameLayout emojiLy;

    private EmojiconsFragment emojiconsFragment;

    ServiceConnection backgroundServiceTaskConnection = new BackgroundServiceConnection(this);


    private ChatNotifyReceiver chatReceiver;

    /**
     * Direction 2 picks the left slide animation pair and 3 the right pair. Any other value, such
     * as the -1 used on tab clicks, commits with no custom animation.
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

    /**
     * Hides the emoji panel and detaches its click listener, so the next fragment does not keep
     * receiving the previous fragment's emoji clicks.
     */
    void clearEmojiFragment() {
        if (emojiLy.isShown()) {
            emojiLy.setVisibility(View.GONE);
        }
        if (emojiconsFragment != null) {
            if (emojiconsFragment.getOnEmojiconClickedListener() != null) {
                emojiconsFragment.setOnEmojiconClickedListener(null);
            }
        }
    }

    public void deleteImage() {
        photoHandler.deleteImage();
    }

    public BackgroundTaskService getBackgroundTaskService() {
        return backgroundTaskService;
    }

    public BaseFragment getCurFragment() {
        return curFragment;
    }

    /**
     * Creates and adds the emoji fragment on first use only; later calls just swap the listener.
     * Returns the container layout, not the fragment.
     */
    public FrameLayout getEmojiconsFragment(EmojiconsFragment.OnEmojiconClickedListener listener) {
        if (emojiconsFragment == null) {
            emojiconsFragment = EmojiconsFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(R.id.emojiLy, emojiconsFragment).commit();
        }
        // Emoji
        emojiconsFragment.setOnEmojiconClickedListener(listener);
        return emojiLy;
    }

    public BaseFragment getFragment() {
        BaseFragment baseFragment = null;
        // Both branches clear the login mark, so the binding screen can appear at most once per
        // mark. For example, with no device and the mark set you get BindDeviceFragment. A stored
        // device, or no mark, gives the cached or newly built tab fragment.
        if (!AppPreferences.getCurrentDevice().equals("") || !AppPreferences.hasLoginMark()) {
            AppPreferences.clearLoginMark();
            baseFragment = tabFragments.get(tabhost.getCurIndex());
            if (baseFragment == null) {
                // Tab index 0 maps to the measure screen and 1 to the system screen; the index 2 and 3
                // that other screens name are air health's page and the system screen.
                switch (tabhost.getCurIndex()) {
                    case 0:
                        baseFragment = new MeasureFragment();
                        break;
                    case 1:
                    case 3:
                        baseFragment = new SystemFragment();
                        break;
                    case 2:
                        baseFragment = new AirHealthFragment();
                        break;
                    default:
                        break;
                }
                // An index outside 0 to 3 caches null, so the same index reaches the switch again
                // on the next call.
                tabFragments.put(tabhost.getCurIndex(), baseFragment);
            }
        } else {
            AppPreferences.clearLoginMark();
            baseFragment = new BindDeviceFragment();
        }
        return baseFragment;
    }

    @Override
    public int getResId() {
        return R.layout.main;
    }

    public MainTabHost getTabs() {
        return tabhost;
    }

    @Override
    public boolean goBack() {
        // Relies on initData having set curFragment; the shown fragment decides whether it handled
        // the back press.
        return curFragment.goBack();
    }

    public void gotoFragment(BaseFragment fragment) {
        // Records the shown fragment as the new one's last fragment, then slides the new one in
        // with the direction-2 animation.
        fragment.setLastFragment(curFragment);
        setFragment(fragment, 2);
    }

    public void hiddenTabs() {
        if (tabhost.getVisibility() == View.VISIBLE) {
            tabhost.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        CurrentUser.listener = this;
        CurrentUser.restoreUser();
        // Without a restored user the activity finishes at once, and none of the setup below runs,
        // including the service bind.
        if (CurrentUser.getCurrentUser() == null) {
            finish();
            ToastUtils.showToast("账号信息异常");
        } else {
            // Keeps bindService's result so that onDestroy unbinds only after a successful bind.
            backgroundServiceBound = bindService(new Intent(this, BackgroundTaskService.class), backgroundServiceTaskConnection, BIND_AUTO_CREATE);
            setStatusBarColor();
            PushManager.enabled = true;
            tabhost.setTabAdapter(this);
            AppPreferences.setNeedDeviceTip(true);
            // The app opens on the home page that the system settings store: measure, or air health.
            setTabIndex(AppPreferences.getAppHomePage() == SystemSetAppHomePageFragment.FLAG_APP_HOME_PAGE_AIRHEALTH ? 2 : 0);
            photoHandler = new PhotoHandler(this);
            DeviceLockReceiver.lock(this);
            chatReceiver = new ChatNotifyReceiver(this);
            IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
            // Sets this receiver's priority among receivers of the ordered new-message broadcast;
            // higher values receive it first.
            intentFilter.setPriority(13);
            // From Android 13 an app-only broadcast receiver must say it is not exported.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(chatReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(chatReceiver, intentFilter);
            }
            // Local id 1 uses the current user and any other id uses the login user; the alias is
            // that user's server id as text.
            User aliasUser = CurrentUser.getLocalId() == 1 ? CurrentUser.getCurrentUser() : CurrentUser.getLoginUser();
            String currentUserId = aliasUser.getServerId() + "";
            JPushInterface.setAlias(this, currentUserId, new JPushAliasCallback(this));
        }
    }

    @Override
    public void initThemeColor(int mainColor) {
        super.initThemeColor(mainColor);
    }

    /**
     * Returns false only when tab 0 or 1 is selected and the matching fragment is already shown.
     * Other tabs always report a change; a cached fragment that is still attached is then skipped
     * by setFragment's guard.
     */
    public boolean needChanged() {
        boolean goToMain = true;
        switch (tabhost.getCurIndex()) {
            case 0:
                if (curFragment instanceof MeasureFragment) {
                    goToMain = false;
                }
                break;
            case 1:
                if (curFragment instanceof SystemFragment) {
                    goToMain = false;
                }
                break;
            default:
                break;
        }
        return goToMain;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatReceiver != null) {
            unregisterReceiver(chatReceiver);
        }
        // Only the instance still registered as the user listener clears the user and releases the
        // device lock, so an older instance destroyed later leaves a newer one's state alone.
        if (CurrentUser.listener == this) {
            CurrentUser.setCurrentUser(null);
            DeviceLockReceiver.release();
        }
        // Unbinding follows the bind made in initData, whether or not the connection came up or
        // was lost.
        if (backgroundServiceBound) {
            backgroundServiceBound = false;
            unbindService(backgroundServiceTaskConnection);
        }
        BleConnection.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushManager.register(this);
        DeviceLockReceiver.relock(this);
    }

    @Override
    public void onTabClicked(int tabIndex) {
        // Each tab click re-evaluates the fragment for the selected tab, with no animation (-1).
        setFragment(-1);
    }

    @Override
    public void onUserChanged(User user) {
        // Emptying the cache makes the next swap build every tab fragment fresh for the new user.
        tabFragments.clear();
        CurrentMeasureData.fetchCurrent();
    }

    public void removeAllCacheFragment() {
        tabFragments.clear();
    }

    public void removeCacheFragment(int page) {
        tabFragments.remove(page);
    }

    public void selectPhoto(ImagePickOptions options) {
        photoHandler.selectPhoto(options);
    }

    public void setFragment(int direction) {
        // Swaps only when nothing is shown yet or needChanged reports that the shown fragment no
        // longer matches the tab.
        if (this.curFragment == null || needChanged()) {
            BaseFragment baseFragment = getFragment();
            setFragment(baseFragment, direction);
        }
    }

    public synchronized void setFragment(BaseFragment baseFragment, int direction) {
        // Skips fragments already attached to an activity. Otherwise the old fragment gets
        // onWillDisappear and the emoji panel is cleared before the replace. The swap is not added
        // to the back stack.
        if (baseFragment.getActivity() == null) {
            if (curFragment != null) {
                curFragment.onWillDisappear();
            }
            clearEmojiFragment();
            FragmentTransaction transaction = obtainFragmentTransaction(direction);
            curFragment = baseFragment;
            transaction.replace(R.id.fragmentContainer, curFragment);
            transaction.disallowAddToBackStack();
            transaction.commit();
        }
    }

    @Override
    public void setTabIndex(int index) {
        this.tabhost.setCurrentTab(index);
    }

    public void showTabs() {
        // Refreshes the unread feedback marker each time the hidden tab bar is shown again.
        if (tabhost.getVisibility() == View.GONE) {
            tabhost.initFeedbackNotRead();
            tabhost.setVisibility(View.VISIBLE);
        }
    }

}
