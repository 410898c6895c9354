/*
 * Clears a LockPwdTextView by giving it a fresh four-character buffer, redraws it, then runs the
 * given callback.
 */
package com.yolanda.cs10.system.view;

class ResetPwdTask implements Runnable {
	final LockPwdTextView view;
	final Runnable callback;

	ResetPwdTask(LockPwdTextView view, Runnable callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void run() {
		view.data = new StringBuffer(4);
		view.invalidate();
		callback.run();
	}
}
