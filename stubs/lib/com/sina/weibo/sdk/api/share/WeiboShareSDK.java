package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.constant.WBConstants;

/**
 * Stand-in for the Weibo SDK's factory (the real SDK is not served by any registry here). The
 * client it makes finds the Weibo app by its package (com.sina.weibo); it cannot reach it, so a
 * share it sends is answered to the handler of the next handleWeiboResponse: ERR_OK, ERR_CANCEL
 * when the SharedPreferences "share_standin" hold result=cancel (a setting of this machine), or
 * ERR_FAIL for a request without a message.
 */
public class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class StandInApi implements IWeiboShareAPI {
        private final Context context;
        private BaseResponse pending;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                return context.getPackageManager().getPackageInfo("com.sina.weibo", 0) != null;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean checkEnvironment(boolean showDialog) {
            return isWeiboAppInstalled();
        }

        @Override
        public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
            // The stand-in offers no download of the Weibo app, so the listener is never asked.
        }

        @Override
        public boolean registerApp() {
            return isWeiboAppInstalled();
        }

        @Override
        public boolean sendRequest(BaseRequest request) {
            BaseResponse response = new BaseResponse();
            response.transaction = request == null ? null : request.transaction;
            if (!(request instanceof SendMultiMessageToWeiboRequest)
                    || ((SendMultiMessageToWeiboRequest) request).multiMessage == null) {
                response.errCode = WBConstants.ErrorCode.ERR_FAIL;
                response.errMsg = "no message";
            } else if ("cancel".equals(context.getSharedPreferences("share_standin", Context.MODE_PRIVATE)
                    .getString("result", null))) {
                response.errCode = WBConstants.ErrorCode.ERR_CANCEL;
            } else {
                response.errCode = WBConstants.ErrorCode.ERR_OK;
            }
            pending = response;
            return response.errCode != WBConstants.ErrorCode.ERR_FAIL;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            BaseResponse response = pending;
            pending = null;
            if (response == null || handler == null) {
                return false;
            }
            handler.onResponse(response);
            return true;
        }
    }
}
