package com.renteria.renter.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.message.ui.MessageGroupAdapter;
import com.renteria.renter.database.ChatDatabase;
import com.renteria.renter.entity.message.AccountInfo;
import com.renteria.renter.entity.message.Conversation;
import com.renteria.renter.exception.NotLoggedException;
import com.renteria.renter.util.ErrorLogger;

import java.util.Locale;

/**
 * 消息组
 */
public class MsgGroupActivity extends CustomTitleActivity
        implements AdapterView.OnItemClickListener {
    private MessageGroupAdapter groupAdapter;
    private ChatDatabase messageDatabase;
    private GroupRefreshRunnable groupRefresher;

    public void updateGroups(Conversation... groups) {
        try {
            if (groups != null) {
                for (Conversation msgGroup : groups) {
                    groupAdapter.addGroup(msgGroup);
                }
            }
            groupAdapter.sortGroups();
            groupAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ErrorLogger.logError("updateMsgGroup", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        String currentAccount = MainApplication.getAccountName();

        if (TextUtils.isEmpty(currentAccount)) {
            showError(new NotLoggedException());
            finish();
        } else {
            messageDatabase = new ChatDatabase(this, currentAccount);
            groupAdapter = new MessageGroupAdapter(this);

            ListView listView = (ListView) findViewById(android.R.id.list);
            listView.setAdapter(groupAdapter);
            listView.setOnItemClickListener(this);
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
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AccountInfo msgAccount = null;
        try {
            Conversation group = groupAdapter.getGroup(position);
            group.setUnreadCount(0);

            msgAccount = group.getSender();

            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("Account", msgAccount.getAccount());
            intent.putExtra("Name", msgAccount.getName());

            startActivity(intent);
        } catch (Exception ex) {
            ErrorLogger.logError("showChatActivity", ex);
        }
        groupAdapter.notifyDataSetChanged();
        if (msgAccount == null) {
            ErrorLogger.logEvent(view.getContext(), String.format(
                    Locale.getDefault(), "MessageGroup:%d", position));
        } else {
            ErrorLogger.logEvent(view.getContext(), msgAccount.getName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (groupRefresher != null) {
            groupRefresher.stop();
            groupRefresher = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 初始加载缓存数据
        groupAdapter.clear();
        Conversation[] groups = messageDatabase.loadAccountGroups();
        if (groups != null && groups.length > 0) {
            for (Conversation group : groups) {
                groupAdapter.addGroup(group);
            }
        }
        groupAdapter.notifyDataSetChanged();

        // 启动刷新会话列表
        if (groupRefresher != null) {
            groupRefresher.stop();
        }
        groupRefresher = new GroupRefreshRunnable(this, messageDatabase);
        new Thread(groupRefresher).start();
    }
}
