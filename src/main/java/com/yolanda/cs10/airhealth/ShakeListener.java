/*
 * Callback that ShakeDetector invokes each time a reading crosses its shake threshold.
 */
package com.yolanda.cs10.airhealth;

public interface ShakeListener {
    public void onShake();
}
