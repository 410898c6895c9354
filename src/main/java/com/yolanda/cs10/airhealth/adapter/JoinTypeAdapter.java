/*
 * Shows a checkable list of join types from two parallel arrays, labels and checked flags, both
 * indexed by position. A click on a row or on its checkbox forwards the position to a
 * JoinTypeSelectListener. The adapter never writes checkedStates, so a box changes only when that
 * array changes and the list is drawn again.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yolanda.cs10.R;

public class JoinTypeAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    /**
     * The array must be at least as long as items, because getView reads it at each item position.
     */
    private boolean[] checkedStates;

    JoinTypeSelectListener listener;

    public JoinTypeAdapter(Context context, String[] items, boolean[] checkedStates) {
        this.context = context;
        this.items = items;
        this.checkedStates = checkedStates;
    }

    public void setListener(JoinTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as both the item and its id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JoinTypeHolder holder;
        if (convertView == null) {
            holder = new JoinTypeHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.air_join_choose_type, parent, false);
            holder.typeNameView = (TextView) convertView.findViewById(R.id.joinTypeName);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.joinCB);
            convertView.setTag(holder);
        } else {
            holder = (JoinTypeHolder) convertView.getTag();
        }

        holder.typeNameView.setText(items[position]);
        holder.checkBox.setChecked(checkedStates[position]);
        // Both listeners are replaced on every bind so that a recycled row reports the position it
        // now shows.
        convertView.setOnClickListener(new JoinTypeClickListener(this, position));
        holder.checkBox.setOnClickListener(new JoinTypeCheckClickListener(this, position));
        return convertView;
    }
}
