package com.renteria.renter.activity.message;

import android.os.AsyncTask;

import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.message.ChatMessage;
import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

class HistoryLoadTask extends AsyncTask<String, ChatMessage, Exception> {
    private ChatActivity activity;

    public HistoryLoadTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Exception doInBackground(String... params) {
        return queryHistory(params);
    }

    @Override
    protected void onPostExecute(Exception ex) {
        finishLoad(ex);
    }

    @Override
    protected void onProgressUpdate(ChatMessage... values) {
        deliverMessages(values);
    }

    protected Exception queryHistory(String... params) {
        try {
            String account = params[0];
            long oldestTime = activity.getOldestTime();
            List<ChatMessage> messageList = new ArrayList<>();

            ChatMessage[] history = ApiClient.getInstance().fetchMessagesBefore(account,
                    oldestTime - 1, 8 - messageList.size());
            if (history != null && history.length > 0) {
                for (ChatMessage message : history) {
                    messageList.add(message);

                    if (oldestTime > message.getTime()) {
                        oldestTime = message.getTime();
                    }
                }
            }

            ChatMessage[] array = new ChatMessage[messageList.size()];
            if (messageList.size() > 0) {
                messageList.toArray(array);
            }
            publishProgress(array);
        } catch (Exception ex) {
            ErrorLogger.logError("getHistoryMessageByBefore", ex);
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
        boolean hasMore = messages != null && messages.length >= 8;
        activity.showMessages(hasMore, true, messages);
    }
}
