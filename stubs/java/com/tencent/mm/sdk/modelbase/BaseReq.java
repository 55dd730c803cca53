// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): a request to WeChat, only what this app uses.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
