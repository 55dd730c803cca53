package com.renteria.renter.activity.message;

import com.renteria.renter.entity.message.ChatMessage;

import java.util.Comparator;

public class MessageTimeComparator implements
        Comparator<ChatMessage> {
    @Override
    public int compare(ChatMessage left, ChatMessage right) {
        return compareMessages(left, right);
    }

    public int compareMessages(ChatMessage left, ChatMessage right) {
        long lhTime = left.getTime();
        long rhTime = right.getTime();

        if (rhTime <= 0) {
            if (lhTime <= 0) {
                long lhID = left.getId();
                long rhID = right.getId();
                return lhID >= rhID ? (lhID == rhID ? 0 : 1) : -1;
            }
            return -1;
        } else {
            if (lhTime <= 0) {
                return 1;
            }
            return lhTime >= rhTime ? (lhTime == rhTime ? 0 : 1) : -1;
        }
    }
}
