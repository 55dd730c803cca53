// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the IWXAPI that WXAPIFactory hands out.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class StandInWXAPI implements IWXAPI {

    @Override
    public boolean isWXAppInstalled() {
        return WXAPIFactory.installed;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return WXAPIFactory.supportApi;
    }

    @Override
    public boolean registerApp(String appId) {
        WXAPIFactory.registeredAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only records the request and returns true; the real SDK passes it on to the WeChat app.
        WXAPIFactory.sentRequests.add(req);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != 5) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
        resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
        handler.onResp(resp);
        return true;
    }
}
