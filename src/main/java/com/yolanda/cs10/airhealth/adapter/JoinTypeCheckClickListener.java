/*
 * Checkbox click handler for a join type row. It reports its captured position to the adapter's
 * JoinTypeSelectListener, the same callback that a row click uses.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class JoinTypeCheckClickListener implements View.OnClickListener {
    final JoinTypeAdapter adapter; // 上级adapter
    private int position; // 点击位置

    public JoinTypeCheckClickListener(JoinTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onJoinTypeSelected(position);
    }
}
