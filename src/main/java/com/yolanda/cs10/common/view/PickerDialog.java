/*
 * Base dialog that inflates the subclass's layout, stretches the window to fill the screen,
 * injects @ViewInject fields and then calls initStyle.
 */
package com.yolanda.cs10.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yolanda.cs10.R;

import net.tsz.afinal.FinalActivity;

/**
 * 封装了PickerDialog的基本样式
 */
public abstract class PickerDialog extends Dialog {

    public PickerDialog(Context context) {
        super(context, R.style.PickerDialogTheme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(getLayoutResId(), null);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        //注入视图
        FinalActivity.initInjectedView(this,view);
        // Runs after injection so subclasses can use their injected views. Both abstract hooks run
        // inside this constructor, before the subclass's own field initializers.
        initStyle();
    }
    /**
     * 获取布局文件资源ID
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化样式
     */
    protected abstract void initStyle();
}
