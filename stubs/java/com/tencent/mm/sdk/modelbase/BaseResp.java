// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): WeChat's answer, only the members this app uses.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
