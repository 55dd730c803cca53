package com.renteria.renter.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.Screens;
import com.renteria.renter.activity.MainActivity;
import com.renteria.renter.activity.message.ChatActivity;
import com.renteria.renter.activity.message.MsgGroupActivity;
import com.renteria.renter.entity.message.AccountInfo;
import com.renteria.renter.entity.message.Conversation;
import com.renteria.renter.entity.message.MsgLabel;
import com.renteria.renter.message.ui.MessageGroupAdapter;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import backend.FakeServer;

/** The message jobs, from Home's message button through the conversation list to a chat with the landlord. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends Screens {
    /**
     * The signed-in tenant and the landlord whose chat is tested.
     */
    private static final String ME = "13800138000", LANDLORD = "13900139000";
    /**
     * Image bytes written as files and uploads, then compared byte for byte after download.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /**
     * The chat's eight seeded messages, oldest first. The last is also the conversation list's
     * preview.
     */
    private static final String[] SEED_CHAT = {"月租多少？", "每月2000元，押一付三。", "可以周末看房吗？", "周六上午10点可以。",
            "好的，到时候见。", "合同已经准备好了。", "收到，谢谢！", "欢迎入住阳光公寓，有事随时联系我。"};

    private MainActivity main;
    private MsgGroupActivity groups;
    private ActivityController<MsgGroupActivity> groupsScreen;

    /** Home's message button opens the conversation list. */
    private MsgGroupActivity openGroups() throws Exception {
        // Home is signed in and built once per test; later calls reuse it.
        if (main == null) {
            Screens.signIn(ME);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Drain what home started at launch, so nextStarted below returns the message screen.
            while (shadowOf(main).getNextStartedActivity() != null) {
            }
        }
        if (groupsScreen != null) {
            groupsScreen.pause().stop().destroy(); // back to Home
        }
        main.findViewById(R.id.btnMessage).performClick();
        Intent intent = Screens.nextStarted(main);
        assertEquals(MsgGroupActivity.class.getName(), intent.getComponent().getClassName());
        groupsScreen = Robolectric.buildActivity(MsgGroupActivity.class, intent).setup();
        return groups = groupsScreen.get();
    }

    private static int position(MsgGroupActivity activity, String account) {
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (account.equals(((Conversation) list.getItemAtPosition(i)).getSender().getAccount())) {
                return i;
            }
        }
        // -1 while the account has no row.
        return -1;
    }

    /** The conversation list's row of the given account, null while it is not there. */
    private static View group(MsgGroupActivity activity, String account) {
        ListView list = activity.findViewById(android.R.id.list);
        int i = position(activity, account);
        // The row is built fresh from the adapter, so it reflects the data now, whether or not it
        // is on screen.
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden field reads as null, so a hidden count is told apart from "0".
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Taps the landlord's conversation and waits until the chat has loaded. */
    private ChatActivity openChat() throws Exception {
        if (groups == null) {
            openGroups();
        }
        Screens.waitFor(() -> group(groups, LANDLORD) != null);
        int i = position(groups, LANDLORD);
        ((ListView) groups.findViewById(android.R.id.list)).performItemClick(group(groups, LANDLORD), i, i);
        ChatActivity chat = Screens.open(ChatActivity.class, Screens.nextStarted(groups));
        // The chat has loaded once the refreshing layout hides.
        Screens.waitFor(() -> chat.findViewById(R.id.layoutRefreshing).getVisibility() == View.GONE);
        return chat;
    }

    private static View bubble(ChatActivity chat, int index) {
        ListView list = chat.findViewById(R.id.chatRecord);
        // Header rows come first in the list; index counts messages only.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** The chat's rows: the text (an image as "[图]"), "!" added when it offers a resend, "…" while sending. */
    private static List<String> rows(ChatActivity chat) {
        ListView list = chat.findViewById(R.id.chatRecord);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getHeaderViewsCount(); i++) {
            View row = bubble(chat, i);
            ViewGroup content = row.findViewById(R.id.layoutContent);
            StringBuilder text = new StringBuilder();
            for (int k = 0; k < content.getChildCount(); k++) {
                View part = content.getChildAt(k);
                // Any part that is not a TextView is taken as an image.
                text.append(part instanceof TextView ? ((TextView) part).getText() : "[图]");
            }
            View resend = row.findViewById(R.id.btnResend), sending = row.findViewById(R.id.prbSending);
            // For example "在吗!" for a failed send, or "在吗…" while it is sending.
            rows.add(text + (resend != null && resend.getVisibility() == View.VISIBLE ? "!" : "")
                    + (sending != null && sending.getVisibility() == View.VISIBLE ? "…" : ""));
        }
        return rows;
    }

    private static String last(ChatActivity chat) {
        List<String> rows = rows(chat);
        // Throws on an empty chat.
        return rows.get(rows.size() - 1);
    }

    private static void send(ChatActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.edtText)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
        // Sending shows a progress dialog; its closing marks the send as finished, sent or failed.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the image in the given row: the full-size preview dialog, and the image's address. */
    private static String openImage(ChatActivity chat, int index) throws Exception {
        ViewGroup content = bubble(chat, index).findViewById(R.id.layoutContent);
        content.getChildAt(0).performClick();
        return dialog(chat, "PreviewImageDialog").getArguments().getString("ImagePath");
    }

    /** The dialog shown under the given tag, once it is showing. */
    private static DialogFragment dialog(ChatActivity chat, String tag) throws Exception {
        // Being added is not enough: wait until the fragment has its view, so callers can look
        // inside it.
        Screens.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null
                && chat.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void conversationListShowsCachedGroupsThenPolledOnes() throws Exception {
        openGroups();
        Screens.waitFor(() -> group(groups, LANDLORD) != null && group(groups, "System") != null);
        View landlord = group(groups, LANDLORD), system = group(groups, "System");
        assertEquals("王房东", text(landlord, R.id.txvTitle));
        // One unread from each sender.
        assertEquals("1", text(landlord, R.id.txvCount));
        assertEquals("2026-01-01", text(landlord, R.id.txvDate));
        assertEquals("欢迎入住阳光公寓，有事随时联系我。", text(landlord, R.id.txvText));
        assertEquals(R.mipmap.ic_msg_landlord, shadowOf(((ImageView) landlord.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_msg_max_head, shadowOf(((ImageView) system.findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("1", text(system, R.id.txvCount));

        // Offline, a reopened list still shows the cached preview.
        FakeServer.offline(true);
        MsgGroupActivity again = openGroups();
        assertEquals("欢迎入住阳光公寓，有事随时联系我。", text(group(again, LANDLORD), R.id.txvText)); // cached
        FakeServer.offline(false);
        // A type-2 label in braces is previewed as [图片].
        FakeServer.sendMessage(LANDLORD, ME, "房租请于月底前交{\"type\":2,\"value\":\"bill.png\"}");
        Thread.sleep(4000); // the list asks the server every 5 s
        Screens.waitFor(() -> "房租请于月底前交[图片]".equals(text(group(again, LANDLORD), R.id.txvText)));
        assertEquals("2", text(group(again, LANDLORD), R.id.txvCount));

        MessageGroupAdapter merged = new MessageGroupAdapter(again); // a conversation without a time takes or keeps the timed one
        AccountInfo wang = new AccountInfo(LANDLORD, "王房东");
        merged.addGroup(new Conversation(0, 0, 0, wang, "旧", null));
        merged.addGroup(new Conversation(1, 0, 0, wang, "新", new Date()));
        merged.addGroup(new Conversation(0, 0, 0, wang, "无时间", null));
        // The three additions for one account merge into a single group. Its preview is the timed
        // 新, and the untimed 无时间 added after it does not replace it.
        assertEquals("新", merged.getGroup(0).getPreview());
    }

    @Test
    public void chatShowsUnreadToppedUpWithHistoryAndUnsentInTimeOrder() throws Exception {
        // The first open shows exactly the eight seeded messages.
        assertEquals(Arrays.asList(SEED_CHAT), rows(openChat()));
        FakeServer.offline(true);
        // Sent offline, so it fails and is kept as unsent.
        send(openChat(), "在吗");
        FakeServer.offline(false);
        FakeServer.sendMessage(LANDLORD, ME, "在的");

        List<String> rows = rows(openChat());
        assertEquals(Arrays.asList(Arrays.copyOfRange(SEED_CHAT, 1, 8)), rows.subList(0, 7));
        // Nine rows: the last seven seeded, the new reply, then the unsent 在吗 with its resend
        // mark.
        assertEquals(Arrays.asList("在的", "在吗!"), rows.subList(7, 9));
    }

    @Test
    public void pullingDownLoadsOlderHistoryUntilNoMore() throws Exception {
        ChatActivity chat = openChat();
        ListView list = chat.findViewById(R.id.chatRecord);
        Screens.waitFor(() -> { // scrolled up to the oldest message
            list.scrollListBy(-300);
            // Position 1 allows for a header row ahead of the first message.
            return list.getFirstVisiblePosition() <= 1 && list.getChildAt(0).getTop() >= 0;
        });
        long now = SystemClock.uptimeMillis();
        // A 390 px drag down (from y 10 to 400) at the top of the list asks for older messages.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        // Two older messages join the eight, making 10, and the toast says none remain.
        Screens.waitFor(() -> rows(chat).size() == 10 && chat.findViewById(R.id.layoutRefreshing).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("您好，请问阳光公寓1栋还有空房吗？", "有的，3楼有一间朝南的。", "月租多少？"), rows(chat).subList(0, 3));
        assertEquals("没有更多消息了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendingTextShowsItSentOrFailedWithResend() throws Exception {
        ChatActivity chat = openChat();
        // An empty send is refused with a toast and adds no row.
        chat.findViewById(R.id.btnSend).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(8, rows(chat).size());

        send(chat, "水管漏水了");
        assertEquals("水管漏水了", last(chat));
        FakeServer.offline(true);
        send(chat, "在吗");
        // Offline, the send fails and offers a resend.
        assertEquals("在吗!", last(chat));
    }

    @Test
    public void imageFromGalleryPreviewedOrFromCameraIsUploadedAndSent() throws Exception {
        ChatActivity chat = openChat();
        File picked = new File(chat.getCacheDir(), "room.png");
        Files.write(picked.toPath(), PNG);
        chat.findViewById(R.id.btnAddMore).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        // The gallery answer carries the picked file as a file Uri in its data.
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        View preview = dialog(chat, "PreviewSendImage").getView();
        assertEquals(1, ((ImageView) preview.findViewById(R.id.imgPreview)).getDrawable().getIntrinsicWidth());
        preview.findViewById(R.id.btnSubTitleButton).performClick();
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[图]", last(chat));
        // Row 8 comes after the eight seeded rows; the uploaded bytes must come back unchanged.
        assertArrayEquals(PNG, download(openImage(chat, 8)));

        chat.findViewById(R.id.btnAddMore).performClick();
        chooser = shadowOf(chat).getNextStartedActivity();
        // The camera is the chooser's first initial intent. Its EXTRA_OUTPUT file is written
        // before the null-data result, and the chat reads the photo from that file.
        Intent camera = ((Intent[]) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))[0];
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), PNG);
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, null);
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // 10 rows: eight seeded plus two images.
        assertEquals(10, rows(chat).size());
        assertArrayEquals(PNG, download(openImage(chat, 9)));

        FakeServer.offline(true); // the upload fails: nothing is sent in the image's place
        chat.findViewById(R.id.btnAddMore).performClick();
        chooser = shadowOf(chat).getNextStartedActivity();
        camera = ((Intent[]) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))[0];
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), PNG);
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, null);
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Still 10 rows.
        assertEquals(10, rows(chat).size());
    }

    @Test
    public void failedMessageIsResent() throws Exception {
        ChatActivity chat = openChat();
        FakeServer.offline(true);
        send(chat, "在吗");
        FakeServer.offline(false);
        // Row 8 is the failed message, after the eight seeded.
        bubble(chat, 8).findViewById(R.id.btnResend).performClick();
        // A dialog shows while resending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("在吗", last(chat));

        List<String> reopened = rows(openChat()); // now in the server's history, no longer kept as unsent
        assertEquals("在吗", reopened.get(reopened.size() - 1));
        assertFalse(reopened.contains("在吗!"));
    }

    @Test
    public void chatImageOpensFullSize() throws Exception {
        openGroups();
        // Images are stored under the address in renter.images. The PUT must succeed with 200
        // before a message refers to the file.
        HttpURLConnection put = (HttpURLConnection) new URL(System.getProperty("renter.images") + "/room.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(PNG);
        }
        assertEquals(200, put.getResponseCode());
        FakeServer.sendMessage(LANDLORD, ME, MsgLabel.create(2, "room.png"));
        ChatActivity chat = openChat();

        // Row 7 is the newest: the image message after the seven seeded rows that remain.
        String url = openImage(chat, 7);
        assertTrue(url.endsWith("/room.png@1280w_1280h"));
        ImageView image = dialog(chat, "PreviewImageDialog").getView().findViewById(R.id.imgPreview);
        Screens.waitFor(() -> image.getDrawable() != null);

        FakeServer.sendMessage(LANDLORD, ME, MsgLabel.create(2, "gone.png")); // never uploaded
        ChatActivity again = openChat();
        openImage(again, 7);
        String fail = again.getString(R.string.preview_image_download_fail);
        // A failed download toasts and hides the preview's progress.
        Screens.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, dialog(again, "PreviewImageDialog").getView().findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void contactLabelDialsTheContact() throws Exception {
        openGroups();
        // A type-1 label shows only its text in the chat; its value is the number offered to dial.
        FakeServer.sendMessage(LANDLORD, ME, "报修请找{\"type\":1,\"text\":\"物业服务中心\",\"value\":\"0755-86000000\"}");
        ChatActivity chat = openChat();
        assertEquals("报修请找物业服务中心", last(chat));

        // Row 7 is the newest, the label message.
        bubble(chat, 7).findViewById(R.id.layoutItem).performClick();
        ListView items = dialog(chat, "MsgLabelDialog").getView().findViewById(R.id.lsvItems);
        View item = items.getAdapter().getView(0, null, items);
        assertEquals("物业服务中心", text(item, R.id.txvName));
        assertEquals("0755-86000000", text(item, R.id.txvPhoneNo));
        items.performItemClick(item, 0, 0);
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number and places no call.
        assertEquals("tel:0755-86000000", dial.getDataString());
    }

    @Test
    public void pushShowsCustomNotificationAndClickShowsItsCustomText() {
        Context app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage();
        message.builder_id = 1;
        message.title = "缴费提醒";
        message.text = "本月房租未缴";
        message.custom = "请尽快缴纳房租";
        PushAgent.getInstance(app).receive(app, message);
        // Read back under notification id 1.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotNull(shown.getSmallIcon()); // the system shows none without it
        View view = shown.contentView.apply(app, null);
        assertEquals(R.layout.notification_view, shown.contentView.getLayoutId());
        assertEquals("缴费提醒", text(view, R.id.notification_title));
        assertEquals("本月房租未缴", text(view, R.id.notification_text));

        // A click shows the message's custom field as a toast.
        PushAgent.getInstance(app).click(app, message);
        assertEquals("请尽快缴纳房租", ShadowToast.getTextOfLatestToast());
    }
}
