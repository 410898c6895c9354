/*
 * Gives every page the same frame: a title bar built from this page's TitleBarCallback answers, a
 * content area filled from the subclass layout, and progress and load-failure views over it.
 * Navigation goes through turnTo, which hands a page to the hosting BaseActivity, and goBack,
 * which flags the previous page in the lastFragment chain before showing it. The backFlag field
 * alone decides between rebuilding the view and reusing the stored one, and each onCreateView
 * clears it, so a later normal display builds the page again.
 */
package com.yolanda.cs10.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.common.photo.TitleBarCallback;
import com.yolanda.cs10.common.view.TitleBar;

import net.tsz.afinal.FinalActivity;

/**
 * Fragment 基类：标题栏 + getResId() 的内容 + 加载进度 + 加载失败图片
 * <p/>
 * 每次显示时新建控件、注入并依次调用 initWhenCreated、initData、initAdapter、initListener、initThemeColor；
 * 返回(goBack 或 setBackFlag 之后)到已显示过的页面时保留原来的控件，只调用 initBackData 和 initThemeColor。
 * 页面之间没有回退栈，返回沿 lastFragment 链进行。
 */
public abstract class BaseFragment extends Fragment implements ActivityHost, TitleBarCallback {

    /**
     * 上一个页面，返回时回到它
     */
    public BaseFragment lastFragment;

    /**
     * Found in the base layout during the first build; it, progressView and failureImage stay null
     * until onCreateView has run once, so the title and progress methods need a built page.
     */
    protected TitleBar titleBar;

    /**
     * 整个页面的控件，页面离开后保留，返回时复用
     */
    private View mainView;
    /**
     * 下一次显示是否为返回
     */
    private boolean backFlag;
    private View progressView;
    private View failureImage;

    /**
     * 内容布局
     */
    public abstract int getResId();

    /**
     * 显示时初始化数据(返回时除外)
     */
    protected abstract void initData();

    /**
     * 控件创建后、initData 之前调用
     */
    protected void initWhenCreated() {
    }

    /**
     * initData 之后设置列表的适配器
     */
    protected void initAdapter() {
    }

    /**
     * initAdapter 之后设置监听
     */
    protected void initListener() {
    }

    /**
     * 从后面的页面返回时调用
     */
    public void initBackData() {
    }

    /**
     * 按主题色设置页面中的控件
     */
    public void initThemeColor(int color) {
    }

    /**
     * 是否显示底部标签栏
     */
    public boolean showTabs() {
        return false;
    }

    /**
     * 是否显示标题栏
     */
    protected boolean showTitleBar() {
        return true;
    }

    /**
     * 页面将被替换时调用
     */
    public void onWillDisappear() {
    }

    /**
     * 点击加载失败的图片
     */
    public void onFailureImageClick() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse also requires a stored view, so a flag set on a page that was never displayed
        // still leads to a full build.
        if (backFlag && mainView != null) {
            // 返回到这个页面：保留原来的控件和数据
            backFlag = false;
            // The kept view may still be attached to its previous container, and Android refuses
            // to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null) {
                parent.removeView(mainView);
            }
            if (showTitleBar()) {
                initTitleBar();
            }
            initBackData();
            initThemeColor(BaseApp.getThemeColor());
        } else {
            // Cleared here as well, so a flag left on a page whose view was discarded cannot
            // affect a later display.
            backFlag = false;
            // Inflated without attaching; the fragment machinery adds the returned view to the
            // container.
            mainView = inflater.inflate(R.layout.base_fragment, container, false);
            titleBar = (TitleBar) mainView.findViewById(R.id.titleBar);
            progressView = mainView.findViewById(R.id.baseProgress);
            failureImage = mainView.findViewById(R.id.baseFailureImage);
            failureImage.setOnClickListener(new FailureImageClickListener(this));
            FrameLayout contentLy = (FrameLayout) mainView.findViewById(R.id.baseContentLy);
            View contentView = inflater.inflate(getResId(), contentLy, false);
            // Inserted at index 0, so it is drawn beneath any children that content layout already
            // has.
            contentLy.addView(contentView, 0);
            // Injection scans contentView only, so annotated fields of a subclass must refer to
            // views in its own layout, not in the base frame.
            FinalActivity.initInjectedView(this, contentView);
            initWhenCreated();
            initData();
            initAdapter();
            initListener();
            // The caption and buttons are read after initData, which sets what some pages' captions show.
            if (showTitleBar()) {
                initTitleBar();
            } else {
                titleBar.setVisibility(View.GONE);
            }
            initThemeColor(BaseApp.getThemeColor());
        }
        // Runs on both the rebuild and the return path, so the tab bar matches the page each time
        // it is shown.
        if (showTabs()) {
            getBaseActivity().showTabs();
        } else {
            getBaseActivity().hiddenTabs();
        }
        return mainView;
    }

    /**
     * 标记下一次显示是返回：保留原来的控件，只调用 initBackData 和 initThemeColor，不再 initData
     */
    public void setBackFlag() {
        backFlag = true;
    }

    // ----------------- 页面跳转 -----------------

    /**
     * 跳转到 fragment，并记录当前页面为它的上一页
     */
    public void turnTo(BaseFragment fragment) {
        // Links the chain before navigating; 2 is the forward direction.
        fragment.setLastFragment(this);
        turnTo(fragment, 2);
    }

    /**
     * 跳转到 fragment，不改变它的上一页。direction：2 向左，3 向右，-1 无动画
     */
    public void turnTo(BaseFragment fragment, int direction) {
        // Does not touch lastFragment, so it can jump to a page and still let that page return to
        // whatever it already points at.
        getBaseActivity().setFragment(fragment, direction);
    }

    /**
     * 返回上一页，没有上一页时返回 false
     */
    @Override
    public boolean goBack() {
        if (lastFragment != null) {
            // The flag must be set before turnTo, so the onCreateView that the switch triggers
            // takes the reuse path and skips initData.
            lastFragment.setBackFlag();
            turnTo(lastFragment, 3);
            return true;
        }
        // The root page of a chain returns false and leaves the back action to the caller.
        return false;
    }

    public BaseFragment getLastFragment() {
        return lastFragment;
    }

    public void setLastFragment(BaseFragment lastFragment) {
        this.lastFragment = lastFragment;
    }

    /**
     * 是否为当前显示的页面
     */
    public boolean isFront() {
        // The null check comes first because a detached fragment has no activity to cast.
        return getActivity() != null && getBaseActivity().getCurFragment() == this;
    }

    @Override
    public BaseActivity getBaseActivity() {
        // The cast fails if the hosting activity is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    /**
     * 所在的主窗口，不在主窗口中时为 null
     */
    public MainActivity getMainActivity() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    /**
     * 隐藏软键盘
     */
    public void hideInput() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        View focus = getActivity().getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ----------------- 标题栏、进度与加载失败 -----------------

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * 按本页的回调重建标题栏并设为主题色
     */
    public void initTitleBar() {
        // Hands this page to the bar as its callback, so the caption, buttons and clicks come from
        // this page's overrides.
        titleBar.setAdapter(this);
        titleBar.initThemeColor();
    }

    /**
     * 刷新标题栏的内容
     */
    public void updateTitleBar() {
        // Pages may update the bar from initData, before initTitleBar has handed it this page.
        titleBar.setAdapter(this);
    }

    public void showProgress() {
        // Hides the failure image first; showFailureImage mirrors this, so neither call leaves
        // both overlays visible.
        failureImage.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public void showFailureImage() {
        progressView.setVisibility(View.GONE);
        failureImage.setVisibility(View.VISIBLE);
    }

    public void hideFailureImage() {
        failureImage.setVisibility(View.GONE);
    }

    // ----------------- TitleBarCallback 的默认实现 -----------------

    @Override
    public void onBackClick() {
        // Ignores the result, so on a root page the back button does nothing.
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

    /**
     * 有上一页时显示返回按钮
     */
    @Override
    public String getBackString() {
        // Non-null exactly when lastFragment is set, so pages reached by turnTo(fragment) report a
        // back entry and root pages do not.
        return lastFragment != null ? "" : null;
    }

    @Override
    public boolean showShareImage() {
        return false;
    }
}
