/*
 * Full-screen overlay dialog showing either a layout given under MaskLayout or a default image,
 * closed by a touch when cancelable. Its window is made to pass input through: onCreate picks
 * STYLE_NO_INPUT, and getLayoutInflater, which runs once the dialog exists and before its content
 * is set, clears the untouchable flag and adds not-touch-modal and not-focusable. The resource
 * name of the shown mask serves as its page title for logging.
 */
package com.renteria.renter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renteria.renter.R;

/**
 * 用于显示一个遮罩层。
 * */
public class MaskDialogFragment extends BaseDialogFragment {

    /**
     * Set in onCreateView and returned by getPageTitle; null until the view has been created.
     */
    private String maskResourceName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frameView;

        Bundle args = getArguments();
        if (args == null || !args.containsKey("MaskLayout")) {
            frameView = new ImageView(inflater.getContext());
            maskResourceName = getResources().getResourceName(R.mipmap.ic_mask_open_door_full);
            ((ImageView) frameView).setImageResource(R.mipmap.ic_mask_open_door_full);
            ((ImageView) frameView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameView.setOnTouchListener(new MaskTouchListener(this));
        } else {
            // 遮罩布局
            int maskLayout = args.getInt("MaskLayout");
            maskResourceName = getResources().getResourceName(maskLayout);
            frameView = inflater.inflate(maskLayout, null);
            frameView.setOnTouchListener(new MaskTouchListener(this));
        }

        return frameView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_INPUT, R.style.dialogNoBackground);
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.getLayoutInflater(savedInstanceState);
        // r7 has no setupDialog and makes a STYLE_NO_INPUT window untouchable: undo that, then set it up
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Window features must be requested before the dialog's content is set, which is why this
        // runs from getLayoutInflater.
        setupDialog(getDialog(), DialogFragment.STYLE_NO_INPUT);
        return inflater;
    }

    public void setupDialog(Dialog dialog, int style) {
        // Only the three styles listed change the window; any other style leaves it as it is.
        switch (style) {
            case DialogFragment.STYLE_NO_INPUT:
                // 不接收输入，并继续隐藏标题
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            case DialogFragment.STYLE_NO_TITLE:
            case DialogFragment.STYLE_NO_FRAME:
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                break;
            default:
        }
    }

    @Override
    public String getPageTitle() {
        return maskResourceName;
    }
}
