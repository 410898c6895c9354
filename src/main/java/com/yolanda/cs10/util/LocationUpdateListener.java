/*
 * A LocationListener that forwards each new location to its LocationHelper through notifyLocation;
 * status and provider changes are ignored.
 */
package com.yolanda.cs10.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Passes each GPS or network location on to its LocationHelper.
 */
final class LocationUpdateListener implements LocationListener {
	final LocationHelper helper;

	LocationUpdateListener(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onLocationChanged(Location location) {
		helper.notifyLocation(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
