/*
 * Callback the message list uses to hand a failed message back for resending.
 */
package com.renteria.renter.message.ui;

import com.renteria.renter.entity.message.ChatMessage;

public interface OnResendListener {

    void onResend(ChatMessage message);
}
