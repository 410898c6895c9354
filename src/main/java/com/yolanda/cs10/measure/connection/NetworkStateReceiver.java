package com.yolanda.cs10.measure.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateReceiver extends BroadcastReceiver
{

    /**
     * Set once the network explanation has been shown, so it pops up only once per process.
     */
    public static boolean descShown = false;

    private NetworkStateListener listener;

    public NetworkStateReceiver(NetworkStateListener listener)
    {
        this.listener = listener;
    }

    /**
     * Returns false when there is no connectivity service or no active network.
     */
    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }

    /**
     * Each broadcast re-queries the connectivity service and reports the current state.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (isNetworkConnected(context))
        {
            listener.onNetworkConnected();
        }
        else
        {
            listener.onNetworkDisconnected();
        }
    }
}
