/*
 * Switches the bind screen to status 1, starts a BLE scan with the fragment's bleHelper callback,
 * and sets needStop once the scan has been started.
 */
package com.yolanda.cs10.system.fragment;

class StartScanTask implements Runnable {
    
    final BindDeviceFragment bindFragment;

    StartScanTask(BindDeviceFragment bindFragment) {
        this.bindFragment = bindFragment;
    }
    
    @Override
    public void run() {
        bindFragment.changeStatus(1);
        bindFragment.adapter.startLeScan(bindFragment.bleHelper);
        bindFragment.needStop = true;
    }

}
