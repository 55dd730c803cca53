// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the app-pay answer handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
