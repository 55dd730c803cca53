package com.renteria.renter.message.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.entity.message.AccountInfo;
import com.renteria.renter.entity.message.ChatMessage;
import com.renteria.renter.entity.message.Conversation;
import com.renteria.renter.entity.message.MsgLabel;

import java.util.Locale;

/**
 * Caches a row's child views so bind() does not search the layout on every recycle.
 */
class MessageGroupViewHolder {

    private TextView countView;
    private ImageView iconView;
    private TextView titleView;
    private TextView dateView;
    private TextView textView;

    public MessageGroupViewHolder(View view) {
        countView = view.findViewById(R.id.txvCount);
        iconView = view.findViewById(R.id.imgIcon);
        titleView = view.findViewById(R.id.txvTitle);
        dateView = view.findViewById(R.id.txvDate);
        textView = view.findViewById(R.id.txvText);
    }

    public void bind(Conversation conversation) {
        // The preview line is the plain text of all parsed labels joined together.
        MsgLabel[] labels = ChatMessage.parseLabels(conversation.getMessageType(), conversation.getPreview());
        StringBuilder text = new StringBuilder();
        for (MsgLabel label : labels) {
            text.append(label.getText());
        }
        int count = conversation.getUnreadCount();
        AccountInfo info = conversation.getSender();
        // The literal "System" account is checked before the landlord flag, so it keeps its own
        // icon even if both apply.
        if ("System".equals(info.getAccount())) {
            iconView.setImageResource(R.mipmap.ic_msg_max_head);
        } else if (conversation.isLandlord()) {
            iconView.setImageResource(R.mipmap.ic_msg_landlord);
        } else {
            iconView.setImageResource(R.mipmap.ic_msg_def_head);
        }
        countView.setText(String.valueOf(count));
        titleView.setText(info.getName());
        // %tF formats the time as year-month-day with dashes.
        dateView.setText(String.format(Locale.getDefault(), "%tF", conversation.getTime()));
        textView.setText(text.toString());
        // A count of zero or less hides the badge instead of showing "0".
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }
}
