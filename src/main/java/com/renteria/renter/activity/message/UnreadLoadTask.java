package com.renteria.renter.activity.message;

import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.database.ChatDatabase;
import com.renteria.renter.entity.message.ChatMessage;
import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

class UnreadLoadTask extends AsyncTask<String, ChatMessage, Exception> {
    private ChatActivity activity;
    private ChatDatabase messageDatabase;

    public UnreadLoadTask(ChatActivity activity, ChatDatabase messageDatabase) {
        this.activity = activity;
        this.messageDatabase = messageDatabase;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.beginLoad();
    }

    @Override
    protected Exception doInBackground(String... params) {
        return queryUnread(params);
    }

    @Override
    protected void onPostExecute(Exception ex) {
        finishLoad(ex);
    }

    @Override
    protected void onProgressUpdate(ChatMessage... values) {
        deliverMessages(values);
    }

    protected Exception queryUnread(String... params) {
        try {
            String currentAccount = MainApplication.getAccountName();
            String account = params[0];
            ApiClient apiClient = ApiClient.getInstance();

            long oldestTime = Long.MAX_VALUE;
            int messageCount = 0;
            List<ChatMessage> messageList = new ArrayList<>();
            List<ChatMessage> unreadMessages = apiClient.listUnreadMessages(currentAccount, account);
            if (unreadMessages != null && unreadMessages.size() > 0) {
                ErrorLogger.debug("MsgContent",
                        "MsgContents---->:%s", unreadMessages.toString());
                messageCount = unreadMessages.size();
                for (ChatMessage message : unreadMessages) {
                    messageList.add(message);

                    long messageTime = message.getTime();
                    if (oldestTime > messageTime) {
                        oldestTime = messageTime;
                    }
                }
            }

            if (messageCount < 8) {
                ChatMessage[] historyMessageList = apiClient
                        .fetchMessagesBefore(account, oldestTime - 1,
                                8 - messageCount);
                if (historyMessageList != null && historyMessageList.length > 0) {
                    ErrorLogger.debug("MsgContent",
                            "MsgContents---->:%s",
                            historyMessageList[0].toString());
                    for (ChatMessage message : historyMessageList) {
                        messageList.add(message);

                        long messageTime = message.getTime();
                        if (oldestTime > messageTime) {
                            oldestTime = messageTime;
                        }
                    }
                }
            }

            if (messageList.size() > 0) {
                ChatMessage[] array = new ChatMessage[messageList.size()];
                messageList.toArray(array);
                publishProgress(array);
            }

            // 所有数据都有了之后再将本地的数据给刷出来
            ChatMessage[] localMessages = messageDatabase.loadMessages(account);
            if (localMessages.length > 0) {
                publishProgress(localMessages);
            }
        } catch (Exception ex) {
            ErrorLogger.logError("getUnreadMessage", ex);
            return ex;
        }
        return null;
    }

    protected void finishLoad(Exception error) {
        super.onPostExecute(error);
        activity.endLoad();

        if (error != null) {
            activity.showError(error);
        }
    }

    protected void deliverMessages(ChatMessage... messages) {
        super.onProgressUpdate(messages);
        activity.showMessages(true, false, messages);
    }
}
