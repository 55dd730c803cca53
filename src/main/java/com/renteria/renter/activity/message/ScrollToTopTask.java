package com.renteria.renter.activity.message;

class ScrollToTopTask implements Runnable {
    final ChatActivity activity;

    ScrollToTopTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageList.smoothScrollToPosition(0);
    }
}
