package com.renteria.renter.activity.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.message.ui.MessageListAdapter;
import com.renteria.renter.message.ui.OnResendListener;
import com.renteria.renter.customview.OnPullRefreshListener;
import com.renteria.renter.customview.PullRefreshListView;
import com.renteria.renter.database.ChatDatabase;
import com.renteria.renter.dialog.PreviewImageDialog;
import com.renteria.renter.entity.message.ChatMessage;
import com.renteria.renter.exception.NotLoggedException;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.IntentUtils;
import com.renteria.renter.util.StorageUtils;

/**
 * 聊天交流
 */
public class ChatActivity extends CustomTitleActivity implements TextWatcher,
        View.OnClickListener, OnResendListener, OnPullRefreshListener, ResultCallback {
    // request code of the image picker
    private static final int REQUEST_PICK_IMAGE = 1;

    PullRefreshListView messageList;
    private EditText inputText;
    private Button sendButton;
    private MessageListAdapter messageAdapter;
    private ChatDatabase messageDatabase;
    private String account, peerName, pendingImagePath;
    private long oldestTime = Long.MAX_VALUE;
    private HistoryLoadTask historyTask;
    private UnreadLoadTask unreadTask;

    @Override
    public void onResend(ChatMessage message) {
        message.setState(100);
        messageAdapter.notifyDataSetChanged();
        new SendMessageTask(this, messageDatabase).execute(message);

        showProgress(R.string.chat_sending_resend);
    }

    @Override
    public void onResult(String tag, int resultCode, Intent data) {
        if ("PreviewSendImage".equals(tag)
                && RESULT_OK == resultCode
                && data != null) {
            new SendChatTask(this, messageDatabase)
                    .execute(account, peerName, data.getStringExtra("Value"));

            showProgress(R.string.chat_sending_image);
        }
    }

    public void showMessages(boolean hasMore, boolean scrollToTop, ChatMessage... messages) {
        // no more history message
        if (!hasMore) {
            messageList.setFooterEnabled(false);
            showToastResource(R.string.chat_no_more_message);
        }

        if (messages != null && messages.length > 0) {
            // 添加到列表中
            for (ChatMessage message : messages) {
                long messageTime = message.getTime();
                if (messageTime > 0 && oldestTime > messageTime) {
                    oldestTime = messageTime;
                }

                messageAdapter.addMessage(message);
            }
            sortAndRefresh();

            if (scrollToTop) {
                messageList.post(new ScrollToTopTask(this));
            }
        }

        messageList.stopRefreshing();
    }

    public void addMessages(ChatMessage... messages) {
        for (ChatMessage message : messages) {
            messageAdapter.addMessage(message);
        }
        inputText.setText(null);

        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public long getOldestTime() {
        return oldestTime;
    }

    public void loadHistory() {
        if (historyTask != null && !historyTask.isCancelled()) {
            historyTask.cancel(true);
        }
        messageList.startRefreshing();

        historyTask = new HistoryLoadTask(this);
        historyTask.execute(account);
    }

    public void beginLoad() {
        messageList.startRefreshing();
    }

    public void endLoad() {
        messageList.stopRefreshing();
    }

    public void sortAndRefresh() {
        messageAdapter.sortMessages(new MessageTimeComparator());
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE: {
                    // no image picked
                    if (RESULT_OK != resultCode) {
                        break;
                    }

                    if (data == null) {
                        // 发送最新图片
                        new SendChatTask(this, messageDatabase).execute(account, peerName, pendingImagePath);

                        showProgress(R.string.chat_sending_image);
                    } else {
                        // 选择旧照片
                        Uri uri = data.getData();
                        String filePath = IntentUtils.getPathFromUri(this, uri);

                        Intent intent = new Intent();
                        intent.putExtra("Value", filePath);

                        Bundle args = new Bundle();
                        args.putInt("ImageType", 1);
                        args.putString("ImagePath", filePath);
                        args.putBoolean("ShowTitle", true);
                        args.putInt("SubTitleViewRes", R.layout.button_image_preview_send);
                        args.putParcelable("ResultData", intent);

                        PreviewImageDialog alert = new PreviewImageDialog();
                        alert.setCancelable(false);
                        alert.setArguments(args);
                        alert.show(getSupportFragmentManager(), "PreviewSendImage");
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError("onActivityResult", ex);
        }
    }

    @Override
    public void onClick(View v) {
        ErrorLogger.logEvent(this, v.getId());
        try {
            hideSoftInput();
            switch (v.getId()) {
                case R.id.btnAddMore: {
                    pendingImagePath = StorageUtils.createImagePath();
                    String title = getString(R.string.chat_image);
                    Intent intent = IntentUtils.createPickImageIntent(title, pendingImagePath);
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                    break;
                }
                case R.id.btnSend: {
                    String content = inputText.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        // show "empty text tips"
                        showToastResource(R.string.chat_send_text_empty);
                    } else {
                        new SendChatTask(this, messageDatabase).execute(account, peerName, content);
                        showProgress(R.string.chat_sending_message);
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logError("onClick", ex);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        String currentAccount = MainApplication.getAccountName();

        if (TextUtils.isEmpty(currentAccount)) {
            showError(new NotLoggedException());
            finish();
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("Account")) {
                    account = extras.getString("Account");
                }

                if (extras.containsKey("Name")) {
                    peerName = extras.getString("Name");
                }
            }

            setTitle(peerName);

            messageList = (PullRefreshListView) findViewById(R.id.chatRecord);
            View addMoreButton = findViewById(R.id.btnAddMore);

            inputText = (EditText) findViewById(R.id.edtText);
            sendButton = (Button) findViewById(R.id.btnSend);

            messageList.setOnRefreshListener(this);
            addMoreButton.setOnClickListener(this);

            inputText.addTextChangedListener(this);
            sendButton.setOnClickListener(this);

            messageDatabase = new ChatDatabase(this, currentAccount);
            messageAdapter = new MessageListAdapter(this, this);
            messageList.setAdapter(messageAdapter);
            // 获取未读消息
            if (unreadTask != null && !unreadTask.isCancelled()) {
                unreadTask.cancel(true);
            }
            unreadTask = new UnreadLoadTask(this, messageDatabase);
            unreadTask.execute(account);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageDatabase != null) {
            messageDatabase.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (historyTask != null) {
            if (!historyTask.isCancelled()) {
                historyTask.cancel(true);
            }
            historyTask = null;
        }

        if (unreadTask != null) {
            if (!unreadTask.isCancelled()) {
                unreadTask.cancel(true);
            }
            unreadTask = null;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        sendButton.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void onPullRefresh() {
        loadHistory();
        ErrorLogger.logEvent(this, "pullRefresh");
    }
}
