/*
 * When run, switches the fragment's main activity to tab index 0.
 */
package com.yolanda.cs10.user.fragment;

class TabSwitchRunnable implements Runnable {
    final OtherUserRegFragment fragment;

    TabSwitchRunnable(OtherUserRegFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getMainActivity().setTabIndex(0);
    }
}
