package com.renteria.renter.activity.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renteria.renter.MainApplication;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.util.ErrorLogger;

/**
 * 在首页显示期间定时查询未读消息数，并在主线程更新角标
 */
class UnreadPollThread implements Runnable, Handler.Callback {
    private final HomeActivity homeActivity;
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private volatile boolean stopped;

    UnreadPollThread(HomeActivity activity) {
        this.homeActivity = activity;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                int count = ApiClient.getInstance().countNewMessages(MainApplication.getAccountName(), "");
                handler.sendEmptyMessage(count);
            } catch (Exception ex) {
                ErrorLogger.logError("getAllNewMessageCount", ex);
            }

            // query again in 10 seconds
            try {
                Thread.sleep(10000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!stopped) {
            homeActivity.updateMessageBadge(msg.what);
        }
        return true;
    }
}
