/*
 * Base for measurement screens. It loads the bound MACs and the current device, drives a
 * BleConnection scan, and reports scan and device events through a TipBar. Stored-record callbacks
 * from the BLE layer are moved to the main thread, pass through MeasureHelper.dispatchStored, and
 * end in onDispatchFinish. That step releases BLE, refreshes the shown data and uploads unsynced
 * records. unBind nulls bleHelper, so initBackData rebuilds it, and most callbacks check bleHelper
 * for null before using it.
 */
package com.yolanda.cs10.measure;

import android.view.View;

import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.common.view.TipBar;
import com.yolanda.cs10.measure.ble.BleConnection;
import com.yolanda.cs10.measure.ble.DeviceListener;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MeasureBaseFragment, 定义了共有的逻辑
 */
public abstract class MeasureBaseFragment extends BaseFragment implements DeviceListener {
    /**
     * Device the scan targets; when it is null, onScanNoDevice shows nothing.
     */
    protected YolandaDevice currentDevice;
    protected TipBar tipBar;

    /**
     * MACs of every bound device, loaded only in initData; onScanDevice uses them to choose
     * between the select prompt and the bind prompt.
     */
    protected List<String> bindMacs;

    /**
     * MACs already prompted for in this instance, so the same MAC seen again by a scan does not
     * prompt twice.
     */
    protected List<String> showedMacs = new ArrayList<String>();

    public BleConnection bleHelper;

    @Override
    protected void initData() {
        tipBar = getTipBar();
        bindMacs = DataAccess.getAllDeviceMacs();
        currentDevice = DataAccess.getCurrentDevice();
        bleHelper = BleConnection.create(this);
        bleHelper.setDevice(currentDevice);

        // The tip shows once when a device is selected, because the flag is cleared at once. With
        // no device the flag stays set, so the add prompt returns each time initData runs until
        // BindDeviceClickListener clears it.
        if (AppPreferences.isNeedDeviceTip()) {
            YolandaDevice device = DataAccess.getCurrentDevice();
            String msg;
            View.OnClickListener listener = null;
            int type = 0;
            if (device == null) {
                msg = "还没选中设备，点击 + 去添加吧";
                listener = new BindDeviceClickListener(this);
            } else {
                AppPreferences.setNeedDeviceTip(false);
                // Shows the device remark, or the model name from toScaleName when the remark is
                // blank; for example scale type 2 with no remark shows CS10.
                msg = "当前选中设备为 "
                        + (StringUtils.isBlank(device.getRemark()) ? MeasureHelper.toScaleName(device.getScaleType()) : device
                                .getRemark());
                type = 3;
            }
            tipBar.showText(msg, type, listener);
        }

    }

    public abstract TipBar getTipBar();

    /**
     * Recreates the BLE helper on return, because unBind may have set it to null. bindMacs and the
     * tip are not reloaded here. The page left was destroyed, which unregistered the receivers that
     * initListener registers, so they are registered again.
     */
    @Override
    public void initBackData() {
        currentDevice = DataAccess.getCurrentDevice();
        bleHelper = BleConnection.create(this);
        bleHelper.setDevice(currentDevice);
        initListener();
    }

    public abstract void initShow();

    @Override
    public void onCurrentDeviceChange(YolandaDevice currentDevice) {
        String display = StringUtils.isBlank(currentDevice.getRemark()) ? MeasureHelper.toScaleName(currentDevice.getScaleType())
                : currentDevice.getRemark();
        String msg = "当前选中设备为 " + display;
        this.currentDevice = currentDevice;
        tipBar.showText(msg, 2, null);
        // When the helper is not scanning, the scan is stopped and started again; when it is
        // scanning, only its scanning flag is cleared. setDevice is applied after either branch.
        if (!bleHelper.isScanning()) {
            bleHelper.stopScan();
            bleHelper.startScan();
        } else {
            bleHelper.setScanning(false);
        }
        bleHelper.setDevice(this.currentDevice);
    }

    @Override
    public void onBeginReceiveStorageData() {
        // Both stored-data callbacks are posted to the main thread because they open and close
        // dialogs.
        ThreadUtils.runOnMainThread(new SyncProgressRunnable(this));
    }

    @Override
    public void onReceivedStoredStoredData(StorageData data) {
        ThreadUtils.runOnMainThread(new StorageDispatchRunnable(this, data));
    }

    /**
     * Reached from dispatchStored when no records are left to assign. It releases the connection
     * before it reads the newest local record.
     */
    public void onDispatchFinish() {
        if (bleHelper != null)
            bleHelper.release();

        MeasuredData data = MeasuredDataDao.findLatestByUser(CurrentUser.getCurrentUserId());
        SimpleCallback callback = null;
        // 本地最新数据比当前显示的数据新时，更新显示
        if (CurrentMeasureData.getCurrent() == null
                || (data != null && CurrentMeasureData.getCurrent().getDate().getTime() < data.getDate().getTime())) {
            CurrentMeasureData.setCurrent(data);
            initShow();

            // Only users who are neither trial nor visitor get the callback that refetches the
            // rank after upload; the others still upload, with no callback.
            if (CurrentUser.isNotTrial() && CurrentUser.isNotVisitor()) {
                callback = new UploadCallback(this);
            }
        }

        // Runs whether or not the display changed. syncStored does nothing, and never calls the
        // callback, when no unsynced records exist.
        MeasureHelper.syncStored(callback);

    }

    /**
     * Returns null by default, so UploadCallback hands fetchLast a null listener unless a subclass
     * overrides this.
     */
    public RateListener getRankCallBack() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing hides the tip and stops the scan, but the helper is kept and not released.
        tipBar.hide();
        if (bleHelper != null) {
            LogUtil.log("在检测界面，onPause 调用 stop");
            bleHelper.stopScan();
        }
    }

    @Override
    public void onScanNoDevice() {
        // Shown only while a device is selected; when the searching tip is dismissed,
        // NoDeviceFoundRunnable replaces it with a not-found message.
        if (currentDevice != null) {
            tipBar.showText("正在搜索设备，请稍等...", 6, null);
            tipBar.setDismissAction(new NoDeviceFoundRunnable(this));
        }
    }

    @Override
    public void onScanDevice(String mac) {
        // Prompts only while the helper exists and is not in scanning state, and once per MAC. A
        // bound MAC offers selection, and any other MAC offers binding.
        if (bleHelper != null && !bleHelper.isScanning() && !showedMacs.contains(mac)) {
            showedMacs.add(mac);
            String msg;
            View.OnClickListener listener;
            if (bindMacs.contains(mac)) {
                msg = "检测到设备开机，是否需要选择此设备？";
                listener = new SelectBoundDeviceListener(this);
            } else {
                msg = "检测到设备，是否绑定？";
                listener = new BindNewDeviceListener(this);
            }
            tipBar.showText(msg, 4, listener);
        }
    }

    @Override
    public double getFirstWeight() {
        return 0;
    }

    @Override
    public void unBind() {
        // Once the reference is dropped, the null-checked calls do nothing until initBackData
        // creates a new helper.
        if (bleHelper != null) {
            bleHelper = null;
        }
    }
    
}
