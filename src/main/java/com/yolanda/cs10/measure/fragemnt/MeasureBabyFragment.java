/*
 * Drives the baby-scale measuring screen, where two readings in a row are paired through
 * firstWeight: the first is kept and the user is asked to step on again holding the baby, and the
 * second goes to a result runnable. initListener registers receivers for connectivity and
 * Bluetooth state changes, and onDestroy unregisters them; their callbacks toggle status icons and
 * create, close or release the BLE connection held in bleHelper. Clothing weights kept in
 * AppPreferences feed the bottom info view and are rewritten when the clothing dialog calls back.
 * UI work triggered by device callbacks is wrapped in small runnables handed to
 * ThreadUtils.runOnMainThread.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.SoundPlayer;
import com.yolanda.cs10.common.calc.BabyTableCalc;
import com.yolanda.cs10.common.calc.SoundLibrary;
import com.yolanda.cs10.common.photo.DeviceSelectDialog;
import com.yolanda.cs10.common.view.TipBar;
import com.yolanda.cs10.measure.MeasureBaseFragment;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.RateListener;
import com.yolanda.cs10.measure.ble.BleConnection;
import com.yolanda.cs10.measure.ble.DeviceListener;
import com.yolanda.cs10.measure.connection.BluetoothStateListener;
import com.yolanda.cs10.measure.connection.BluetoothStateReceiver;
import com.yolanda.cs10.measure.connection.NetworkStateListener;
import com.yolanda.cs10.measure.connection.NetworkStateReceiver;
import com.yolanda.cs10.measure.view.ArcMenu;
import com.yolanda.cs10.measure.view.InputBabyClothDialog;
import com.yolanda.cs10.measure.view.InputBabyClothDialog.BabyClothWeightCallBack;
import com.yolanda.cs10.measure.view.MeasureBabyBottomInfoView;
import com.yolanda.cs10.measure.view.MeasureBabyCircleView;
import com.yolanda.cs10.measure.view.StateWarnImage;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.chart.ChartStore;
import com.yolanda.cs10.user.fragment.EditUserFragment;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 宝宝秤主页面
 * 
 */
public class MeasureBabyFragment extends MeasureBaseFragment implements DeviceListener, BluetoothStateListener, NetworkStateListener, BabyClothWeightCallBack {

    @ViewInject(id = R.id.arcMenu) private ArcMenu arcMenu;

    @ViewInject(id = R.id.examContainer, click = "onOtherClick") private View examContainer;

    @ViewInject(id = R.id.baby) View babyView;

    @ViewInject(id = R.id.examCircle) MeasureBabyCircleView examCircle;

    @ViewInject(id = R.id.circleBg) View circleBg;

    @ViewInject(id = R.id.tipBar) private TipBar tipBar;

    @ViewInject(id = R.id.titleText) TextView titleText;

    @ViewInject(id = R.id.contentText) TextView contentText;

    @ViewInject(id = R.id.lowTitle) TextView lowTitle;

    @ViewInject(id = R.id.highTitle) TextView highTitle;

    @ViewInject(id = R.id.tv1) TextView tv1;

    @ViewInject(id = R.id.tv2) TextView tv2;

    @ViewInject(id = R.id.tv3) TextView tv3;

    @ViewInject(id = R.id.tv4) TextView tv4;

    @ViewInject(id = R.id.tv5) TextView tv5;

    @ViewInject(id = R.id.tv6) TextView tv6;

    @ViewInject(id = R.id.leftBg1) View leftBg1;

    @ViewInject(id = R.id.leftBg2) View leftBg2;

    @ViewInject(id = R.id.seperator1) View seperator1;

    @ViewInject(id = R.id.seperator2) View seperator2;

    @ViewInject(id = R.id.seperator3) View seperator3;

    @ViewInject(id = R.id.seperator4) View seperator4;

    @ViewInject(id = R.id.bluetoothConnectedImage) ImageView bluetoothConnectedImage;

    @ViewInject(click = "showBluetoothDesc", id = R.id.bluetoothCloseImage) private ImageView bluetoothCloseImage;

    @ViewInject(click = "showNetworkDesc", id = R.id.networkDisconnectedImage) private ImageView networkDisconnectedImage;

    @ViewInject(id = R.id.babyLeftIv) ImageView babyLeftIv;

    @ViewInject(id = R.id.babyRightIv) ImageView babyRightIv;

    @ViewInject(id = R.id.tableDesc) View tableDesc;

    /**
     * Tapping the bottom info view runs bottomClicked, which opens the clothing weight dialog.
     */
    @ViewInject(click = "bottomClicked", id = R.id.examBottomInfo) MeasureBabyBottomInfoView examBottomInfo;
    private BluetoothStateReceiver bluetoothStateReceiver;
    private NetworkStateReceiver networkStateReceiver;
    private SoundPlayer mediaHelper;

    @ViewInject(id = R.id.networkDescImage) private StateWarnImage networkDescImage;

    @ViewInject(id = R.id.bluetoothDescImage) private StateWarnImage bluetoothDescImage;

    @ViewInject(id = R.id.babyTableLine1) View babyTableLine1;

    @ViewInject(id = R.id.babyTableLine2) View babyTableLine2;

    @ViewInject(id = R.id.textFy) ViewGroup textFy;
    /**
     * Filled from BabyTableCalc in initData; its entries are copied in order onto eight labels, so
     * it may hold at most eight.
     */
    String[] tableInfo;
    /**
     * Zero means the next reading is treated as the first; any other value is the held first
     * reading. A first reading of exactly 0 therefore leaves the screen still waiting for a first
     * reading.
     */
    double firstWeight = 0;
    /**
     * Set true in onResume and false in onPause.
     */
    boolean visible;
    /**
     * Cleared whenever the scale disconnects.
     */
    boolean hasReceived;
    double cloth, trousers, shoes;// 宝宝衣物的重量
    /**
     * Guards startSharking and stopSharking so each state change queues only one animation
     * runnable.
     */
    boolean hasShaking;// 用来标志蓝牙震动状况

    @Override
    public int getResId() {
        return R.layout.main_exam_baby_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Queues the circle refresh before the last record is fetched, so the circle is drawn even
        // if no record arrives.
        initCircleWeight();
        MeasureHelper.fetchLast(new BabyMeasureListener(this));
        // 宝宝身体数据初始化计算
        tableInfo = BabyTableCalc.calcTable(CurrentUser.getGender(), CurrentUser.getBirthday());
        // When calcTable returns null, the labels keep whatever text the layout gave them.
        if (tableInfo != null) {
            // The order places the two titles at indexes 0 and 4, so entries 1–3 sit under
            // lowTitle and 5–7 under highTitle.
            TextView[] astrings = {lowTitle, tv1, tv2, tv3, highTitle, tv4, tv5, tv6};
            for (int i = 0; i < tableInfo.length; i++) {
                astrings[i].setText(tableInfo[i]);
            }
        }
        initClothWeight();
        initBottomShow();// 初始化最下面的显示
        // Sound 0 is played for the first reading and sound 1 for the second, in onReceiveData.
        mediaHelper = new SoundPlayer(getActivity(), SoundLibrary.getBabySounds());
        hiddenMenu();
    }

    @Override
    protected void initListener() {
        // 在代码中注册网络和蓝牙的监听
        networkStateReceiver = new NetworkStateReceiver(this);
        bluetoothStateReceiver = new BluetoothStateReceiver(this);
        // 注册网络的广播监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Both receivers must be unregistered in onDestroy with the same instances created here.
        getActivity().registerReceiver(networkStateReceiver, intentFilter);
        // 注册蓝牙的广播监听
        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(bluetoothStateReceiver, intentFilter);
        // The current adapter state is read directly, so the Bluetooth-off icon shows even before
        // any state-change broadcast arrives.
        if (!BluetoothStateReceiver.isBluetoothEnabled(getActivity())) {
            bluetoothCloseImage.setVisibility(View.VISIBLE);
        }
    }

    public void initBottomShow() {
        MeasuredData data = CurrentMeasureData.getCurrent();
        // With no current measurement a default greeting is shown; otherwise the growth-table
        // description is refreshed.
        if (data == null) {
            initTexts("小宝宝", "快来看看有没有长大一点呀！");
        } else {
            showTableDesc();
        }
    }

    /**
     * display last data
     * 
     * @param data
     */
    public void displayData(MeasuredData data) {
        // Readings of 1.8 or less only show a warning and are neither saved nor made current. For
        // example, 1.5 gives the warning, while 3.2 becomes current, is saved locally and to the
        // chart store, and a sync starts.
        if (data.getWeight() > 1.8) {
            // Made current before the table and circle refreshes are queued.
            CurrentMeasureData.setCurrent(data);
            showTableDesc();
            this.initCircleWeight();
            long id = DataAccess.saveAndGetId(data);
            // The local id is set before ChartStore saves the object, so the object it receives
            // already carries that id.
            data.setLocalId(id);

            ChartStore store = new ChartStore(CurrentUser.getCurrentUserId());
            store.saveData(data);
            MeasureHelper.synchronize((ActivityHost) this, (RateListener) null);
        } else {
            initTexts("小宝提醒您", "体重过轻，可能不是真实数据\n请重新测量！");
        }
    }

    @Override
    public void initShow() {
        this.initCircleWeight();
    }

    @Override
    public String getCaption() {
        return CurrentUser.getName();
    }

    @Override
    public void initThemeColor(int color) {
        // Keeps the theme's RGB with alpha 180 of 255; for 0xFF3399CC this gives 0xB43399CC.
        int transColor = Color.argb(180, Color.red(color), Color.green(color), Color.blue(color));
        View[] background = {circleBg, leftBg1, leftBg2, seperator1, seperator2, seperator3, seperator4};
        for (int i = 0; i < background.length; i++) {
            background[i].setBackgroundColor(transColor);
        }
        // The cast below needs both table line backgrounds to be GradientDrawable; any other
        // drawable throws ClassCastException.
        Drawable drawable = babyTableLine1.getBackground();
        ((GradientDrawable) drawable).setStroke(DensityUtil.dpToPx(1.0F), transColor);
        drawable = babyTableLine2.getBackground();
        ((GradientDrawable) drawable).setStroke(DensityUtil.dpToPx(1.0F), transColor);
        // These two use the app-wide theme color from BaseApp, not the color passed in.
        networkDescImage.setBackgroundColor(BaseApp.getThemeColor());
        bluetoothDescImage.setBackgroundColor(BaseApp.getThemeColor());
        bluetoothCloseImage.setBackgroundColor(color);
        bluetoothConnectedImage.setBackgroundColor(color);
        networkDisconnectedImage.setBackgroundColor(color);
        contentText.setTextColor(color);
        titleText.setTextColor(color);
    }

    public void showTableDesc() {
        ThreadUtils.runOnMainThread(new BabyTableCheckRunnable(this));
    }

    public void initCircleWeight() {
        ThreadUtils.runOnMainThread(new BabyCircleShowRunnable(this));
    }

    public void initTexts(CharSequence title, CharSequence content) {
        ThreadUtils.runOnMainThread(new BabyTextUpdateRunnable(this, title, content));
    }

    @Override
    public void onReceiveData(MeasuredData data) {
        // Trace: a reading of 70.0 with firstWeight 0 plays sound 0, stores 70.0 and prompts for a
        // second weighing; the next reading, say 74.2, plays sound 1, resets firstWeight to 0 and
        // queues the result runnable with 74.2.
        if (firstWeight == 0) {// first
            mediaHelper.play(0);
            firstWeight = data.getWeight();
            initTexts("小宝提醒您", "请抱上宝宝再次站上秤!");
        } else {// second
            mediaHelper.play(1);
            firstWeight = 0;
            // If the fragment is detached the result is dropped, but firstWeight was already
            // reset, so the next reading counts as a first one.
            if (getActivity() != null) {
                ThreadUtils.runOnMainThread(new BabyWeightResultRunnable(this, data));
            }
        }
        // Runs after either reading, ending the animation started by onBeginTransfer.
        stopSharking();
    }

    private void hiddenMenu() {
        // Collapses the arc menu only when its layout reports it is expanded.
        if (arcMenu.mArcLayout.mExpanded) {
            arcMenu.itemDidDisappear();
        }
    }

    @Override
    public TipBar getTipBar() {
        return tipBar;
    }

    private void initClothWeight() {
        cloth = NumberUtil.toDouble(AppPreferences.getBabyCloth());
        trousers = NumberUtil.toDouble(AppPreferences.getBabyTrousers());
        shoes = NumberUtil.toDouble(AppPreferences.getBabyShoes());
        // Pushes the three weights in the order cloth, trousers, shoes.
        examBottomInfo.setColthWeight(new double[] {cloth, trousers, shoes});
    }

    public void bottomClicked(View view) {
        hiddenMenu();
        InputBabyClothDialog babyClothDialog = new InputBabyClothDialog(getActivity());
        babyClothDialog.show();
        // The dialog calls babyCloth through this callback once the user enters values.
        babyClothDialog.setBabyClothCallBack(this);
    }

    @Override
    public void babyCloth(float cloth, float trousers, float shoe) {
        hiddenMenu();
        this.cloth = cloth;
        this.trousers = trousers;
        this.shoes = shoe;
        // Stored and committed before initClothWeight, which reads the values back from
        // preferences and overwrites the three fields just assigned.
        AppPreferences.saveBabyBodySizes(cloth, trousers, shoe);
        AppPreferences.commitEdits();
        initClothWeight();
    }

    public void onOtherClick(View view) {
    }

    public void showBluetoothDesc(View view) {
        bluetoothDescImage.show();
    }

    public void showNetworkDesc(View view) {
        networkDescImage.show();
    }

    @Override
    protected void initWhenCreated() {
        // Loads the current measurement that initBottomShow later reads.
        CurrentMeasureData.fetchCurrent();
        arcMenu.initArcViewData(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.visible = true;
        // Pending records are synced each time the screen becomes visible.
        MeasureHelper.syncPending();
        // The BLE restart runs on a new thread, not the main thread.
        ThreadUtils.runInNewThread(new BabyBleRestartRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        this.visible = false;
        // Leaving the screen stops any running transfer animation.
        this.stopSharking();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(networkStateReceiver);
        getActivity().unregisterReceiver(bluetoothStateReceiver);
        // bleHelper is null if Bluetooth was never enabled here or unBind cleared it, so release
        // runs only when a connection exists.
        if (bleHelper != null) {
            bleHelper.release();
        }
        // Released last, after the receivers are removed and the BLE connection released.
        mediaHelper.release();
    }

    @Override
    public void onNetworkConnected() {
        // Connecting hides both the offline icon and its description.
        networkDisconnectedImage.setVisibility(View.GONE);
        networkDescImage.hidden();
    }

    @Override
    public void onNetworkDisconnected() {
        networkDisconnectedImage.setVisibility(View.VISIBLE);
        // descShown is a static flag on the receiver, so the description pops up only the
        // first time while it stays set, even across fragment instances. The status icon is still
        // shown every time.
        if (!NetworkStateReceiver.descShown) {
            networkDescImage.show();
            NetworkStateReceiver.descShown = true;
        }
    }

    @Override
    public void onBluetoothEnable() {
        bluetoothCloseImage.setVisibility(View.GONE);
        bluetoothDescImage.hidden();
        // Each enable creates a new BleConnection and starts connecting at once.
        bleHelper = BleConnection.create(this);
        bleHelper.connect();
    }

    @Override
    public void onBluetoothDisable() {
        bluetoothCloseImage.setVisibility(View.VISIBLE);
        bluetoothConnectedImage.setVisibility(View.GONE);
        bleHelper.close();
    }

    @Override
    public void onConnected() {
        if (getActivity() != null) {
            ThreadUtils.runOnMainThread(new BabyConnectedHideRunnable(this));
        }
    }

    @Override
    public void onDisconnected() {
        // Queues the runnable that returns the exam view to its start state, then stops the
        // animation and lets the connection handle the drop.
        ThreadUtils.runOnMainThread(new BabyExamStartRunnable(this));
        this.stopSharking();
        bleHelper.handleDisconnect();
        // Reset after the connection has handled the drop.
        hasReceived = false;
    }

    @Override
    public void onLowPower() {
        // A low-battery report also ends the transfer animation before the toast is shown.
        stopSharking();
        ToastUtils.showToastOnUiThreadText("电子秤没有电了，请更换电池");
    }

    @Override
    public void onShareClick() {
        hiddenMenu();
    }

    @Override
    public void onRightClick() {
        // Shows the device selection grid, with this fragment passed as both arguments.
        DeviceSelectDialog.showDeviceGrid(this, this);
    }

    @Override
    public void onHeadClick() {
        hiddenMenu();
        // Closes the arc menu before moving to the user edit screen.
        turnTo(new EditUserFragment());
    }

    @Override
    public boolean showHeadImage() {
        return true;
    }

    @Override
    public boolean showTabs() {
        return true;
    }

    @Override
    public void onBeginTransfer() {
        startSharking();
    }

    @Override
    public double getFirstWeight() {
        // Returns 0 when no first reading is waiting, otherwise the held first reading.
        return firstWeight;
    }

    public void startSharking() {
        // Repeated begin-transfer events while already shaking queue nothing.
        if (!hasShaking) {// 如果没开始震动
            hasShaking = true;
            ThreadUtils.runOnMainThread(new BabyShakingRunnable(this));
        }
    }

    public void stopSharking() {
        // Calling this when no animation runs does nothing, so onPause, onDisconnected and
        // onLowPower can call it freely.
        if (hasShaking) {// 如果震动了
            hasShaking = false;
            ThreadUtils.runOnMainThread(new BabyStopAnimationRunnable(this));
        }
    }

    @Override
    public void unBind() {
        // Clears the reference so onDestroy skips release.
        this.bleHelper = null;
    }

}
