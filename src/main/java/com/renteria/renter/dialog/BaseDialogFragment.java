/*
 * Common base for the app's dialogs: each subclass supplies a page title, and every resume and
 * pause is logged as a page start and a page end under the fragment tag and that title. Subclasses
 * get their result receiver from getResultCallback.
 */
package com.renteria.renter.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.util.ErrorLogger;

/**
 * 对话框窗口的基类。
 * 定义通用的属性与方法。
 * */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * 获取用于记录页面访问的页面标题。
     * @return 页面标题。
     * */
    public abstract String getPageTitle();

    /**
     * 获取接口，用于处理页面返回结果。
     * @return 用于处理页面返回结果的接口。
     * */
    protected ResultCallback getResultCallback() {
        ResultCallback callback = null;

        // 优先从Fragment上获取返回结果接口
        Fragment fragment = getTargetFragment();
        // A target fragment that does not implement ResultCallback falls through to the activity
        // check; if neither qualifies the method returns null, so callers must test the result.
        if (fragment != null && fragment instanceof ResultCallback) {
            callback = (ResultCallback) fragment;
        } else {
            // 无可用的Fragment，再从包含此Fragment的Activity上获取
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof ResultCallback) {
                callback = (ResultCallback) activity;
            }
        }

        return callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        ErrorLogger.logPageStart(getTag(), getPageTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        ErrorLogger.logPageEnd(getTag(), getPageTitle());
    }
}
