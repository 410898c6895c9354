/*
 * Callback run after a diary update or delete request succeeds.
 */
package com.yolanda.cs10.service.diary;

public interface OnCompleteListener {
    public void onComplete();
}
