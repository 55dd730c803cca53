package com.renteria.renter.activity.message;

import com.renteria.renter.MainApplication;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.database.ChatDatabase;
import com.renteria.renter.entity.message.Conversation;
import com.renteria.renter.util.ErrorLogger;

class GroupRefreshRunnable implements Runnable {
    private MsgGroupActivity activity;
    private ChatDatabase messageDatabase;
    private GroupUpdateHandler handler;
    private boolean stopped;

    public GroupRefreshRunnable(MsgGroupActivity activity, ChatDatabase messageDatabase) {
        this.activity = activity;
        this.messageDatabase = messageDatabase;
        handler = new GroupUpdateHandler(activity);
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        ApiClient apiClient = ApiClient.getInstance();

        String currentAccount = MainApplication.getAccountName();
        while (!stopped) {
            try {
                Conversation[] messageGroupList = apiClient.listMessageGroups(currentAccount);
                if (messageGroupList != null && messageGroupList.length > 0) {
                    messageDatabase.saveAccountGroups(messageGroupList);
                    handler.enqueueGroups(messageGroupList);

                    handler.sendEmptyMessage(messageGroupList.length);
                }
            } catch (Exception ex) {
                ErrorLogger.logError("refreshGroup", ex);
            }

            // sleep 5 seconds
            try {
                Thread.sleep(5000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
