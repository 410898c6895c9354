/*
 * Runnable that records the user's acceptance on RegisterActivity by setting its agreement flag to
 * true when run.
 */
package com.yolanda.cs10.user.activity;

class RegisterAgreementRunnable implements Runnable {

    RegisterAgreementRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    RegisterActivity activity;

    @Override
    public void run() {
        activity.agreement = true;
    }
}
