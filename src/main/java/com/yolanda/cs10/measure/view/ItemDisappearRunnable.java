/*
 * Runnable created by ItemAnimationListener that tells the owner's menu an item has disappeared.
 */
package com.yolanda.cs10.measure.view;

class ItemDisappearRunnable implements Runnable {

    final ItemAnimationListener listener;

    ItemDisappearRunnable(ItemAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.menu.itemDidDisappear();
    }
}
