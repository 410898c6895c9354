/*
 * Shares images or web links to Weibo, WeChat (chat or timeline) and QQ through each platform's
 * SDK. showShareDialog shows a bottom-dialog grid of channel icons, and each tap reports a channel
 * number to the ShareCallback set by setShareCallback. shareImageByType and shareLinkByType take
 * channels 0 to 3 and route to the private per-platform methods. shareViewWithType and
 * shareTitledView first render views into an image file and then call shareImageByType. Each share
 * creates a fresh SDK client and stores it in a field, and results come back as toasts through
 * small listener classes that read this helper's context.
 */
package com.yolanda.cs10.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.photo.ShareIconAdapter;
import com.yolanda.cs10.common.view.BottomDialog;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ScreenshotUtils;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class ShareHelper {
    
    /**
     * The same key is used both for the WeiboAuth authorization and for
     * WeiboShareSDK.createWeiboAPI.
     */
    private String weiboAppKey         = "YOUR_WEIBO_APP_KEY";
    
    /**
     * Recreated in shareImageByType or shareLinkByType case 0 and again inside shareToWeibo, so it
     * holds the most recently created client.
     */
    private IWeiboShareAPI weiboApi;
    /**
     * Passed to WeiboAuth as the redirect URL for the SSO authorization.
     */
    private String         websiteUrl  = "http://www.vendor.example";
    
    /**
     * Comma-separated Weibo OAuth scopes requested during SSO authorization.
     */
    private String         weiboScope  = "email,"
                                                + "direct_messages_read,"
                                                + "direct_messages_write,"
                                                + "friendships_groups_read,"
                                                + "friendships_groups_write,"
                                                + "statuses_to_me_read,"
                                                + "follow_app_official_microblog,"
                                                + "invitation_write";
    
    private String         qqAppId     = "YOUR_QQ_APP_ID";
    /**
     * Assigned in case 3 of shareImageByType and shareLinkByType right before shareToQq, which
     * calls it directly.
     */
    private Tencent        tencentApi;
    
    private String         wxAppId    = "YOUR_WX_APP_ID";
    /**
     * Replaced on every WeChat share by shareImageToWeChat or shareWebpageToWeChat.
     */
    private IWXAPI         wxApi;
    
    /**
     * Must be set through setShareCallback before a tap in the showShareDialog grid, since
     * ShareTargetClickListener calls it without a null check.
     */
    ShareCallback callback; //分享回调结果
    /**
     * Holds the same object as activity; the listener classes read it to resolve toast strings.
     */
    Context context;
    Activity activity;
    
    public ShareHelper(Activity activity) {
        this.context = activity;
        this.activity = activity;
    }
    
    /**
     * Appends the current epoch milliseconds to the prefix. For example, "img" at time 1234 gives
     * "img1234", while a null prefix gives "1234" alone.
     */
    private String makeTransactionId(String value) {
        if (value == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return value + System.currentTimeMillis();
        }
    }
    
    /**
     * QQ分享
     */
    private void shareToQq(Activity activity, String localPath, String[] shareLink) {
        // A missing QQ client and one older than 4.6 both end here with the same not-installed
        // toast, because isQqInstalled returns false for either.
        if (!isQqInstalled(context)) {
            ToastUtils.showToast("您还没有安装QQ客户端哦!");
        } else {
            final Bundle params = new Bundle();
            // A non-empty link array selects link share type 1 and must hold the title, target
            // URL, summary and image URL at indices 0 to 3. Otherwise type 5 shares the local
            // image path.
            if (shareLink != null && shareLink.length != 0) {
                params.putInt("req_type", 1); //分享点击链接
                params.putString("title", shareLink[0]); //标题
                params.putString("targetUrl", shareLink[1]); //链接
                params.putString("summary", shareLink[2]); //描述
                params.putString("imageUrl", shareLink[3]); //缩略图
                params.putInt("cflag", 0);//附加功能，0：无
            } else {
                params.putInt("req_type", 5);//分享图片
                params.putString("imageLocalUrl", localPath);//图片本地路径
            }
            // The outcome arrives later on QqShareListener, which shows one toast for it.
            tencentApi.shareToQQ(activity, params, new QqShareListener(this));
        }
    }
    
    /**
     * 微博分享
     */
    private void shareToWeibo(Bundle savedInstanceState, String localPath, String[] shareLink) {
        // 微博授权信息
        WeiboAuth weiboAuth = new WeiboAuth(context, weiboAppKey, websiteUrl, weiboScope);
        // SSO授权
        SsoHandler ssoHandler = new SsoHandler(activity, weiboAuth);
        // SSO authorization is started before the share request is built. On completion,
        // WeiboAuthCallback shows only a toast.
        ssoHandler.authorize(new WeiboAuthCallback(this));
        // 创建微博分享接口实例
        weiboApi = WeiboShareSDK.createWeiboAPI(context, weiboAppKey);
        // 未安装微博客户端时监听取消下载
        if (!weiboApi.isWeiboAppInstalled()) {
            // This listener only reacts when the user cancels downloading the Weibo client.
            weiboApi.registerWeiboDownloadListener(new WeiboDownloadCancelListener(this));
        }
        // 处理微博返回的结果
        if (savedInstanceState != null) {
            // Both callers pass null here, so this response handling does not run on the public
            // share paths.
            weiboApi.handleWeiboResponse(activity.getIntent(), new WeiboShareResponseHandler(this));
        }
        // 注册应用到新浪微博
        weiboApi.registerApp();
        // 包装请求体
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // A non-blank localPath means an image share with fixed text. Otherwise shareLink must be
        // non-null with its entries at indices 0 to 3, as for QQ.
        if (StringUtils.isNotBlank(localPath)) {
            /** 分享图片 */
            ImageObject imageObject = new ImageObject();
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            imageObject.setImageObject(drawable.getBitmap());
            TextObject textObject = new TextObject();
            textObject.text = "我正在使用示例宝智能人体秤，分享我的健康报告";
            weiboMessage.textObject = textObject;
            weiboMessage.imageObject = imageObject;
        } else {
            /** 分享图文消息 */
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = shareLink[0];//图文标题
            mediaObject.description = shareLink[2];//图文描述
            // Looks up the index-3 image URL in Universal Image Loader's disk cache, so the
            // picture is attached only if it was loaded earlier. On a cache miss, imageBmp stays
            // null.
            File file = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(shareLink[3], ImageLoader.getInstance().getDiskCache());
            Bitmap imageBmp = null;
            if (file != null && file.exists()) {
                imageBmp = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            // The webpage thumbnail is always the launcher icon; the cached picture goes
            // separately into imageObject below.
            mediaObject.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));//设置缩略图
            mediaObject.actionUrl = shareLink[1];//分享图文的点击链接
            mediaObject.defaultText = "分享自 示例宝-智能人体秤";
            weiboMessage.mediaObject = mediaObject;
            BaseApp.getStringRes(R.string.yolanda_app_url);
            // Fills the share-text template with the title as its first argument and an empty
            // string as its second.
            String title = String.format(BaseApp.getStringRes(R.string.yolanda_share_webpage_template), shareLink[0], "");
            TextObject textObject = new TextObject();
            textObject.text = title;
            weiboMessage.textObject = textObject;
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(imageBmp);
            weiboMessage.imageObject = imageObject;
        }
        // 发送分享请求到新浪微博
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction id is the current time in milliseconds, with no prefix.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        weiboApi.sendRequest(request);
    }
    
    /**
     * 微信分享图片
     * @param scene - 0:好友 1:朋友圈
     */
    private void shareImageToWeChat(String path, int scene) {
        // The install check comes before the API-support check, so a missing client and an
        // outdated one each get their own message.
        wxApi = WXAPIFactory.createWXAPI(this.context, wxAppId);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast("您还没有安装微信客户端哦!");
        } else if (!wxApi.isWXAppSupportAPI()) {
            ToastUtils.showToast("您微信客户端的版本太低了，不支持分享哦!");
        } else {
            // 初始化一个WXImageObject对象
            WXImageObject imgObj = new WXImageObject();
            // 设置文件路径
            imgObj.setImagePath(path);
            // 初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // 设置缩略图
            Bitmap bmp = BitmapFactory.decodeFile(path);
            // Scales to a fixed 150x150 whatever the source aspect ratio is. The full bitmap is
            // recycled right away because only the scaled copy is sent as thumbData.
            Bitmap thumpBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            msg.thumbData = com.tencent.mm.sdk.platformtools.Util.bmpToByteArray(thumpBmp, true);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Scene 0 goes to a chat session; any other value goes to the timeline.
            if (scene == 0) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            req.transaction = makeTransactionId("img");
            req.message = msg;
            // 调用api接口发送数据到微信
            wxApi.sendReq(req);
            // 处理请求响应，回调给第三方应用程序。
            wxApi.handleIntent(activity.getIntent(), new WxImageShareHandler(this));
        }
    }
    
    /**
     * 微信分享连接
     * @param scene -0: 分享给好友 -1: 分享到朋友圈
     */
    private void shareWebpageToWeChat(int scene, String[] shareLink) {
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast("您还没有安装微信客户端哦!");
        } else if (!wxApi.isWXAppSupportAPI()) {
            ToastUtils.showToast("您微信客户端的版本太低了，不支持分享哦!");
        } else {
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
            WXWebpageObject webpage = new WXWebpageObject();
            // Uses shareLink index 1 as the URL, 0 as the title and 2 as the description; index 3
            // is not read for WeChat.
            webpage.webpageUrl = shareLink[1];
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareLink[0];
            msg.description = shareLink[2];
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            msg.thumbData = com.tencent.mm.sdk.platformtools.Util.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeTransactionId("webpage");
            req.message = msg;
            // The scene argument is passed through as-is, whereas shareImageToWeChat maps 0 and
            // non-zero to the SDK constants.
            req.scene = scene;
            wxApi.sendReq(req);
            // 处理请求响应，回调给第三方应用程序。
            wxApi.handleIntent(activity.getIntent(), new WxWebpageShareHandler(this));
        }
    }
    
    /**
     * 弹出分享列表
     */
    public void showShareDialog(BaseFragment _fragment, int sourceType) {
        // This four-entry list without the circle icon is kept only when sourceType is 2.
        int[] rIds = {
                R.drawable.share_weibo,
                R.drawable.share_friend_circle,
                R.drawable.share_weixin_friend,
                R.drawable.share_qq_friend };
        String[] ways = BaseApp.getStringArray2(R.array.share_list);
        
        // Every other source type gets five entries with the circle icon first, matching the
        // position mapping in ShareTargetClickListener.
        if (sourceType != 2) {
            rIds = new int[] {
                    R.drawable.share_circle,
                    R.drawable.share_weibo,
                    R.drawable.share_friend_circle,
                    R.drawable.share_weixin_friend,
                    R.drawable.share_qq_friend };
            ways = BaseApp.getStringArray2(R.array.share_list_include_circle);
        }
        
        // 分享列表
        GridView shareTarget = new GridView(_fragment.getActivity());
        shareTarget.setGravity(Gravity.CENTER);
        // Five columns with tighter spacing fit the larger list; the four-column layout uses wider
        // side padding instead.
        if (sourceType != 2) {
            shareTarget.setNumColumns(5);
            shareTarget.setHorizontalSpacing(DensityUtil.dpToPx(5.0F));
            shareTarget.setPadding(DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(10.0F),
                    0);
        } else {
            shareTarget.setNumColumns(4);
            shareTarget.setHorizontalSpacing(DensityUtil.dpToPx(10.0F));
            shareTarget.setPadding(DensityUtil.dpToPx(30.0F), DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(30.0F),
                    0);
        }
        // A transparent selector removes the grid's default pressed highlight.
        shareTarget.setSelector(new ColorDrawable(0));
        shareTarget.setAdapter(new ShareIconAdapter(_fragment.getActivity(), rIds,
                ways));
        
        // 底部分享列表
        ShareTargetPanel bottomPanel = new ShareTargetPanel(this, shareTarget);
        
        BottomDialog bottomDialog = DialogFactory.showBottomDialog(
                _fragment.getActivity(), bottomPanel);
        
        // The click listener is attached after the dialog exists because it needs the dialog in
        // order to dismiss it on a tap.
        shareTarget.setOnItemClickListener(new ShareTargetClickListener(this,
                sourceType, bottomDialog));
    }
    
    /**
     * The title bar's right image is hidden during the capture and shown again afterwards.
     * shareType 0 saves the single view with saveViewAsImage, and any other value passes it in a
     * list to saveViewsAsImage. The share itself goes through sh, not this.
     */
    public void shareViewWithType(ShareHelper sh, BaseFragment _fragment, int type,
            int shareType, View view) {
        //隐藏右上角的按钮
        _fragment.getTitleBar().hiddenRightImage();
        ArrayList<View> views = new ArrayList<View>();
        views.add(view);
        if (shareType == 0) {
            sh.shareImageByType(type, ScreenshotUtils.saveViewAsImage(view));
        } else {
            sh.shareImageByType(type, ScreenshotUtils.saveViewsAsImage(views));
        }
        //打开右上角按钮
        _fragment.getTitleBar().showRightImage();
    }
    
    /**
     * Captures the title bar followed by view as one image, with the right image hidden so it does
     * not appear in the picture, then shares it through sh.
     */
    public void shareTitledView(ShareHelper sh, BaseFragment _fragment, int type, View view) {
        //隐藏右上角的按钮
        _fragment.getTitleBar().hiddenRightImage();
        ArrayList<View> views = new ArrayList<View>();
        views.add(_fragment.getTitleBar());
        views.add(view);
        sh.shareImageByType(type, ScreenshotUtils.saveViewsAsImage(views));
        //打开右上角按钮
        _fragment.getTitleBar().showRightImage();
    }
    
    /**
     * 设置回调
     */
    public void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }
    
    /**
     * 分享图片
     * @param shareTarget - 分享渠道, 0:微博 1:微信好友 2:微信朋友圈 3:QQ
     * @param localPath - 本地路径
     */
    public boolean shareImageByType(int shareTarget, String localPath) {
        // A null path (the screenshot was not saved) and unknown targets do nothing. The result
        // is false only for a null path.
        if (localPath == null) {
            return false;
        }
        // Targets follow the javadoc numbering 0 to 3. Any other value, including 4 from the
        // circle entry, does nothing and still returns true.
        switch (shareTarget) {
        
            case 0: //微博
                // The Weibo environment is checked before sharing; when the check fails, a toast
                // is shown instead.
                weiboApi = WeiboShareSDK.createWeiboAPI(this.context, weiboAppKey);
                if (weiboApi.checkEnvironment(true)) {
                    shareToWeibo(null, localPath, null);
                } else {
                    Toast.makeText(this.context, "您还没安装新浪微博或版本过低",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1: //微信好友
                shareImageToWeChat(localPath, 0);
                break;
            case 2: //微信朋友圈
                shareImageToWeChat(localPath, 1);
                break;
            case 3: //QQ
                // Created here because shareToQq uses the tencentApi field directly.
                tencentApi = Tencent.createInstance(qqAppId, this.context);
                shareToQq(activity, localPath, null);
                break;
            
            default:
                break;
        }
        
        return true;
    }
    
    /**
     * 分享链接
     * @param shareTarget  分享渠道, 0:微博 1:微信好友 2:微信朋友圈 3:QQ
     * @param shareLink 待分享内容
     */
    public boolean shareLinkByType(int shareTarget, String[] shareLink) {
        // shareLink is not null-checked here. For channels 0 to 3 it must hold the four entries
        // the platform methods index.
        switch (shareTarget) {
        
            case 0: //微博
                weiboApi = WeiboShareSDK.createWeiboAPI(this.context, weiboAppKey);
                if (weiboApi.checkEnvironment(true)) {
                    shareToWeibo(null, null, shareLink);
                } else {
                    Toast.makeText(this.context, "您还没安装新浪微博或版本过低",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1: //微信好友
                shareWebpageToWeChat(0, shareLink);
                break;
            case 2: //微信朋友圈
                shareWebpageToWeChat(1, shareLink);
                break;
            case 3: //QQ
                tencentApi = Tencent.createInstance(qqAppId, this.context);
                shareToQq(activity, null, shareLink);
                break;
            
            default:
                break;
        }
        
        return true;
    }
    
    /**
     * 判断Qq版本是否支持分享（QQ 4.6及以上）
     *
     * @param context
     *            : Context 上下文
     * @return boolean 是否支持分享到指定QQ版本
     */
    public boolean isQqInstalled(Context context) {
        PackageInfo info;
        try {
            // A missing package throws, and the catch below turns that into false.
            info = context.getPackageManager().getPackageInfo("com.tencent.mobileqq",
                    0);
            if (info == null) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        // Splits versionName on dots, and any part that fails to parse counts as 0. For example,
        // "4.7.1" becomes [4, 7, 1].
        String[] split = info.versionName.split("\\.");
        int[] versionName = new int[split.length];
        for (int i = 0; i < versionName.length; i++) {
            try {
                versionName[i] = Integer.parseInt(split[i]);
            } catch (Throwable e) {
                versionName[i] = 0;
            }
        }
        // 5.0及以上，或4.6及以上
        if (versionName.length > 0 && versionName[0] >= 5
                || versionName.length > 1
                && versionName[0] >= 4 && versionName[1] >= 6) {
            return true;
        }
        return false;
    }
    
}
