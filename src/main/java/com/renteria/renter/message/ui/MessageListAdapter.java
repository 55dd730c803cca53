/*
 * Renders a chat thread as list rows. Each ChatMessage becomes a sent or received bubble, chosen
 * by comparing its sender account with the current account. Sent bubbles also show a send-state
 * indicator, and every bubble can show a timestamp and content built from parsed labels. Text and
 * contact labels are joined into HTML runs, while image labels break the run and add a thumbnail.
 * The adapter is also the click listener for resend buttons: it finds the message by the position
 * stored in the button's tag and passes it to the OnResendListener.
 */
package com.renteria.renter.message.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.entity.message.ChatMessage;
import com.renteria.renter.entity.message.MsgLabel;
import com.renteria.renter.util.DisplayUtil;
import com.renteria.renter.util.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageListAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private OnResendListener listener;

    /**
     * Display order is insertion order until sortMessages runs; resend buttons store positions in
     * this order, so the list must be redrawn after any reorder for those tags to match.
     */
    private List<ChatMessage> messages;

    public MessageListAdapter(Context context, OnResendListener listener) {
        messages = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds one 16sp text run with no padding. The input is HTML made in getView, where user text
     * has already been escaped, so only the tags added there are interpreted.
     */
    private View createTextView(String text) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setLayoutParams(params);
        textView.setText(Html.fromHtml(text));
        textView.setTextSize(16);
        textView.setPadding(0, 0, 0, 0);
        textView.setTextColor(Color.parseColor("#474443"));
        return textView;
    }

    private ImageView createImageView(long msgId, MsgLabel label) {
        // Thumbnail height is 122dp converted to pixels, and the same pixel count is put into the
        // request URL.
        int height = DisplayUtil.dpToPx(context, 122);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        // Tapping the thumbnail opens the larger preview of the same image name.
        imageView.setOnClickListener(new ImagePreviewClickListener(msgId, label.getValue()));
        String url = String.format(Locale.getDefault(), "%s/%s@%dh", System.getProperty("renter.images", "http://chat-img.example"), label.getValue(), height);
        // Glide loads the image in the background and sets it on the view when it arrives.
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }

    private String escapeHtml(CharSequence source) {
        // The ampersand must be replaced first; otherwise the & in entities added by later steps
        // would be escaped again. Spaces become &nbsp; so runs of spaces survive HTML whitespace
        // collapsing, carriage returns are dropped, and newlines become <br>. For example, "a
        // b\r\nc" becomes "a&nbsp;&nbsp;b<br>c".
        return source.toString()
                .replaceAll("&", "&amp;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;")
                .replaceAll("\"", "&quot;")
                .replaceAll("\'", "&apos;")
                .replaceAll(" ", "&nbsp;")
                .replaceAll("\r", "")
                .replaceAll("\n", "<br>");
    }

    /**
     * Returns null for any position outside 0 to count-1 instead of throwing.
     */
    public ChatMessage getMessage(int position) {
        return (position >= 0 && position < getCount())
                ? messages.get(position)
                : null;
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
    }

    public void sortMessages(Comparator<ChatMessage> comparator) {
        Collections.sort(messages, comparator);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return getMessage(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Nothing is recycled here: a new row is inflated on every call, since sent and received
        // messages use different layouts.
        ChatMessage message = getMessage(i);
        if (message.getFrom().getAccount().equals(MainApplication.getAccountName())) {
            view = View.inflate(context, R.layout.item_msg_send_text, null);
            View prbSending = view.findViewById(R.id.prbSending);
            View btnResend = view.findViewById(R.id.btnResend);
            switch (message.getState()) {
                // still sending
                case 100:
                    prbSending.setVisibility(View.VISIBLE);
                    btnResend.setVisibility(View.GONE);
                    btnResend.setTag(null);
                    btnResend.setOnClickListener(null);
                    break;
                // sending failed, offer resend
                case 200:
                    prbSending.setVisibility(View.GONE);
                    btnResend.setVisibility(View.VISIBLE);
                    // The row position is stored as an Integer in the tag; onClick casts it back
                    // to find the message.
                    btnResend.setTag(i);
                    btnResend.setOnClickListener(this);
                    break;
                default:
                    prbSending.setVisibility(View.GONE);
                    btnResend.setVisibility(View.GONE);
                    btnResend.setTag(null);
                    btnResend.setOnClickListener(null);
                    break;
            }
        } else {
            view = View.inflate(context, R.layout.item_msg_receive_text, null);
        }
        TextView txvSendTime = view.findViewById(R.id.txvSendTime);
        Date sendTime = message.getCreateTime();
        if (sendTime != null) {
            // After the first row, the timestamp shows only when this message is more than 60000
            // ms after the previous one: 12:00:00 followed by 12:00:45 hides it, and 12:00:00
            // followed by 12:01:30 shows it.
            if (i != 0) {
                ChatMessage lastMessage = getMessage(i - 1);
                Date lastSendTime = lastMessage.getCreateTime();
                if (lastSendTime != null
                        && sendTime.getTime() - lastSendTime.getTime() > 60000) {
                    txvSendTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(sendTime));
                    txvSendTime.setVisibility(View.VISIBLE);
                } else {
                    txvSendTime.setVisibility(View.GONE);
                }
            } else {
                txvSendTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sendTime));
            }
        } else {
            txvSendTime.setVisibility(View.GONE);
        }
        LinearLayout layoutContent = view.findViewById(R.id.layoutContent);
        layoutContent.removeAllViews();
        // Contact labels are collected so a tap on the whole row can list them.
        List<MsgLabel> contacts = new ArrayList<>();
        StringBuilder textBuilder = new StringBuilder();
        for (MsgLabel label : ChatMessage.parseLabels(message.getType(), message.getContent())) {
            switch (label.getType()) {
                // contact label, shown underlined and collected for the label dialog
                case 1:
                    String text = escapeHtml(label.getText());
                    textBuilder.append(String.format(Locale.getDefault(), "<u><font color=#0069BA>%s</font></u>", text));
                    contacts.add(label);
                    break;
                // image label
                case 2:
                    // Pending text is flushed before the image so that text and images keep their
                    // order in the bubble.
                    if (textBuilder.length() > 0) {
                        layoutContent.addView(createTextView(textBuilder.toString()));
                        textBuilder.delete(0, textBuilder.length());
                    }
                    layoutContent.addView(createImageView(message.getId(), label));
                    break;
                default:
                    textBuilder.append(escapeHtml(label.getText()));
                    break;
            }
        }
        // Flushes text left after the last image, or all of the text when the message has no
        // image.
        if (textBuilder.length() > 0) {
            layoutContent.addView(createTextView(textBuilder.toString()));
            textBuilder.delete(0, textBuilder.length());
        }
        View layoutItem = view.findViewById(R.id.layoutItem);
        // Only rows with at least one contact label get a row click listener.
        if (contacts.size() > 0) {
            layoutItem.setOnClickListener(new MsgLabelClickListener(message.getId(), contacts));
        }
        // Only the last row gets 16dp of top and bottom padding; other rows keep the padding from
        // their layout, because each row is freshly inflated.
        if (i == getCount() - 1) {
            int padding = DisplayUtil.dpToPx(context, 16);
            view.setPadding(0, padding, 0, padding);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // Only failed messages' buttons have this adapter as listener, and each of them carries an
        // Integer position in its tag.
        ChatMessage message = getMessage((int)v.getTag());
        if (message != null && listener != null) {
            listener.onResend(message);
        }
        ErrorLogger.log(context, String.format(Locale.getDefault(), "ResendMessage:%s", message.getLocalId()));
    }
}
