/*
 * Stand-in for PhotoView's uk.co.senab.photoview.PhotoViewAttacher (Apache 2.0 library, not served
 * by Maven Central). Only the member the app uses: the tap listener interface.
 */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    /**
     * Told when the user taps the image view (anywhere on it).
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
