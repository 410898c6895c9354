/*
 * Callback that LocationHelper.notifyLocation invokes with each location passed to it.
 */
package com.yolanda.cs10.util;

import android.location.Location;

public interface CurrentLocationListener
{
    public void onCurrentLocation(Location location);
}
