package com.velratec.select.photo.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over one item layout. Each row keeps a ViewHolder as its tag; bindItem fills it
 * for the item at that position, bindEmptyView when the item is null.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    protected int layoutId;

    public BaseListAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        T item = getItem(position);
        if (item == null) {
            bindEmptyView(holder);
        } else {
            bindItem(holder, item);
        }
        return holder.getConvertView();
    }

    public abstract void bindEmptyView(ViewHolder holder);

    public abstract void bindItem(ViewHolder holder, T item);
}
