/*
 * Runnable that rewrites the local circle cache through DataAccess. It clears the stored circles,
 * then saves each circle from the first list, then each from the second.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.DataAccess;

import java.util.List;

class CircleCacheTask implements Runnable {
    final AirHealthFragment fragment;
    final List circles;
    final List extraCircles;

    CircleCacheTask(AirHealthFragment airHealthFragment, List list, List list1) {
        fragment = airHealthFragment;
        circles = list;
        extraCircles = list1;
    }

    @Override
    public void run() {
        // Replace the cached circles with both fresh lists
        DataAccess.deleteAllCircles();
        // Both lists must be non-null, because the for-each loops dereference them; an empty list
        // saves nothing.
        for (Circle circle : (List<Circle>) circles) {
            DataAccess.save2((Object) circle);
        }
        for (Circle circle : (List<Circle>) extraCircles) {
            DataAccess.save2((Object) circle);
        }
    }
}
