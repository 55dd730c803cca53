package com.renteria.renter.activity.message;

import android.os.AsyncTask;

import com.renteria.renter.api.ApiClient;
import com.renteria.renter.database.ChatDatabase;
import com.renteria.renter.entity.message.ChatMessage;
import com.renteria.renter.util.ErrorLogger;

class SendMessageTask extends AsyncTask<ChatMessage, Void, Void> {
    private ChatActivity activity;
    private ChatDatabase messageDatabase;

    public SendMessageTask(
            ChatActivity activity, ChatDatabase messageDatabase) {
        this.activity = activity;
        this.messageDatabase = messageDatabase;
    }

    @Override
    protected Void doInBackground(ChatMessage... params) {
        return sendMessages(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onSent(result);
    }

    protected Void sendMessages(ChatMessage... values) {
        ApiClient apiClient = ApiClient.getInstance();
        for (ChatMessage message : values) {
            try {
                apiClient.sendMessage(message);

                message.setState(0);
                messageDatabase.moveMessagesToHistory(message);
            } catch (Exception ex) {
                ErrorLogger.logError("sendMessage", ex);

                message.setState(200);
                messageDatabase.updateMessageState(message.getLocalId(), 200);
            }
        }

        return null;
    }

    protected void onSent(Void result) {
        super.onPostExecute(result);
        activity.hideProgress();
        activity.sortAndRefresh();
    }
}
