/*
 * Sets a dialog's window width to the measured width of the fragment's content view; it is meant
 * to run after layout, because the view's width is zero before then.
 */
package com.renteria.renter.dialog.sizing;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renteria.renter.util.ErrorLogger;

/**
 * 调整对话框窗口的宽度。
 * 该调整器实际可以由传入的 {@link DialogFragment} 对象动态获得对话框 {@link View}，
 * 并依据 {@link View} 的宽度来调整对话框窗口的宽度。
 */
public class WidthAdjuster implements Runnable {
    private DialogFragment dialog;

    public WidthAdjuster(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Window w = dialog.getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = w.getAttributes();
            View dlgView = dialog.getView();
            if (dlgView != null) {
                layoutParams.width = dlgView.getWidth();
                w.setAttributes(layoutParams);
            }
        } catch (Exception e) {
            // Any failure, such as the dialog not existing yet, is logged and the window is left
            // as it was.
            ErrorLogger.log("changeWidth", e);
        }
    }
}
