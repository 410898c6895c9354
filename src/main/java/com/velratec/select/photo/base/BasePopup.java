package com.velratec.select.photo.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * PopupWindow over a content view and a list of items (dirs). The subclass finds its views in
 * initViews, sets its listeners in bindListeners and fills itself in onBindData.
 */
public abstract class BasePopup<T> extends PopupWindow {

    protected View contentView;
    protected Context context;
    public List<T> dirs;

    public BasePopup(View contentView, int width, int height, boolean focusable, List<T> dirs) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        this.context = contentView.getContext();
        this.dirs = dirs;
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        initViews();
        bindListeners();
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public abstract void initViews();

    protected abstract void onBindData(Object... objects);

    public abstract void bindListeners();

    public abstract void onRefresh();
}
