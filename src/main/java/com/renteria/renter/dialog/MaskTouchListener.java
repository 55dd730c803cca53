package com.renteria.renter.dialog;

import android.view.MotionEvent;
import android.view.View;

class MaskTouchListener implements View.OnTouchListener {
    private MaskDialogFragment dialog;

    public MaskTouchListener(MaskDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the mask is not cancelable, it returns false and leaves the event to the view's
        // normal handling.
        boolean consumed = false;

        // 在有必要时关闭遮罩窗口
        if (dialog.isCancelable()) {
            dialog.dismiss();
            consumed = true;
        }

        return consumed;
    }
}
