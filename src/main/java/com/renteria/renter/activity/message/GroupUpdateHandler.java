package com.renteria.renter.activity.message;

import android.os.Handler;
import android.os.Message;

import com.renteria.renter.entity.message.Conversation;

import java.util.ArrayList;
import java.util.List;

class GroupUpdateHandler extends Handler {
    private MsgGroupActivity activity;
    private List<Conversation> pendingGroups;

    public GroupUpdateHandler(MsgGroupActivity activity) {
        this.activity = activity;
        pendingGroups = new ArrayList<Conversation>();
    }

    public void enqueueGroups(Conversation... groups) {
        synchronized (pendingGroups) {
            if (groups != null && groups.length > 0) {
                for (Conversation group : groups) {
                    pendingGroups.add(group);
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Conversation[] values = null;
        synchronized (pendingGroups) {
            int size = pendingGroups.size();
            if (size > 0) {
                values = new Conversation[size];

                pendingGroups.toArray(values);
                pendingGroups.clear();
            }
        }
        if (values != null) {
            activity.updateGroups(values);
        }
    }
}
