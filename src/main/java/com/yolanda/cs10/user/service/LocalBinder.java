package com.yolanda.cs10.user.service;

import android.os.Binder;

/**
 * Binder handed to clients bound to GetUserListService, so they can reach the service itself
 * (e.g. to set its user list listener).
 */
public class LocalBinder extends Binder {
	final GetUserListService service;

	LocalBinder(GetUserListService service) {
		this.service = service;
	}

	public GetUserListService getService() {
		return service;
	}
}
