/*
 * A single shared loading dialog. Each createDialog call first dismisses the tracked instance
 * under a lock, then builds a new one, which shows itself from its constructor. The static dismis
 * and setLoadingStr methods act on whichever instance is current and do nothing when there is
 * none. The constructor posts a task that runs 3 seconds later, and dismiss removes it.
 */
package com.yolanda.cs10.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.ThreadUtils;

/**
 * 异步加载提示框
 */
public class WebProgress extends Dialog {
    /**
     * This is the one tracked dialog; createDialog replaces it and dismis clears it.
     */
    static WebProgress instance = null;

    public static WebProgress createDialog(Context context) {
        // Dismissing the old dialog and assigning the new one happen under the same lock, so two
        // callers cannot both leave a dialog tracked.
        synchronized (locker) {
            dismis();
            instance = new WebProgress(context);
        }
        return instance;
    }

    public static WebProgress createDialog(Context context, Http http) {
        synchronized (locker) {
            dismis();
            instance = new WebProgress(context, http);
        }
        return instance;
    }

    public static void dismis() {
        synchronized (locker) {
            if (instance != null) {
                instance.dismiss();
                instance = null;
            }
        }
    }

    public static void setLoadingStr(int id) {
        if (instance != null) {
            TextView loadingStrTv = (TextView) instance.findViewById(R.id.loadingStrTv);
            loadingStrTv.setText(id);
        }
    }

    public static void setLoadingStr(String str) {
        if (instance != null) {
            TextView loadingStrTv = (TextView) instance.findViewById(R.id.loadingStrTv);
            loadingStrTv.setText(str);
        }
    }

    /**
     * This is a static field initializer, so the lock exists once the class is initialized, before
     * any static method can run.
     */
    private static Object locker = new Object();

    /**
     * 关联的请求
     */
    Http http;

    /**
     * 取消的回调
     */
    Runnable cancelAction;

    private Runnable showCancelTask;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, Http http) {
        super(context, R.style.CustomProgressDialog);
        // 设置布局
        setContentView(R.layout.web_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        View loadingImg = findViewById(R.id.loadingIv);
        loadingImg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        // The dialog cannot be closed with the back key; it closes only through dismiss or the
        // confirm button's listener.
        setCancelable(false);
        this.http = http;
        View confirmBtn = findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new ConfirmClickListener(this, http));
        showCancelTask = new ConfirmButtonRunnable(this, http);
        // The task is posted to the main thread to run after 3000 ms and gets the same request
        // object as the confirm button.
        ThreadUtils.postToMainDelayed(showCancelTask, 3000L);
        show();
    }

    @Override
    public void dismiss() {
        // The pending task is removed first so it does not run once the dialog has closed.
        ThreadUtils.removeMainCallbacks(showCancelTask);
        super.dismiss();
    }

    public void setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }

    @Override
    public void show() {
        super.show();
    }
}
