/*
 * Detects shakes from accelerometer readings and notifies a ShakeListener. Construction already
 * registers it with the sensor service at game rate, and unregister stops the events. Each
 * accepted reading is compared with the previous accepted one to estimate a movement speed.
 */
package com.yolanda.cs10.airhealth;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private ShakeListener shakeListener;

    public ShakeDetector(Context context) {
        this.context = context;
        register();
    }

    public void register() {
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // If the device has no sensor service or no accelerometer, nothing is registered and no
        // shake is ever reported.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME); // 参数三，检测的精准度
        }
    }

    public void setShakeListener(ShakeListener listener) {
        this.shakeListener = listener;
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 当传感器精度改变时 回调该方法 ，一般无需处理
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis(); // 获取当前时间
        long diffTime = currentTime - lastTime;
        if (diffTime < 70) { // 两次间隔小于70ms不检测，免得过于频繁
            return;
        }
        lastTime = currentTime;
        // 获取三轴坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Deltas are taken against the previous accepted reading; on the first event lastTime is
        // 0, so diffTime is the whole epoch time and the speed stays tiny, which only seeds the
        // stored axes.
        float px = x - lastX;
        float py = y - lastY;
        float pz = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;
        // 以每毫秒的运动量作为检测晃动的条件
        double speed = Math.sqrt(px * px + py * py + pz * pz) / diffTime
                * 10000;
        // 当每毫秒的运动量大于3000时 便执行摇晃的动作
        if (speed >= 3000) {
            // Example: a combined change of 21 across the three axes within 70 ms gives 21 / 70 *
            // 10000 = 3000, just enough to trigger.
            shakeListener.onShake(); //触发摇晃后的逻辑
        }
    }
}
