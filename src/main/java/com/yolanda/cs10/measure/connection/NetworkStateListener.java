/*
 * Callback pair signalled when network connectivity is gained or lost.
 */
package com.yolanda.cs10.measure.connection;

public interface NetworkStateListener
{
    /**
     * 网络连接上时回调此接口
     */
    void onNetworkConnected();

    /**
     * 网络断开时回调此接口
     */
    void onNetworkDisconnected();
}
