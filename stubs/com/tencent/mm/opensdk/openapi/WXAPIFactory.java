// Stand-in for the WeChat open SDK's WXAPIFactory: its IWXAPI hands a PayReq to the installed
// WeChat app as an Intent (action com.tencent.mm.opensdk.PAY) and never pays anything itself.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }

    private static final class WXApi implements IWXAPI {
        private static final String WECHAT_PACKAGE = "com.tencent.mm";
        private static final String ACTION_PAY = "com.tencent.mm.opensdk.PAY";

        private final Context context;
        private volatile String appId;

        WXApi(Context context, String appId) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always answers true and only stores the id; the SDK's registerApp registers the app
            // with WeChat.
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only a PayReq is sent; the SDK's sendReq also sends other requests, such as sign-in
            // and share messages.
            if (!(req instanceof PayReq) || !isWeChatInstalled()) {
                return false;
            }
            PayReq pay = (PayReq) req;
            Intent intent = new Intent(ACTION_PAY)
                    .setPackage(WECHAT_PACKAGE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("appId", pay.appId)
                    .putExtra("partnerId", pay.partnerId)
                    .putExtra("prepayId", pay.prepayId)
                    .putExtra("packageValue", pay.packageValue)
                    .putExtra("nonceStr", pay.nonceStr)
                    .putExtra("timeStamp", pay.timeStamp)
                    .putExtra("sign", pay.sign);
            try {
                // No payment response ever comes back to the app, as it would from the SDK.
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        private boolean isWeChatInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
