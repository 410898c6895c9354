/*
 * Base activity that runs a fixed setup in onCreate: register with ActivityStack, inflate and set
 * the getResId() layout, inject its views, hand an optional titleBar this activity as its
 * callback, then initData, initListener and initThemeColor in that order. Back handling runs
 * onBackPressed into goBack, which jumps to getLastActivity() when a subclass names one and
 * otherwise lets exit() finish the page through ActivityStack. Navigation helpers pair each start
 * or finish with a slide transition. The fragment, tab and TitleBarCallback methods are defaults
 * that return null, 0 or false or do nothing, for subclasses to override.
 */
package com.yolanda.cs10.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.photo.TitleBarCallback;
import com.yolanda.cs10.common.view.MainTabHost;
import com.yolanda.cs10.common.view.TitleBar;
import com.yolanda.cs10.util.SystemBarTintManager;

import net.tsz.afinal.FinalActivity;

/**
 * Activity 基类：装载 getResId() 布局并注入控件，标题栏、主题色、状态栏、页面跳转与返回
 * <p/>
 * 布局中有 id 为 titleBar 的 TitleBar 时，由本类作为它的回调
 */
public abstract class BaseActivity extends FragmentActivity implements ActivityHost, TitleBarCallback {

    /**
     * Null when the layout has no titleBar; every use here checks for that.
     */
    protected TitleBar titleBar;

    /**
     * 是否在前台
     */
    private boolean visible;

    /**
     * Created lazily, and only on API 19 and 20.
     */
    private SystemBarTintManager tintManager;

    /**
     * 布局资源
     */
    protected abstract int getResId();

    /**
     * 初始化数据，控件注入后调用
     */
    protected abstract void initData();

    /**
     * 初始化监听，initData 之后、initThemeColor 之前调用
     */
    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed here and removed in onDestroy; the two calls pair up over the activity's life.
        ActivityStack.pushActivity(this);
        // Inflated first so the same root can be passed to the injector and searched for the title
        // bar.
        View contentView = getLayoutInflater().inflate(getResId(), null);
        setContentView(contentView);
        // Injection must come before initData so injected fields are set when subclasses use them.
        FinalActivity.initInjectedView(this, contentView);
        titleBar = (TitleBar) contentView.findViewById(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setAdapter(this);
        }
        initData();
        initListener();
        initThemeColor(BaseApp.getThemeColor());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // visible stays true only between onResume and onPause.
        visible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // A false goBack means no page to jump to, so this page closes.
        if (!goBack()) {
            exit();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 返回：有上一个 Activity 时跳回它
     */
    @Override
    public boolean goBack() {
        Class<? extends BaseActivity> lastActivity = getLastActivity();
        if (lastActivity != null) {
            // turnTo starts the last activity with a plain Intent and finishes this one.
            turnTo(lastActivity);
            return true;
        }
        return false;
    }

    /**
     * 返回时要跳回的 Activity，null 表示直接关闭
     */
    public Class<? extends BaseActivity> getLastActivity() {
        // Subclasses override this; the default null makes back close the page.
        return null;
    }

    /**
     * 关闭当前页面
     */
    public void exit() {
        ActivityStack.finishActivity(this);
        // Right-side transitions mark going back; the open methods use left-side ones.
        overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_right_out);
    }

    /**
     * 打开新页面，当前页面保留
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fragment_left_in, R.anim.fragment_left_out);
    }

    /**
     * 跳转到新页面并关闭当前页面
     */
    public void turnTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
        // Finished right after starting the next page, so this page does not stay behind it.
        ActivityStack.finishActivity(this);
        overridePendingTransition(R.anim.fragment_left_in, R.anim.fragment_left_out);
    }

    /**
     * 跳转到新页面并关闭当前页面，不要动画
     */
    public void turnToWithoutAmin(Class<?> cls) {
        startActivity(new Intent(this, cls));
        ActivityStack.finishActivity(this);
        // Passing 0, 0 turns the transition animation off.
        overridePendingTransition(0, 0);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * 主题色改变时调用
     */
    public void initThemeColor(int color) {
        if (titleBar != null) {
            titleBar.initBackGroundColor(color);
        }
    }

    /**
     * 状态栏设为主题色
     */
    public void setStatusBarColor() {
        setStatusBarColor(BaseApp.getThemeColor());
    }

    public void setStatusBarColor(int color) {
        // API 21 and up colours the status bar directly; 19 and 20 make it translucent and draw a
        // tint behind it; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // The flag and tint manager are set up once; later calls only change the colour.
            if (tintManager == null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
            }
            tintManager.setStatusBarTintColor(color);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ----------------- Fragment 容器，由带 fragmentContainer 的页面覆盖 -----------------

    /**
     * 当前显示的 Fragment，没有 Fragment 容器的页面为 null
     */
    public BaseFragment getCurFragment() {
        return null;
    }

    /**
     * 在 fragmentContainer 中显示 fragment。direction 为切换动画方向：2 向左，3 向右，其他值无动画
     */
    public void setFragment(BaseFragment fragment, int direction) {
        // direction is not used here, so no animation runs; replace removes whatever fragment the
        // container held.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    public MainTabHost getTabs() {
        return null;
    }

    /**
     * 显示底部标签栏，没有标签栏的页面不做处理
     */
    public void showTabs() {
    }

    /**
     * 隐藏底部标签栏，没有标签栏的页面不做处理
     */
    public void hiddenTabs() {
    }

    // ----------------- TitleBarCallback 的默认实现 -----------------

    @Override
    public void onBackClick() {
        // The result is ignored, so with no last activity a title-bar back tap does nothing,
        // unlike the hardware back key, which exits.
        goBack();
    }

    @Override
    public int getRightImageResId() {
        return 0;
    }

    @Override
    public int getRightImage2ResId() {
        return 0;
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onRightClick2() {
    }

    @Override
    public String getCaption() {
        return null;
    }

    @Override
    public float getCaptionTextSize() {
        return 0;
    }

    @Override
    public void onCaptionTextClick() {
    }

    @Override
    public String getRightText() {
        return null;
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public boolean showHeadImage() {
        return false;
    }

    @Override
    public void onHeadClick() {
    }

    @Override
    public String[] getRadioTitles() {
        return null;
    }

    @Override
    public void onRadioClicked(int index) {
    }

    @Override
    public int getRadioDefaultIndex() {
        return 0;
    }

    @Override
    public String getBackString() {
        return null;
    }

    @Override
    public boolean showShareImage() {
        return false;
    }
}
