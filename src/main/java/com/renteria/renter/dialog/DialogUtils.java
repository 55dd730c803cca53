/*
 * Static helpers that build and show the app's standard message dialogs, plus a mask overlay and a
 * showcase guide view. Most public methods come in two overloads, one taking a Fragment and one a
 * FragmentActivity; each opens a transaction on the matching fragment manager and hands it to a
 * private worker. A worker fills a MessageDialog argument Bundle through
 * MessageDialog.createArguments with a title, a message and one or two DialogButtons, then shows
 * the dialog under a fixed tag, which is the tag BaseDialogFragment logs with. Buttons carry
 * either an Intent to start an activity or an extra Intent holding result values.
 */
package com.renteria.renter.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.home.WelcomeActivity;
import com.renteria.renter.activity.user.LoginActivity;
import com.renteria.renter.activity.user.SmsUnbindActivity;
import com.renteria.renter.entity.message.MessageButton;
import com.renteria.renter.entity.message.PopupMessage;
import com.renteria.renter.entity.payload.Details;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * 页面工具。
 * 提供常用的提示信息的显示方式。
 * */
public class DialogUtils {
    /**
     * Uses the parent's own fragment manager, so the mask is added alongside the parent.
     * clickToExit becomes the dialog's cancelable flag, which MaskTouchListener reads to decide
     * whether a touch closes the mask.
     */
    public static MaskDialogFragment showMaskDialog(Fragment parent, boolean clickToExit, int maskLayout) {
        return showMaskDialog(parent.getFragmentManager().beginTransaction(), clickToExit, maskLayout);
    }

    private static MaskDialogFragment showMaskDialog(FragmentTransaction transaction, boolean clickToExit, int maskLayout) {
        // 准备参数
        Bundle args = new Bundle();
        // MaskDialogFragment falls back to a built-in image when this key is absent; here it is
        // always set, so maskLayout has to be a real layout resource for the name lookup and
        // inflation to work.
        args.putInt("MaskLayout", maskLayout);

        // 显示窗口
        MaskDialogFragment dialog = new MaskDialogFragment();
        dialog.setArguments(args);
        dialog.setCancelable(clickToExit);
        if (!dialog.isAdded()) {
            // show(transaction, tag) adds the dialog to the given transaction and commits it, so
            // each transaction obtained from beginTransaction is used for exactly one dialog.
            dialog.show(transaction, "ErrorQueries");
        }

        return dialog;
    }

    /**
     * Turns a PopupMessage into a MessageDialog with up to two buttons; entries beyond the second
     * are ignored, and a null or empty button list yields one default acknowledge button.
     */
    public static MessageDialog showMessageDialog(Context ctx, PopupMessage popup) {
        MessageDialog dialog;
        DialogButton btn1 = null;
        DialogButton btn2 = null;

        // 设置对话框中的按钮
        List<MessageButton> items = popup.getButtons();
        if (items != null && items.size() > 0) {
            // 设置返回结果的内容
            Intent resultIntent = new Intent();
            resultIntent.putExtra("Value", popup.getId());

            // 解析按钮项
            MessageButton popupItem1 = items.get(0);
            btn1 = new DialogButton(popupItem1.getTitle());
            if (popupItem1.getType() == 1) {
                btn1.setExtraIntent(resultIntent);
            }

            if (items.size() > 1) {
                MessageButton popupItem2 = items.get(1);
                btn2 = new DialogButton(popupItem2.getTitle());
                if (popupItem2.getType() == 1) {
                    btn2.setExtraIntent(resultIntent);
                }
            }
        } else {
            // 没有按钮数据，使用默认按钮
            btn1 = new DialogButton(ctx.getString(R.string.i_know));
        }

        // With fewer than two buttons btn2 is still null here and is passed to createArguments as
        // null.
        Bundle args = MessageDialog.createArguments(ctx.getString(R.string.popup_message), popup.getContent(), btn1, btn2);

        dialog = new MessageDialog();
        dialog.setArguments(args);

        // 此处只创建对话框，不显示
        return dialog;
    }

    public static MaterialShowcaseView showShowcase(Activity activity, View target, int contentLayoutRes) {
        return showShowcase(activity, target, contentLayoutRes, null);
    }

    /**
     * Builds a MaterialShowcaseView that highlights target, dismisses on touch and shows the given
     * layout in place of the library's own text; it returns the built view without showing it, so
     * the caller must display it. listener is optional and only attached when non-null.
     */
    public static MaterialShowcaseView showShowcase(Activity activity, View target, int contentLayoutRes, IShowcaseListener listener) {
        // 添加背景遮罩
        MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(activity)
                .setDismissOnTouch(true)
                .setDelay(500)
                .setTarget(target)
                .setMaskColour(Color.parseColor("#CC000000"));
        if (listener != null) {
            builder.setListener(listener);
        }
        MaterialShowcaseView showcaseView = builder.build();

        // 隐藏不需要显示的元素
        TextView txv = (TextView) showcaseView.findViewById(R.id.tv_content);
        txv.setGravity(Gravity.CENTER);
        txv.setTextSize(16);
        txv = (TextView) showcaseView.findViewById(R.id.tv_dismiss);
        txv.setVisibility(View.GONE);

        // 显示指定的引导信息布局
        LinearLayout contentBox = (LinearLayout) showcaseView.findViewById(R.id.content_box);
        contentBox.setPadding(0, 0, 0, 0);
        // The default children of content_box are removed and its padding zeroed, so the inflated
        // layout fills the box alone.
        contentBox.removeAllViews();
        // Inflated with no parent, so the root element's layout_ attributes are not applied when
        // it is added to the box.
        View contents = View.inflate(activity, contentLayoutRes, null);
        contentBox.addView(contents);

        return showcaseView;
    }

    /**
     * Fragment overloads use the fragment manager that holds parent and take parent's activity as
     * the Context for strings and intents.
     */
    public static void showNotLoggedInDialog(Fragment parent) {
        showNotLoggedInDialog(parent.getFragmentManager().beginTransaction(), parent.getActivity());
    }

    public static void showUpdateDialog(Fragment parent, Details updateInfo) {
        showUpdateDialog(parent.getFragmentManager().beginTransaction(), parent.getActivity(), parent, updateInfo);
    }

    public static void showDeviceMismatchDialog(Fragment parent, String phoneNo, String password) {
        showDeviceMismatchDialog(parent.getFragmentManager().beginTransaction(), parent.getActivity(), phoneNo, password);
    }

    /**
     * Activity overloads use the activity's support fragment manager and the activity itself as
     * the Context.
     */
    public static void showNotLoggedInDialog(FragmentActivity activity) {
        showNotLoggedInDialog(activity.getSupportFragmentManager().beginTransaction(), activity);
    }

    public static void showPaymentDialog(FragmentActivity activity, String message, int buttonId) {
        showPaymentDialog(activity.getSupportFragmentManager().beginTransaction(), activity, message, buttonId);
    }

    public static void showDeviceMismatchDialog(FragmentActivity activity, String phoneNo, String password) {
        showDeviceMismatchDialog(activity.getSupportFragmentManager().beginTransaction(), activity, phoneNo, password);
    }

    public static void showPaymentDialog(FragmentActivity activity, String message, String okText, String cancelText, int okButtonId, int cancelButtonId) {
        showPaymentDialog(activity.getSupportFragmentManager().beginTransaction(), activity, message, okText, cancelText, okButtonId, cancelButtonId);
    }

    /**
     * Sends the user to the welcome page: the single button starts WelcomeActivity with NEW_TASK
     * and CLEAR_TASK, so the existing task is cleared before it starts.
     */
    private static void showNotLoggedInDialog(FragmentTransaction transaction, Context ctx) {
        // 启动欢迎页
        Intent intent = new Intent(ctx, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // 准备参数
        Bundle args = MessageDialog.createArguments(ctx.getString(R.string.login_title),
                ctx.getString(R.string.not_logged_tip),
                new DialogButton(ctx.getString(R.string.login_title), -1)
                        .setIntent(intent));

        // 显示窗口
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        if (!dialog.isAdded()) {
            dialog.show(transaction, "NoLoginQueries");
        }
    }

    /**
     * Update prompt with a confirm and a decline button; only the confirm button carries an extra
     * Intent, holding the download URL under Value.
     */
    private static void showUpdateDialog(FragmentTransaction transaction, Context ctx, Fragment parent, Details updateInfo) {
        // 设置更新后的结果内容
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Value", updateInfo.getDownloadUrl());

        // 准备参数
        Bundle args = MessageDialog.createArguments(ctx.getString(R.string.setting_new_update),
                ctx.getString(R.string.setting_new_update_tip, updateInfo.getDescription()),
                new DialogButton(ctx.getString(R.string.setting_update_yes), -1)
                        .setExtraIntent(resultIntent),
                new DialogButton(ctx.getString(R.string.setting_update_no)));

        // 显示窗口
        MessageDialog dialog = new MessageDialog();
        // Setting the target fragment makes BaseDialogFragment.getResultCallback pick parent
        // before the activity, so the update result reaches the fragment that asked. The Fragment
        // overload always passes a fragment here.
        if (parent != null) {
            dialog.setTargetFragment(parent, 0);
        }
        dialog.setArguments(args);
        dialog.show(transaction, "UpdateQueries");
    }

    /**
     * Single-button notice; the button's extra Intent carries buttonId under ButtonId so the
     * result receiver can tell which notice was answered.
     */
    private static void showPaymentDialog(FragmentTransaction transaction, Context ctx, String message, int buttonId) {
        // 准备参数
        Bundle args = MessageDialog.createArguments(ctx.getString(R.string.tips), message,
                new DialogButton(ctx.getString(R.string.i_know), -1)
                        .setExtraIntent(new Intent().putExtra("ButtonId", buttonId)));

        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        if (!dialog.isAdded()) {
            dialog.show(transaction, "PaymentQueries");
        }
    }

    /**
     * The button starts SmsUnbindActivity, handing it the phone number and password under PhoneNo
     * and Password.
     */
    private static void showDeviceMismatchDialog(FragmentTransaction transaction, Context ctx, String phoneNo, String password) {
        // 准备参数
        Intent intent = new Intent(ctx, SmsUnbindActivity.class);
        intent.putExtra("PhoneNo", phoneNo);
        intent.putExtra("Password", password);
        Bundle args = MessageDialog.createArguments(ctx.getString(R.string.device_mismatch), ctx.getString(R.string.device_mismatch_tip),
                new DialogButton(ctx.getString(R.string.i_know)).setIntent(intent));

        // 显示窗口
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        dialog.show(transaction, "DeviceMismatchQueries");
    }

    /**
     * Two-button variant: okButtonId and cancelButtonId ride in each button's extra Intent under
     * ButtonId, and the buttons get styles -1 and 0, so a receiver can tell which one was pressed
     * by the id alone. It shares the PaymentQueries tag with the single-button form.
     */
    private static void showPaymentDialog(FragmentTransaction transaction, Context ctx, String message, String okText, String cancelText,
                                          int okButtonId, int cancelButtonId) {
        // 准备参数
        Bundle args = MessageDialog.createArguments(ctx.getString(R.string.tips), message,
                new DialogButton(okText, -1).setExtraIntent(new Intent().putExtra("ButtonId", okButtonId)),
                new DialogButton(cancelText, 0).setExtraIntent(new Intent().putExtra("ButtonId", cancelButtonId)));

        // 显示窗口
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        if (!dialog.isAdded()) {
            dialog.show(transaction, "PaymentQueries");
        }
    }

    public static void showReLoginDialog(Fragment parent) {
        showReLoginDialog(parent.getFragmentManager().beginTransaction(), parent.getActivity());
    }

    public static void showErrorDialog(Fragment parent, String message, String buttonLabel) {
        showErrorDialog(parent.getFragmentManager().beginTransaction(), parent.getActivity(), message, buttonLabel);
    }

    public static void showReLoginDialog(FragmentActivity activity) {
        showReLoginDialog(activity.getSupportFragmentManager().beginTransaction(), activity);
    }

    public static void showErrorDialog(FragmentActivity activity, String message, String buttonLabel) {
        showErrorDialog(activity.getSupportFragmentManager().beginTransaction(), activity, message, buttonLabel);
    }

    /**
     * Forces a fresh login: LoginActivity is started with ClearAccount set to true and NEW_TASK
     * plus CLEAR_TASK, so the existing task is cleared before it starts.
     */
    private static void showReLoginDialog(FragmentTransaction transaction, Context ctx) {
        // 启动登录页
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("ClearAccount", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // 准备参数
        Bundle args = MessageDialog.createArguments(ctx.getString(R.string.re_login),
                ctx.getString(R.string.re_login_tip),
                new DialogButton(ctx.getString(R.string.re_login), -1)
                        .setIntent(intent));

        // 显示窗口
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        if (!dialog.isAdded()) {
            dialog.show(transaction, "ReLoginQueries");
        }
    }

    /**
     * Error notice whose one button carries only the caller's label, with no Intent attached.
     */
    private static void showErrorDialog(FragmentTransaction transaction, Context ctx, String message, String buttonLabel) {
        // 准备参数
        Bundle args = MessageDialog.createArguments(ctx.getString(R.string.error_title), message,
                new DialogButton(buttonLabel));

        // 显示窗口
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        if (!dialog.isAdded()) {
            dialog.show(transaction, "ErrorQueries");
        }
    }

    public static void showNoNetworkDialog(Fragment parent) {
        showNoNetworkDialog(parent.getFragmentManager().beginTransaction(), parent.getActivity());
    }

    public static void showNoNetworkDialog(FragmentActivity activity) {
        showNoNetworkDialog(activity.getSupportFragmentManager().beginTransaction(), activity);
    }

    /**
     * No-network notice with a single acknowledge button and nothing to launch or return.
     */
    private static void showNoNetworkDialog(FragmentTransaction transaction, Context ctx) {
        // 准备参数
        Bundle args = MessageDialog.createArguments(
                ctx.getString(R.string.no_network),
                ctx.getString(R.string.net_error_no_network),
                new DialogButton(ctx.getString(R.string.i_know))
        );

        // 显示窗口
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        dialog.show(transaction, "NoNetworkQueries");
    }

    public static void showAccountPushOutDialog(Fragment parent) {
        showAccountPushOutDialog(parent.getFragmentManager().beginTransaction(), parent.getActivity());
    }

    public static void showAccountPushOutDialog(FragmentActivity activity) {
        showAccountPushOutDialog(activity.getSupportFragmentManager().beginTransaction(), activity);
    }

    /**
     * Same login restart as showReLoginDialog, with a different tip text and the button left at
     * the default style rather than -1.
     */
    private static void showAccountPushOutDialog(FragmentTransaction transaction, Context ctx) {
        // 启动登录页
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("ClearAccount", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // 准备参数
        Bundle args = MessageDialog.createArguments(ctx.getString(R.string.re_login),
                ctx.getString(R.string.account_push_out_tip),
                new DialogButton(ctx.getString(R.string.re_login))
                        .setIntent(intent));

        // 显示窗口
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        if (!dialog.isAdded()) {
            dialog.show(transaction, "AccountPushOut");
        }
    }
}
