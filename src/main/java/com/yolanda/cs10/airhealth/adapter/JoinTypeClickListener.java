/*
 * Row click handler that reports the captured join type position to the adapter's listener, which
 * is read only when the click happens.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class JoinTypeClickListener implements View.OnClickListener {
    final JoinTypeAdapter adapter;
    final int position;

    JoinTypeClickListener(JoinTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onJoinTypeSelected(position);
    }
}
