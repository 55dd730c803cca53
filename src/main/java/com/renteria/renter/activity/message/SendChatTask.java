package com.renteria.renter.activity.message;

import android.os.AsyncTask;

import com.renteria.renter.MainApplication;
import com.renteria.renter.api.ApiClient;
import com.renteria.renter.database.ChatDatabase;
import com.renteria.renter.entity.message.AccountInfo;
import com.renteria.renter.entity.message.ChatMessage;
import com.renteria.renter.entity.message.MsgLabel;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.ImageUploader;

import java.io.File;

class SendChatTask extends AsyncTask<String, ChatMessage, Void> {
    private ChatActivity activity;
    private ChatDatabase messageDatabase;
    
    public SendChatTask(ChatActivity activity, ChatDatabase messageDatabase) {
        this.activity = activity;
        this.messageDatabase = messageDatabase;
    }
    
    @Override
    protected Void doInBackground(String... params) {
        return sendChat(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.hideProgress();
    }
    
    @Override
    protected void onPostExecute(Void result) {
        onSent(result);
    }
    
    @Override
    protected void onProgressUpdate(ChatMessage... values) {
        deliverMessages(values);
    }
    
    protected Void sendChat(String... params) {
        ApiClient apiClient = ApiClient.getInstance();
        String sender = MainApplication.getAccountOrDefault();
        String receiver = params[0];
        String receiverName = params[1];
        String content = params[2];

        // has images need to upload
        File file = new File(content);
        if (file.isFile() && file.exists()) {
            try {
                content = MsgLabel.create(2,
                        ImageUploader.upload(sender, receiver, content));
            } catch (Exception ex) {
                ErrorLogger.logError("uploadChatImage", ex);
                return null; // the image is not sent, nor its path as text
            }
        }

        ResidentInfo residentInfo = ResidentInfo.getInstance();

        // progress send
        ChatMessage message = new ChatMessage();
        message.setContent(content);
        message.setFrom(new AccountInfo(sender, residentInfo.getName()));
        message.setTo(new AccountInfo(receiver, receiverName));
        message.setCreateTime(ApiClient.getServerTime());
        message.setState(100);
        publishProgress(message);

        try {
            apiClient.sendMessage(message);

            message.setState(0);
            messageDatabase.upsertHistory(message);
        } catch (Exception ex) {
            ErrorLogger.logError("sendMessage", ex);

            message.setState(200);
            messageDatabase.insertMessages(message);
        }
        return null;
    }
    
    protected void deliverMessages(ChatMessage... messages) {
        super.onProgressUpdate(messages);
        activity.addMessages(messages);
    }
    
    protected void onSent(Void result) {
        super.onPostExecute(result);

        activity.hideProgress();
        activity.sortAndRefresh();
    }
}
