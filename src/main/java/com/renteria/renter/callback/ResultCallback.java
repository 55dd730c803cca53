package com.renteria.renter.callback;

import android.content.Intent;

/**
 * 用于处理页面返回结果。
 * 实现此接口主要可以实现Fragment与包含它的Activity的数据交换。
 * */
public interface ResultCallback {
    /**
     * 处理子页面的返回结果。
     * @param fragTag 子页面的tag。
     * @param resultCode 子页面的结果码。
     * @param resultIntent 子页面返回的结果，携带在Intent中。
     * */
    void onResult(String fragTag, int resultCode, Intent resultIntent);
}
