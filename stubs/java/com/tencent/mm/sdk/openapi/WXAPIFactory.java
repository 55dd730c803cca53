// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): there is no WeChat here.
// WeChat counts as installed and new enough (a test may change that); every request is recorded and
// never answered by itself: only a test answers, with respond(...), handing the intent it returns to
// the paying activity's onNewIntent (e.g. ActivityController.newIntent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static boolean installed = true;
    public static boolean supportApi = true;
    public static String registeredAppId;
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI();
    }

    /** The intent WeChat would hand back to the paying app with this answer (pay command 5). */
    public static Intent respond(int errCode, String errStr) {
        return new Intent()
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_baseresp_errstr", errStr);
    }
}
