/*
 * A FrameLayout that inflates a fan-shaped menu made of a control area with a hint icon and an
 * ArcLayout that holds the item icons. The constructor inflates the layout, gives the control area
 * an ArcMenuTouchListener, then reads the arc range and item size from XML attributes.
 * initArcViewData adds one ImageView per drawable in pics. Each item's click listener is an
 * ArcMenuItemClickListener wrapped in an ArcMenuToggleListener. Item animations scale and fade the
 * items, and itemDidDisappear later clears them and switches the ArcLayout state off.
 */
package com.yolanda.cs10.measure.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.Styleable;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;

/**
 * 主界面中的扇形菜单类,用于控制扇形菜单的显示和隐藏以及Item部分的动画显示
 */
public class ArcMenu extends FrameLayout {

    // 上下文
    private Context mContext;
    // 扇形菜单默认显示的图标
    private ImageView mHintView;
    // 管理Item部分View的ArcLayout
    public ArcLayout mArcLayout;
    // 扇形菜单Item部分的图标
    private int[] pics = {R.drawable.main_share, R.drawable.main_plan, R.drawable.main_food_sport, R.drawable.main_masunal};
    /** 判断是否为游客 */
    boolean isVisitor;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init must run first because applyAttrs reads and writes mArcLayout, which init looks up
        // from the inflated layout.
        init(context);
        applyAttrs(attrs);
    }

    /**
     * 1. 读取弧度范围<br>
     * 2. 设置Item的大小
     * 
     * @param attrs
     *            弧形布局的相关属性
     */
    private void applyAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.ArcLayout, 0, 0);
            // Indexes 1 and 2 of Styleable.ArcLayout are read as the start and end angles. When
            // they are unset they fall back to -50 and 80.
            float fromDegrees = a.getFloat(1, -50);
            float toDegrees = a.getFloat(2, 80);
            mArcLayout.setArc(fromDegrees, toDegrees);
            // Index 0 is the item size in pixels. The fallback is the ArcLayout's current size, so
            // a missing attribute leaves the size unchanged.
            int childSize = a.getDimensionPixelSize(0, mArcLayout.getChildSize());
            mArcLayout.setChildSize(childSize);
            a.recycle();
        }
    }

    /**
     * Item对应的View显示的动画和隐藏的动作
     * 
     * @param v
     *            Item对应的View
     * @param isMenuOpening
     *            当前View的动画是否可见
     * @param delay
     *            动画时长
     * @return 当前View的动画
     */
    final Animation bindItemAnimation(final View v, final boolean isMenuOpening, final long delay) {
        // Used for both directions: isMenuOpening only picks whether the item grows or shrinks,
        // and delay becomes the animation's duration.
        Animation animation = createItemDisapperAnimation(delay, isMenuOpening);
        v.setAnimation(animation);
        return animation;
    }

    /**
     * Item动画<br>
     * 结合图片的缩放动画和透明动画
     * 
     * @param delay
     *            动画时长
     * @param isMenuOpening
     *            视图是否可见
     * @return 动画效果
     */
    private static Animation createItemDisapperAnimation(final long delay, final boolean isMenuOpening) {

        AnimationSet animationSet = new AnimationSet(true);

        // Both scales pivot on the view's centre. When opening, the item goes from 1x to 2x;
        // otherwise it goes from 1x to 0x. In both cases the alpha below fades it fully out.
        ScaleAnimation scale = new ScaleAnimation(1.0f, isMenuOpening ? 2.0f : 0.0f, 1.0f,
                isMenuOpening ? 2.0f : 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);

        animationSet.addAnimation(scale);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(delay);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // fillAfter keeps the item in its faded final state until itemDidDisappear calls
        // clearAnimation.
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * 默认图标的开关动画
     * 
     * @param isMenuOpening
     *            是否昂头
     * @return 默认图标动画
     */
    private static Animation createHintSwitchAnimation(final boolean isMenuOpening) {
        // Rotates about the centre over 50 ms. Opening goes from 45 to 0 degrees and closing from
        // 0 to 45, and fillAfter holds the end angle.
        Animation animation = new RotateAnimation(isMenuOpening ? 45.0f : 0.0f, isMenuOpening ? 0.0f : 45.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(0);
        animation.setDuration(50);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillAfter(true);
        return animation;

    }

    /**
     * 自己的点击事件处理后，尝试调用外部的操作
     * 
     * @param l
     *            外部的点击事件
     * @return 点击Item的事件处理
     */
    private OnClickListener getItemClickListener(final OnClickListener l) {
        return new ArcMenuToggleListener(this, l);
    }

    /**
     * 初始化
     * 
     * @param context
     *            上下文
     */
    private void init(Context context) {
        // Attaches the inflated views directly to this FrameLayout, so the findViewById calls
        // below search the menu's own children.
        LayoutInflater.from(context).inflate(R.layout.main_arc_menu, this, true);
        mArcLayout = (ArcLayout) findViewById(R.id.item_layout);
        ViewGroup controlLayout = (ViewGroup) findViewById(R.id.control_layout);
        mHintView = (ImageView) findViewById(R.id.control_hint);
        controlLayout.setClickable(true);
        // Touches on the control area, not clicks, drive the menu through ArcMenuTouchListener,
        // which is given this menu.
        controlLayout.setOnTouchListener(new ArcMenuTouchListener(this));
    }

    /**
     * 初始化扇形菜单的数据
     * 
     * @param fragment
     *            被菜单覆盖的View层
     */
    public void initArcViewData(BaseFragment fragment) {
        isVisitor = !CurrentUser.isNotVisitor();
        // One item is added per entry in pics, which has four entries. The loop index i is passed
        // to the item listener so each item can tell which icon was tapped. Each call appends
        // another set of items.
        for (int i = 0; i < pics.length; i++) {
            ImageView item = new ImageView(fragment.getActivity());
            item.setImageResource(pics[i]);
            mArcLayout.addView(item);
            item.setOnClickListener(getItemClickListener(new ArcMenuItemClickListener(this,i,fragment)));
        }
    }

    /**
     * Item部分View动画消失时的回调
     */
    public void itemDidDisappear() {
        final int itemCount = mArcLayout.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            final View item = mArcLayout.getChildAt(i);
            // Removes the fill-after animation so each item's view is no longer held in its
            // scaled, faded end state. The ArcLayout is then switched to its closed state.
            item.clearAnimation();
        }
        mArcLayout.switchState(false);
    }

}
