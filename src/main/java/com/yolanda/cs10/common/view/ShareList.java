/*
 * Shows a panel of four share targets that animates in and out and reports the picked target as an
 * integer to a single listener. The hasHidden flag tracks the intended state: show and hidden act
 * only when it differs from the request, and change picks whichever of them applies. Hiding by
 * animation sets the view to GONE when the hide animation ends, while picking a target hides the
 * panel at once without animation.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 显示分享平台的列表
 */
public class ShareList extends LinearLayout implements Animation.AnimationListener {

    // 分享到
    @ViewInject(id = R.id.shareSina, click = "weiboClicked")
    private TextView shareSina;
    @ViewInject(id = R.id.shareWeixin, click = "weixinClicked")
    private TextView shareWeixin;
    @ViewInject(id = R.id.shareWxpy, click = "wxpyClicked")
    private TextView shareWxpy;
    @ViewInject(id = R.id.shareQQ, click = "qqClicked")
    private TextView shareQQ;

    // 动画
    private Animation showAnim;
    private Animation hiddenAnim;

    // 分享到指定目标的监听器
    private ShareListener shareListener;

    //是否已经隐藏
    private boolean hasHidden = true;

    public ShareList(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.share_list, this, true);
        FinalActivity.initInjectedView(this, rootView);

        // 加载动画
        showAnim = AnimationUtils.loadAnimation(context, R.anim.share_list_show);
        hiddenAnim = AnimationUtils.loadAnimation(context, R.anim.share_list_hidden);
        // Only the hide animation has a listener, so its end callback sets GONE, and the show
        // animation ends with the view still visible.
        hiddenAnim.setAnimationListener(this);

        // 处理样式
        shareQQ.setBackgroundColor(BaseApp.getThemeColor());
        shareWeixin.setBackgroundColor(BaseApp.getThemeColor());
        shareWxpy.setBackgroundColor(BaseApp.getThemeColor());
        shareSina.setBackgroundColor(BaseApp.getThemeColor());
    }

    /**
     * 通知监听器列表点击状态
     * 
     * @param target
     */
    private void share(int target) {
        setVisibility(GONE);
        hasHidden = true;
        // The listener must be set through setShareListener before any item is clicked; the flag
        // is updated before the callback, so a call to show or change from inside it shows the
        // panel again.
        shareListener.onShareListener(target);
    }

    /**
     * 切换隐藏和显示
     */
    public void change(){
        if(hasHidden){
            show();
        }else{
            hidden();
        }
    }

    /**
     * 隐藏列表
     */
    public void hidden() {
        if (!hasHidden) {        	
            // The flag flips before the animation starts, so a second hidden call during the
            // animation does nothing.
            hasHidden = true;
            startAnimation(hiddenAnim);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    public void qqClicked(View view) {
        // Target codes are 0 for shareSina, 1 for shareWeixin, 2 for shareWxpy and 3 for shareQQ.
        share(3);
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * 显示列表
     */
    public void show() {
        if(hasHidden){
            hasHidden = false;
            setVisibility(View.VISIBLE);
            startAnimation(showAnim);
        }        
    }

    public void weiboClicked(View view) {
        share(0);
    }

    public void weixinClicked(View view) {
        share(1);
    }

    public void wxpyClicked(View view) {
        share(2);
    }

    /**
     * 列表点击后的动作
     */
    public interface ShareListener {

        public void onShareListener(int tag);
    }
}
