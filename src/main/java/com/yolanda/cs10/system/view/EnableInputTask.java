/*
 * Callback that reopens digit entry on a lock password view.
 */
package com.yolanda.cs10.system.view;

class EnableInputTask implements Runnable {
	final LockPwdView view;

	EnableInputTask(LockPwdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.enable = true;
	}
}
