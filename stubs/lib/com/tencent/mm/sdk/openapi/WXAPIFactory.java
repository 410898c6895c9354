package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

/**
 * Stand-in for the WeChat SDK's factory (the real SDK is not served by any registry here). The
 * client it makes finds WeChat by its package (com.tencent.mm); it cannot reach it, so a request
 * it sends (a share) is answered by handleIntent, right after, with ERR_OK, or ERR_USER_CANCEL when
 * the SharedPreferences "share_standin" hold result=cancel (a setting of this machine). A request
 * without a message answers ERR_COMM.
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;
        private BaseResp pending;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wechat() != null;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return wechat() != null;
        }

        private PackageInfo wechat() {
            try {
                return context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.transaction = req.transaction;
            if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message == null) {
                resp.errCode = BaseResp.ErrCode.ERR_COMM;
                resp.errStr = "no message";
            } else if ("cancel".equals(context.getSharedPreferences("share_standin", Context.MODE_PRIVATE)
                    .getString("result", null))) {
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            } else {
                resp.errCode = BaseResp.ErrCode.ERR_OK;
            }
            pending = resp;
            return resp.errCode != BaseResp.ErrCode.ERR_COMM;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp = pending;
            pending = null;
            if (resp == null || handler == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
