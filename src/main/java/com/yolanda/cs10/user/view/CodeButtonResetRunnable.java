/*
 * Runnable that calls reset() on the given CodeButton, unless the button's clearFlag is set.
 */
package com.yolanda.cs10.user.view;

class CodeButtonResetRunnable implements Runnable {
	final CodeButton button;

	CodeButtonResetRunnable(CodeButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		if (!button.clearFlag) {
			button.reset();
		}
	}
}
