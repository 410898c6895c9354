/*
 * Callback that receives a result packed in an Android Bundle.
 */
package com.yolanda.cs10.system;

import android.os.Bundle;

public interface BundleCallback {

    public void onResult(Bundle bundle);
}
