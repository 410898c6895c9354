/*
 * Runnable posted by ArcAnimationListener that, when run, calls onAllAnimationsEnd on that
 * listener's ArcLayout.
 */
package com.yolanda.cs10.measure.view;

class AllAnimationsEndRunnable implements Runnable {

    final ArcAnimationListener owner;

    AllAnimationsEndRunnable(ArcAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.arcLayout.onAllAnimationsEnd();
    }

}
