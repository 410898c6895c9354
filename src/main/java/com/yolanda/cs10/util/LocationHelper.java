/*
 * Subscribes to GPS and network location updates as soon as it is constructed. It relays each fix
 * passed to notifyLocation to an optional CurrentLocationListener and keeps the latest fix in
 * lastLocation. Both subscriptions use one listener object that is created with a reference to
 * this helper. stopUpdates removes that listener from both managers. runIfNoNetwork is a separate
 * connectivity check that shares only the context.
 */
package com.yolanda.cs10.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LocationHelper {
	private Location lastLocation = null;
	/**
	 * The same instance is registered with both providers, so one removeUpdates call per manager
	 * cancels all delivery.
	 */
	private final LocationListener locationListener = new LocationUpdateListener(this);
	private LocationManager gpsManager;
	private LocationManager networkManager;
	private Context context;
	public CurrentLocationListener listener;

	public LocationHelper(Context context) {
		this.context = context;
		registerListeners();
	}

	void notifyLocation(Location location) {
		lastLocation = location;
		// The listener may be null; the fix is still stored in lastLocation.
		if (listener != null) {
			listener.onCurrentLocation(location);
		}
	}

	private void registerListeners() {
		gpsManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		gpsManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// Requests updates no more often than every 2000 ms and only after at least 2 m of
		// movement; the network request below uses the same limits.
		gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 2.0F, locationListener);

		networkManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		gpsManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		networkManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000L, 2.0F, locationListener);
	}

	/**
	 * Until this is called, both registrations stay active and keep delivering fixes.
	 */
	public void stopUpdates() {
		gpsManager.removeUpdates(locationListener);
		networkManager.removeUpdates(locationListener);
	}

	public void setListener(CurrentLocationListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs callback synchronously on the caller's thread, and only when there is no active
	 * network; otherwise nothing happens.
	 */
	public void runIfNoNetwork(Runnable callback) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			callback.run();
		}
	}
}
