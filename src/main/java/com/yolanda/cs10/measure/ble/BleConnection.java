/*
 * Flow of one connection: start scans, onLeScan matches the bound MAC and calls connectDevice, and
 * ScaleGattCallback then drives onGattConnected, onGattServicesDiscovered and
 * onNotificationEnabled in turn. Only after that last step is the connection marked connected and
 * the dispatcher's handler started. Writes block on writeLock until the write callback or
 * closeGatt wakes them, or the timeout passes. A drop or a failed attempt goes through closeGatt,
 * and scanning resumes unless stop has been called.
 */
package com.yolanda.cs10.measure.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * 与电子秤的蓝牙连接
 *
 * Scans for the current (bound) scale, connects to it, enables notifications on the scale's data
 * characteristic and hands every notification to a ProtocolDispatcher on the "BleThread" worker.
 * The replies the handlers build go back through write, send or sendNow. One connection is live at
 * a time: create releases the one before. A new connection targets the bound device
 * (DataAccess.getCurrentDevice) until setDevice names another.
 */
public class BleConnection implements BluetoothAdapter.LeScanCallback {

    /** Generic Access service and its Device Name characteristic, read while binding a scale. */
    public static final UUID NAME_SERVICE_UUID = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    public static final UUID NAME_CHARACTERISTIC_UUID = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");

    /** The scale's data service: the scale notifies on NOTIFY, the app writes to WRITE. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");
    /** Client Characteristic Configuration descriptor */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** 扫描多久仍未发现当前设备时提示 */
    static final long NO_DEVICE_DELAY = 5000L;
    /** 等待写入完成的最长时间 */
    static final long WRITE_TIMEOUT = 1000L;

    /**
     * The single live connection, read and replaced only under the class lock (create, release,
     * start).
     */
    private static BleConnection current;

    final DeviceListener listener;
    private Context context;
    private YolandaDevice device;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    ProtocolDispatcher dispatcher;

    private LooperThread worker;
    private Handler workerHandler;

    private boolean scanning;
    private boolean connected;
    /**
     * Starts true, so a new connection neither connects on a scan hit nor rescans after a drop
     * until start is called.
     */
    private boolean stopped = true;
    /**
     * Set when the bound MAC shows up in a scan and reset by start; once set, later rescans arm no
     * scan timeout.
     */
    private boolean deviceSeen;
    private ScanTimeoutTask scanTimeoutTask;

    /**
     * writeLock guards writeDone and writeSuccess, the handshake between write and onWriteFinished
     * or closeGatt.
     */
    final Object writeLock = new Object();
    boolean writeDone;
    boolean writeSuccess;

    private BleConnection(DeviceListener listener) {
        this.listener = listener;
        // With no activity, context stays null and getAdapter falls back to the default adapter.
        Activity activity = listener.getActivity();
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        // 默认连接当前绑定的设备，setDevice 可以更换
        device = DataAccess.getCurrentDevice();
    }

    /**
     * 创建连接，之前的连接会被释放
     */
    public static synchronized BleConnection create(DeviceListener listener) {
        if (current != null) {
            // The old connection is closed and its worker ended before the new one replaces it.
            current.close();
            current.quitWorker();
        }
        current = new BleConnection(listener);
        return current;
    }

    /**
     * 释放当前连接：停止扫描，断开设备，结束工作线程
     */
    public static synchronized void release() {
        if (current != null) {
            current.close();
            current.quitWorker();
            current = null;
        }
    }

    public void setDevice(YolandaDevice device) {
        this.device = device;
    }

    /**
     * 开始工作：扫描当前设备，发现后连接
     */
    public void start() {
        synchronized (BleConnection.class) {
            // Re-registers this instance as current, so release stops the connection that was
            // started last.
            current = this;
        }
        stopped = false;
        deviceSeen = false;
        startScan();
    }

    /**
     * 连接当前设备（先扫描到设备，再连接）
     */
    public void connect() {
        start();
    }

    /**
     * 停止工作：停止扫描，断开设备
     */
    public void stop() {
        stopped = true;
        stopScan();
        closeGatt();
    }

    /**
     * 蓝牙关闭时调用
     */
    public void close() {
        stop();
    }

    /**
     * 主动断开当前设备，之后继续等待下一次测量
     */
    public synchronized void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
        // Closes at once and rescans; listener.onDisconnected is not called on this path.
        handleDisconnect();
    }

    /**
     * 设备断开之后的处理：释放连接，未停止时重新扫描
     */
    public void handleDisconnect() {
        closeGatt();
        if (!stopped) {
            // startScan returns early while scanning is true, so the flag is cleared first.
            stopScan();
            startScan();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public synchronized void startScan() {
        BluetoothAdapter adapter = getAdapter();
        // Does nothing while a scan runs or when Bluetooth is absent or off.
        if (scanning || adapter == null || !adapter.isEnabled()) {
            return;
        }
        ensureWorker();
        // A scan left running after setScanning(false) is stopped first, so the callback is
        // registered once.
        adapter.stopLeScan(this);
        // scanning takes startLeScan's result, so a failed start leaves it false and a later
        // startScan tries again.
        scanning = adapter.startLeScan(this);
        LogUtil.log("开始扫描设备 " + scanning);
        // The timeout is armed only for a bound device not yet seen since start; a rescan after a
        // failed connect has deviceSeen true and arms none.
        if (scanning && device != null && !deviceSeen) {
            scanTimeoutTask = new ScanTimeoutTask(this);
            ThreadUtils.postToMainDelayed(scanTimeoutTask, NO_DEVICE_DELAY);
        }
    }

    public synchronized void stopScan() {
        // Cancels a pending timeout so it cannot fire for a scan that has ended.
        if (scanTimeoutTask != null) {
            ThreadUtils.removeMainCallbacks(scanTimeoutTask);
            scanTimeoutTask = null;
        }
        BluetoothAdapter adapter = getAdapter();
        if (adapter != null && adapter.isEnabled()) {
            adapter.stopLeScan(this);
        }
        scanning = false;
    }

    /**
     * 扫描一段时间仍未发现当前设备
     */
    void onScanTimeout() {
        // Re-checked on firing, because the device may have appeared or connected during the 5000
        // ms delay.
        if (scanning && !deviceSeen && !connected) {
            listener.onScanNoDevice();
        }
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        if (!MeasureHelper.isScaleDevice(bluetoothDevice)) {
            return;
        }
        String mac = bluetoothDevice.getAddress();
        // MACs are compared ignoring case; any other scale seen is reported to the listener, once
        // per scan hit.
        if (device != null && mac.equalsIgnoreCase(device.getMac())) {
            deviceSeen = true;
            synchronized (this) {
                // Scan hits can repeat, so the lock and the gatt check allow one connectGatt per
                // connection; after stop no connection is made.
                if (gatt != null || stopped) {
                    return;
                }
                stopScan();
                connectDevice(bluetoothDevice, scanRecord);
            }
        } else {
            listener.onScanDevice(mac);
        }
    }

    private void connectDevice(BluetoothDevice bluetoothDevice, byte[] scanRecord) {
        LogUtil.log("连接设备 " + bluetoothDevice.getAddress());
        // Each attempt gets a new dispatcher set to the device's scale type and MAC; a null scan
        // record becomes an empty array for the FrameParser.
        dispatcher = new ProtocolDispatcher(this, listener);
        dispatcher.setMode(device.getScaleType());
        dispatcher.setMac(bluetoothDevice.getAddress());
        dispatcher.setFrameParser(new FrameParser(scanRecord == null ? new byte[0] : scanRecord));
        gatt = bluetoothDevice.connectGatt(context, false, new ScaleGattCallback(this));
    }

    /**
     * 连接成功，查找服务
     */
    void onGattConnected(BluetoothGatt connectedGatt) {
        // If discovery cannot start, the disconnect leads to onGattDisconnected, which rescans
        // because the link never counted as connected.
        if (!connectedGatt.discoverServices()) {
            connectedGatt.disconnect();
        }
    }

    /**
     * 服务已找到：打开通知
     */
    void onGattServicesDiscovered(BluetoothGatt discoveredGatt) {
        BluetoothGattService service = discoveredGatt.getService(SERVICE_UUID);
        if (service == null) {
            LogUtil.log("设备没有数据服务");
            discoveredGatt.disconnect();
            return;
        }
        BluetoothGattCharacteristic notifyCharacteristic = service.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID);
        writeCharacteristic = service.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
        if (writeCharacteristic == null) {
            // Without a separate write characteristic, writes go to the notify characteristic.
            writeCharacteristic = notifyCharacteristic;
        }
        if (notifyCharacteristic == null) {
            discoveredGatt.disconnect();
            return;
        }
        discoveredGatt.setCharacteristicNotification(notifyCharacteristic, true);
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG_UUID);
        if (descriptor == null) {
            // Without the config descriptor there is no write to wait for, so the link is treated
            // as ready at once.
            onNotificationEnabled();
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!discoveredGatt.writeDescriptor(descriptor)) {
            discoveredGatt.disconnect();
        }
    }

    /**
     * 通知已打开，可以收发数据
     */
    void onNotificationEnabled() {
        // connected becomes true only here, which lets onGattDisconnected tell a lost link
        // (listener told) from a failed attempt (rescan).
        connected = true;
        LogUtil.log("设备连接成功");
        dispatcher.startHandler();
        listener.onConnected();
    }

    /**
     * 收到设备的通知，在工作线程中交给协议分发
     */
    void onNotify(byte[] value) {
        if (value == null) {
            return;
        }
        // The copy keeps this notification's bytes for the queued task even if the
        // characteristic's array is reused.
        byte[] data = value.clone();
        ensureWorker();
        workerHandler.post(new DispatchTask(dispatcher, data));
    }

    /**
     * 连接断开
     */
    void onGattDisconnected(BluetoothGatt disconnectedGatt) {
        boolean wasConnected;
        synchronized (this) {
            // Events from a gatt that is no longer current are only closed, with no listener call
            // and no rescan.
            if (disconnectedGatt != gatt) {
                disconnectedGatt.close();
                return;
            }
            // Read under the lock before closeGatt resets connected.
            wasConnected = connected;
            closeGatt();
        }
        if (wasConnected) {
            listener.onDisconnected();
        } else if (!stopped) {
            // 连接没有建立成功，重新扫描
            startScan();
        }
    }

    private synchronized void closeGatt() {
        if (dispatcher != null) {
            dispatcher.stopHandler();
        }
        connected = false;
        writeCharacteristic = null;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        // Wakes any waiting write with failure so it does not sit out the full timeout.
        synchronized (writeLock) {
            writeDone = true;
            writeSuccess = false;
            writeLock.notifyAll();
        }
    }

    /**
     * 写入数据，等待写入完成
     *
     * @return 是否写入成功
     */
    public boolean write(byte[] data) {
        // Fields are read once, since closeGatt may clear them from another thread during the
        // write.
        BluetoothGatt targetGatt = gatt;
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        if (targetGatt == null || characteristic == null || data == null) {
            return false;
        }
        // The lock is held from before writeCharacteristic, so onWriteFinished cannot set
        // writeDone until this thread is waiting.
        synchronized (writeLock) {
            writeDone = false;
            writeSuccess = false;
            characteristic.setValue(data);
            if (!targetGatt.writeCharacteristic(characteristic)) {
                return false;
            }
            // Waits against a deadline so early wakeups do not extend it: woken at 300 ms without
            // writeDone, it waits the remaining 700 ms.
            long end = System.currentTimeMillis() + WRITE_TIMEOUT;
            while (!writeDone) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    writeLock.wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // On timeout or interrupt this is false unless a callback has already reported
            // success.
            return writeSuccess;
        }
    }

    /**
     * 写入完成的回调
     */
    void onWriteFinished(boolean success) {
        synchronized (writeLock) {
            writeDone = true;
            writeSuccess = success;
            writeLock.notifyAll();
        }
    }

    /**
     * 按顺序在工作线程中写入
     */
    public void send(byte[] data) {
        ensureWorker();
        // Writes queue in order on the worker, and each blocks it for up to WRITE_TIMEOUT, so
        // notifications posted by onNotify wait behind them.
        workerHandler.post(new WriteTask(this, data));
    }

    /**
     * 立即在当前线程写入
     */
    public void sendNow(byte[] data) {
        // Blocks the calling thread for up to WRITE_TIMEOUT.
        write(data);
    }

    private BluetoothAdapter getAdapter() {
        if (context != null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                return manager.getAdapter();
            }
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    private synchronized void ensureWorker() {
        if (workerHandler != null) {
            return;
        }
        // WorkerReadyTask counts the latch down on the worker once its looper exists, so
        // worker.looper is set before the Handler is built.
        CountDownLatch ready = new CountDownLatch(1);
        worker = new LooperThread();
        worker.task = new WorkerReadyTask(ready);
        worker.start();
        try {
            ready.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared.
            Thread.currentThread().interrupt();
        }
        workerHandler = new Handler(worker.looper);
    }

    private synchronized void quitWorker() {
        if (worker != null && worker.looper != null) {
            // quitSafely lets messages already due run and drops later ones.
            worker.looper.quitSafely();
        }
        // Cleared so the next ensureWorker starts a fresh thread.
        worker = null;
        workerHandler = null;
    }
}
