/*
 * Wraps FinalHttp GET, POST and PUT calls and also acts as the callback that receives their
 * results; callers subclass it and override onSuccess, onError and onUnchanged. The static entry
 * points check connectivity, create a client, add the common parameters and start the request,
 * optionally showing a loading dialog. Replies arrive in handleResponse or onHttpFailure. These
 * use the state field to drop results of cancelled requests, check the server status code, update
 * the cache and deliver data either on the calling thread or on a new one. With caching enabled,
 * get can deliver a cached copy first and then refresh it from the network.
 */
package com.yolanda.cs10.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.common.view.CustomDialog;
import com.yolanda.cs10.common.view.WebProgress;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.ACache;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;
import java.util.HashSet;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 异步请求回调类
 * <p/>
 * 直接继承该类即可进行网络访问操作
 */
public class Http extends AjaxCallBack {
    /**
     * The cached string read by get() for this request, which handleResponse compares against.
     */
    private String cachedJson = null;
    private ActivityHost view;
    private boolean showDialog;
    private FinalHttp client;
    /**
     * This is the caller's own object: common keys are added to it before sending and removed
     * again in handleResponse, so the caller's params change in place.
     */
    private AjaxParams params;
    private static HashSet<Http> activeRequests = new HashSet<Http>();
    // 请求状态：0 初始，1 已返回，2 已取消，3 网络错误，4 已读取缓存
    protected int state;
    private String url;
    /**
     * Only tested for being nonzero in get, where it turns on the cache lookup.
     */
    private int cacheSeconds;
    private boolean async;
    private String loadingMessage;
    private int timeoutMs;
    /**
     * 0 turns caching off; 2, set by enableCache, means deliver the cached copy and then also
     * query the network.
     */
    private int cacheMode;

    public Http() {
        async = true;
        showDialog = false;
    }

    public Http(int timeoutSec) {
        async = true;
        this.timeoutMs = timeoutSec * 1000;
    }

    /**
     * 同步请求网络操作，有读取网络请求框
     */
    public Http(ActivityHost host) {
        // A host is required here because showDialog makes prepareRequest build the loading dialog
        // on host.getBaseActivity().
        view = host;
        async = false;
        // 产生读取动画
        showDialog = true;
    }

    /**
     * The key is built from the URL plus params before the common keys are added, which is why
     * handleResponse strips them before it rebuilds the same key.
     */
    public static String buildCacheKey(String url, AjaxParams params) {
        return sanitizeUrl(url + params.toString());
    }

    public static void downloadWithDialog(CustomDialog dialog, String url, String savePath, SimpleCallback callback) {
        FinalHttp downloadClient = new FinalHttp();
        downloadClient.download(url, new File(savePath).getAbsolutePath(),
                new DownloadDialogCallback(callback, dialog));
    }

    public static void downloadToCache(String url, SimpleCallback<File> callback) {
        FinalHttp downloadClient = new FinalHttp();
        // A file left at this fixed path by an earlier download is deleted first.
        File file = new File(PathConstants.holidayImagePath);
        if (file.exists()) {
            file.delete();
        }
        downloadClient.download(url, file.getAbsolutePath(), new FileDownloadCallback(callback));
    }

    public static void prepareRequest(String url, AjaxParams params, Http http) {

        // 如果允许加载动画，开始加载动画
        if (http.isShowDialog()) {
            WebProgress.createDialog(http.view.getBaseActivity(), http);
            // 开启加载动画
            if (http.loadingMessage != null) {
                WebProgress.setLoadingStr(http.loadingMessage);
            }

        }

        http.url = url;
        http.params = params;
        // http.params is this same object, so the common keys added here are sent with the request
        // and later stripped in handleResponse.
        Http.addCommonParams(params);
        if (http.timeoutMs != 0) {
            http.client.configTimeout(http.timeoutMs);
        }
    }

    public static void addCommonParams(AjaxParams params) {
        params.put("intf_revision", "1.2");
        params.put("app_revision", BaseApp.versionName);
        params.put("app_id", "YOUR_APP_ID");
        params.put("platform", "android");
        params.put("android_url", "new_revision");
        params.put("cellphone_type", BaseApp.deviceModel);
        params.put("system_type", BaseApp.systemVersion);
        if (BaseApp.systemInfo != null) {
            params.put("terminal_user_session_key", BaseApp.systemInfo);
        }
    }

    /**
     * 封装了HTTP的get方法
     *
     * @param url    请求的URL地址
     * @param params 请求的参数
     * @param http   http对象, 处理各种返回情况
     * @return GET http
     */
    public static Http get(String url,
                           AjaxParams params, Http http) {

        http.params = params;
        if (http.cacheSeconds != 0) {
            http.cachedJson = ACache.get().getAsString(buildCacheKey(url, params));
            if (http.cachedJson != null) {
                JSONObject jsonObject = JSON.parseObject(http.cachedJson);
                // State 4 stops handleResponse from overwriting it with 1 on a later network
                // reply. In the synchronous branch the state is reset to 0 once onSuccess has run.
                http.state = 4;
                if (http.isAsync()) {
                    ThreadUtils.runOnBackgroundThread(new HttpResultRunnable(http, jsonObject));
                } else {
                    http.onSuccess(jsonObject);
                    http.state = 0;
                }
                // This refresh skips prepareRequest, so no loading dialog appears and no custom
                // timeout is applied; a reply whose data matches the cached text ends in
                // onUnchanged.
                if (http.isCacheThenNetwork()) {
                    http.url = url;
                    http.params = params;
                    if (isNetworkAvailable()) {
                        FinalHttp client;
                        client = http.client = new FinalHttp();

                        addCommonParams(params);

                        client.get(ServerConfig.serverHost + url, params, http);
                        return http;
                    }
                    // Being offline is still reported even though the cached data has already been
                    // delivered or queued.
                    http.notifyError(0, "亲，网络不给力哦");
                }
                return http;
            }
        }
        if (isNetworkAvailable()) {
            FinalHttp client;
            client = http.client = new FinalHttp();

            prepareRequest(url, params, http);

            client.get(ServerConfig.serverHost + url, params, http);
        } else {
            // notifyError goes straight to onError with code 0, so no toast is shown for being
            // offline.
            http.notifyError(0, "亲，网络不给力哦");

        }
        return http;
    }

    private static String sanitizeUrl(String url) {
        // Example: "v5/commons/save_errors.json" becomes "v5-commons-save_errors.json".
        return url.replace('/', '-');
    }

    public static void downloadToDir(String url, SimpleCallback<File> callback) {
        FinalHttp downloadClient = new FinalHttp();
        File file = new File(ImagePickOptions.createTempPath());
        if (file.exists()) {
            file.delete();
        }
        downloadClient.download(url, file.getAbsolutePath(), new FileDownloadProgressCallback(callback));
    }

    /**
     * 删除一些通用参数
     *
     * @param params 请求参数
     */
    public static void removeCommonParams(AjaxParams params) {
        params.remove("intf_revision");
        params.remove("app_revision");
        params.remove("app_id");
        params.remove("platform");
        params.remove("android_url");
        params.remove("cellphone_type");
        params.remove("terminal_user_session_key");
        params.remove("system_type");
    }

    /**
     * 封装了HTTP的post方法
     *
     * @param url    请求的URL地址
     * @param params 请求的参数
     * @param http   请求方法
     * @return POST http
     */
    public static Http post(String url, AjaxParams params, Http http) {
        // put follows the same flow: when offline it reports code 0 through notifyError, otherwise
        // prepareRequest runs before the client sends to serverHost plus url.
        if (isNetworkAvailable()) {
            FinalHttp client;
            client = http.client = new FinalHttp();

            prepareRequest(url, params, http);

            client.post(ServerConfig.serverHost + url, params, http);
        } else {
            http.notifyError(0, "亲，网络不给力哦");
        }
        return http;
    }

    /**
     * 封装了HTTP的Put方法
     */
    public static Http put(String url, AjaxParams params, Http http) {
        if (isNetworkAvailable()) {
            FinalHttp client;
            client = http.client = new FinalHttp();

            prepareRequest(url, params, http);

            client.put(ServerConfig.serverHost + url, params, http);
        } else {
            http.notifyError(0, "亲，网络不给力哦");
        }
        return http;
    }

    /**
     * 判断当前有没有网络连接
     *
     * @return 如果有可用网络，返回true; 否则返回false
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BaseApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isAvailable());
    }

    /**
     * 设置请求超时时间
     *
     * @param timeoutInSec 超时时间，单位秒
     * @return http
     */
    public Http setTimeout(int timeoutInSec) {
        this.timeoutMs = timeoutInSec * 1000;
        return this;
    }

    public void onUnchanged() {
    }

    /**
     * 发生请求错误时采取的行为
     */
    public void onError(int httpCode, String errorMessage) {
    }

    /**
     * 处理成功的数据反馈。如果是异步请求，则不允许更改UI
     * <p/>
     * http 回来的数据
     */
    public void onSuccess(JSONObject jsonObject) {
    }

    /**
     * Synchronized together with cancelRequest and onHttpFailure, so a cancellation and a reply
     * cannot interleave their state checks.
     */
    public synchronized final void handleResponse(String responseString) {
        // 取消等待动画
        if (isShowDialog()) {
            WebProgress.dismis();
        }
        removeCommonParams(params);
        // 请求成功的输出
        LogUtil.debug("http", "网络请求接口参数:" + params.toString());
        LogUtil.debug("http", "网络操作成功返回，url: " + url);
        LogUtil.debug("http", responseString);
        if (state == 2) {
            LogUtil.logError("http", "数据已经返回，但是请求已经被取消");
        } else {
            if (state != 4) {
                // State 4 is kept, so a request served from the cache stays marked that way.
                state = 1;
            }
            JSONObject json = JSON.parseObject(responseString);
            JSONObject errorJson = json.getJSONObject("status");
            // 判断服务器返回是否正确
            if (errorJson.getInteger("code").intValue() == 20000) {
                JSONObject data = json.getJSONObject("data");
                if (hasCache()) {
                    // The common keys must be gone before the key is rebuilt, so that it matches
                    // the key get looked up before they were added.
                    removeCommonParams(params);
                    String dataStr = data != null ? data.toJSONString() : "";
                    // When the new data serializes to the same text that get read from the cache,
                    // the subclass gets onUnchanged instead of a second onSuccess, and the cache
                    // is not rewritten.
                    if (dataStr.equals(cachedJson)) {
                        onUnchanged();
                        return;
                    }
                    ACache.get().put(sanitizeUrl(url + params.toString()), data);
                }

                if (isAsync()) {
                    // In async mode onSuccess runs on a new thread, so it must not touch the UI.
                    ThreadUtils.runInNewThread(new HttpTaskRunnable(this,
                            data, responseString));
                } else {
                    try {
                        onSuccess(data);
                    } catch (Exception e) {
                        LogUtil.error("httpDown", "Http 返回，前台处理异常：", e);
                        CrashInfo info = CrashHandler.buildCrashData(e);
                        info.setMessage(info.getMessage() + "\n" + responseString);
                        CrashHandler.saveCrashInfoToFile(info);
                    }
                }
            } else {
                // 回调通用错误处理，主要是提示服务器出错
                onBusinessError(errorJson.getIntValue("code"),
                        errorJson.getString("message"));
            }
        }
    }

    @Override
    public void onHttpSuccess(Object result) {
        handleResponse((String) result);
    }

    public Http enableCache() {
        // 3600 is only checked for being nonzero in get, and mode 2 makes both hasCache and
        // isCacheThenNetwork true.
        cacheSeconds = 3600;
        cacheMode = 2;
        return this;
    }

    public void notifyError(int error, String errorMessage) {
        onError(error, errorMessage);
    }

    public void onBusinessError(int ycsStatus, String errorMessage) {
        LogUtil.logError("http", "出现业务错误，代码为:" + ycsStatus + " 出错信息为:" + errorMessage);
        // 登录处理特殊
        if (ycsStatus == 40302 &&
                AppPreferences.isLoginFlag()) {
            UserApi.logout(true);
            SystemMsg msg = SystemMsgService.getMsgByTypeAndCode(
                    "login", "other_device_login");

            if (msg == null) {
                msg = new SystemMsg();
                msg.setType("login");
                msg.setCode("other_device_login");
                msg.setContent(errorMessage);
                msg.setStatus(0);
                msg.setDate(DateUtils.nowTruncated());
                SystemMsgService.saveMsg(msg);
            } else {
                msg.setContent(errorMessage);
                msg.setDate(DateUtils.nowTruncated());
                DataAccess.update2(msg);
            }

        } else {
            // The toast appears only for requests that show a dialog, so other requests learn of
            // the error only through onError.
            if (StringUtils.isNotBlank(errorMessage) && isShowDialog()) {
                ToastUtils.showToast(errorMessage);
            }
            // 如果出现其他错误，交给子类处理
            onError(ycsStatus, errorMessage);
        }
    }

    public boolean hasCache() {
        return cacheMode != 0;
    }

    public boolean isCacheThenNetwork() {
        return cacheMode == 2;
    }

    public Http setAsync() {
        async = true;
        // Async requests never show the dialog, while setSync leaves showDialog unchanged.
        showDialog = false;
        return this;
    }

    public Http setSync() {
        async = false;
        return this;
    }

    public Http hideDialog() {
        showDialog = false;
        return this;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public boolean isAsync() {
        return async;
    }

    public void notifyCancel() {
        onError(-1, "cancel");
    }

    public synchronized void cancelRequest() {
        // Only a request still in state 0 can be cancelled. One that has returned, failed or had
        // its cached copy delivered asynchronously (state 4) is left alone. After cancellation,
        // late replies are logged and dropped, and the subclass sees onError(-1, "cancel").
        if (state == 0) {
            state = 2;
            LogUtil.debug("http", "请求被取消，地址为:" + url);
            if (client != null) {
                client.cancel();
            }
            notifyCancel();
        }
    }

    @Override
    public synchronized final void onHttpFailure(Throwable t, int errorNo,
                                                 String strMsg) {
        // 取消动画
        if (isShowDialog()) {
            WebProgress.dismis();
        }
        if (state == 2) {
            LogUtil.logError("http", "数据已经返回，但是请求已经被取消");
        } else {
            // The library's error number and message go straight to onError through notifyError.
            state = 3;
            LogUtil.error("http", "出现网络错误,状态码是:" + errorNo + " 网络请求地址是:" + url, t);
            notifyError(errorNo, strMsg);
        }
    }
}
