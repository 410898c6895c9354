/*
 * Scans for nearby Bluetooth LE devices and binds the one the user taps. On each resume it reads
 * the system adapter and either starts scanning or shows why it cannot. A receiver registered for
 * adapter state changes reports Bluetooth being switched on or off. The bind button's action
 * depends on the status field: start a scan, leave, or enable Bluetooth. Tapping a bound device
 * makes it current and switches to the first tab. A new device is saved locally and through
 * MeasureHelper before the screen goes back.
 */
package com.yolanda.cs10.system.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.view.BindDeviceHelpFragment;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.connection.BluetoothStateReceiver;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.system.view.BleWaveView;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 绑定设备
 */
public class BindDeviceFragment extends BaseFragment implements BleWaveView.DeviceClickListener {

    public static final String TAG = "BindDeviceFragment";
    public static final int STATUS_NOSCANNING = 0;// 未扫描
    public static final int STATUS_SCANNING = 1;// 正在扫描
    public static final int STATUS_BLE_CLOSED = 2;// 系统蓝牙未打开

    @ViewInject(id = R.id.bleWaveView)
    BleWaveView bleWaveView;
    @ViewInject(id = R.id.titleTv)
    TextView titleTv;
    @ViewInject(id = R.id.bindBtn, click = "onClickBindDevice")
    Button bindBtn;
    @ViewInject(id = R.id.bottomDescTv)
    TextView bottomDescTv;
    @ViewInject(id = R.id.howToBindTv, click = "onClickHowToBindDevice")
    TextView howToBindTv;

    /**
     * These are the devices already stored locally. The list is never null after initData, so
     * hasBind can always search it.
     */
    List<YolandaDevice> bindDevices;// 已绑定的设备
    /**
     * Every GATT connection collected here is disconnected when the screen disappears.
     */
    List<BluetoothGatt> bleGatts;
    boolean needStop;

    // 蓝牙相关
    BluetoothAdapter adapter;
    LeScanListener bleHelper;

    /**
     * The status drives onClickBindDevice and onPause, and changeStatus keeps the previous value
     * in oldStatus.
     */
    private int status = STATUS_NOSCANNING;// 当前状态
    private int oldStatus = STATUS_NOSCANNING;// 上一次状态

    private BluetoothStateReceiver bluetoothStateReceiver;

    @Override
    public int getResId() {
        return R.layout.sys_set_binddevice;
    }

    @Override
    public boolean goBack() {
        // With no previous fragment there is nothing to pop, so the main activity's first tab is
        // shown instead and the back press is consumed.
        if (lastFragment != null)
            return super.goBack();
        getMainActivity().setTabIndex(0);
        return true;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void initListener() {
        bluetoothStateReceiver = new BluetoothStateReceiver(new BindBluetoothListener(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(bluetoothStateReceiver, filter);// 注册蓝牙打开状态的监听器

    }

    /**
     * A return to this screen follows an onDestroy that unregistered the receiver, so it is
     * registered again.
     */
    @Override
    public void initBackData() {
        initListener();
    }

    @Override
    public void initData() {
        LogUtil.log("进入到绑定设备界面");
        getBaseActivity().setStatusBarColor(Color.parseColor("#1A1A1A"));
        bleGatts = new ArrayList<BluetoothGatt>();
        bindDevices = DataAccess.getAllDevices();
        if (bindDevices == null) {
            bindDevices = new ArrayList<YolandaDevice>();
        }
        bleHelper = new LeScanListener(this);
        bleWaveView.setDeviceClickListener(this);
        bottomDescTv.setText("注：如果您有多个设备，您可以在检测界面右上角点击”+“添加设备，并选择您要使用的设备。");
    }

    public boolean isBleEnable() {
        return adapter != null && (adapter.isEnabled() || adapter.getState() == 1);
    }

    void changeStatus(int newStatus) {
        oldStatus = status;
        status = newStatus;
    }

    // 开始搜索按钮
    public void onClickBindDevice(View v) {
        switch (status) {
            case STATUS_NOSCANNING:
                // 开始搜索
                startScan();
                break;
            case STATUS_SCANNING:
                // 暂不绑定
                goBack();
                break;
            case STATUS_BLE_CLOSED:
                adapter.enable();// 打开蓝牙模块
                break;
        }
    }

    void beginScan() {
        titleTv.setText("您好\n如果您拥有Acme智能设备，请将设备开机，\n再点击搜索到的设备进行绑定");
        bindBtn.setText("暂不绑定");
        bleWaveView.startScan();
        Log.d(TAG, "开始扫描...");
        startScan();
    }

    public void startScan() {
        // A scan still running with the same callback is stopped before StartScanTask is posted to
        // run 500 ms later on the main thread.
        if (needStop) {
            adapter.stopLeScan(bleHelper);
        }
        ThreadUtils.postToMainDelayed(new StartScanTask(this), 500L);// 延时开始扫描设备
    }

    // 如果已绑定，则返回该设备
    public YolandaDevice hasBind(String mac) {
        // Searches by MAC with equals, so addresses must match exactly, including case. Returns
        // the first match, or null when none matches.
        for (int i = 0; i < bindDevices.size(); i++) {
            if (bindDevices.get(i).getMac().equals(mac))
                return bindDevices.get(i);
        }
        return null;
    }

    public void onClickHowToBindDevice(View v) {
        // 绑定设备帮助界面
        turnTo(new BindDeviceHelpFragment());
    }

    @Override
    public void onDeviceClick(BleWaveView.BleDevice device) {
        if (device.isBind) {
            // 检测界面
            LogUtil.log("点击了已绑定的设备，跳转到检测界面 " + device.mac);
            // The tip flag and current device change only when a different device is chosen;
            // tapping the current device just switches tabs.
            if (!AppPreferences.getCurrentDevice().equals(device.mac)) {
                AppPreferences.setNeedDeviceTip(true);
                AppPreferences.setCurrentDevice(device.mac);
            }
            getMainActivity().setTabIndex(0);
            return;
        }
        bindDevice(device.mac, device.type, device.realType, device.deviceCode);
    }

    void bindDevice(String mac, int type, int realType, int devicecCode) {
        YolandaDevice device = new YolandaDevice();
        device.setMac(mac);
        // A type of -2 takes the real type instead. For type -2 and realType 5 the scale type
        // becomes 5; for type 3 it stays 3.
        device.setScaleType(type == -2 ? realType : type);
        device.setUserServerId(CurrentUser.getLoginUserId());
        device.setRealType(realType);
        device.setDeviceCode(devicecCode);
        device.setDate(DateUtils.nowTruncated());
        // The local id comes from the database save before MeasureHelper stores the device. The
        // new device then becomes current with the tip flag set.
        device.setLocalId(DataAccess.saveAndGetId(device));
        MeasureHelper.saveDevice(device);
        AppPreferences.setNeedDeviceTip(true);
        AppPreferences.setCurrentDevice(device.getMac());
        goBack();
    }

    // 向服务器请求这个设备的型号
    public void ajaxScaleType(final String mac) {
        LogUtil.log("向服务器请求该设备的型号 " + mac);
        // This MAC's entry on the wave view is marked with web status 1 before the request.
        // ScaleTypeRequest handles the reply for the same MAC.
        bleWaveView.setWebStatus(mac, 1);
        AjaxParams params = new AjaxParams();
        params.put("mac", mac);
        Http.get("v5/commons/get_scale_type_for_mac.json", params, new ScaleTypeRequest(this, mac));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is read again on every resume, so changes to the Bluetooth state made
        // outside this screen are seen here.
        BluetoothManager manager = (BluetoothManager) getActivity().getSystemService(
                Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();// 获取蓝牙适配器
        if (isBleEnable()) {
            beginScan();
        } else {
            // A null adapter means the system has no Bluetooth support. Only a message is shown,
            // and the status is left as it was.
            if (adapter == null) {
                // 说明蓝牙不可用
                titleTv.setText("设备通过蓝牙4.0传输数据，您的设备蓝牙版本\n过低，无法支持设备。");
            } else
                showBleClosed();
        }
        bleWaveView.setDeviceClickListener(this);
        bottomDescTv.setText("注：如果您有多个设备，您可以在检测界面右上角点击”+“添加设备，并选择您要使用的设备。");
    }

    void showBleClosed() {
        // 展示蓝牙未开启界面
        changeStatus(STATUS_BLE_CLOSED);
        bleWaveView.stopScan();
        titleTv.setText("您好\n您的蓝牙未开打，\n请先点击按钮打开蓝牙");
        bindBtn.setText("打开蓝牙");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // There must be exactly one registration from initListener at this point, because
        // unregistering a receiver that is not registered throws.
        getActivity().unregisterReceiver(bluetoothStateReceiver);// 卸载蓝牙状态改变的接收器
    }

    @Override
    public void onWillDisappear() {
        LogUtil.log("退出绑定设备界面");
        for (int i = 0; i < bleGatts.size(); i++) {
            bleGatts.get(i).disconnect();
        }
        getBaseActivity().setStatusBarColor();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (status == STATUS_SCANNING)
            adapter.stopLeScan(bleHelper);
    }
}
