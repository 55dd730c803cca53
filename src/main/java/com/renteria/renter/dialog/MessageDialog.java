/*
 * Shows a dialog that cannot be cancelled, with a scrollable description and up to two buttons.
 * The title, text and buttons come from the argument bundle built by createArguments. Each button
 * is a DialogButton parcelable and is hidden when absent. A click either starts the button's own
 * intent or reports RESULT_OK or RESULT_CANCELED, with the button's extra intent, to a
 * ResultCallback, and then dismisses. The callback is resolved as in the list dialogs: the target
 * fragment first, otherwise the activity.
 */
package com.renteria.renter.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.dialog.sizing.WidthAdjuster;
import com.renteria.renter.util.ErrorLogger;

public class MessageDialog extends BaseDialogFragment implements View.OnClickListener {
    private ResultCallback resultListener;

    private String title;
    private DialogButton okButton;
    private DialogButton cancelButton;

    /**
     * The keys written here must match those read in onCreateView. This overload leaves out the
     * cancel button, so it is hidden.
     */
    public static Bundle createArguments(CharSequence title, CharSequence describe, DialogButton okButton) {
        Bundle args = new Bundle();
        args.putCharSequence("Title", title);
        args.putCharSequence("Describe", describe);
        args.putParcelable("OkButtons", okButton);
        return args;
    }

    public static Bundle createArguments(CharSequence title, CharSequence describe, DialogButton okButton, DialogButton cancelButton) {
        Bundle args = createArguments(title, describe, okButton);
        args.putParcelable("CancelButtons", cancelButton);
        return args;
    }

    /**
     * Back presses and outside touches do not close the dialog, so it closes only through a button
     * click.
     */
    public MessageDialog() {
        setCancelable(false);
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.white00);

        View root = inflater.inflate(R.layout.dialog_question, container, false);
        root.post(new WidthAdjuster(this));

        final TextView txvDescribe = (TextView)root.findViewById(R.id.txvDescribe);
        final Button btnOk = (Button)root.findViewById(R.id.btnOk);
        final Button btnCancel = (Button)root.findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Lets a long description scroll within its TextView.
        txvDescribe.setMovementMethod(ScrollingMovementMethod.getInstance());

        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("Title")) {
                // String.valueOf turns a stored null title into the text "null".
                title = String.valueOf(b.getCharSequence("Title"));
            }
            if (b.containsKey("Describe")) {
                txvDescribe.setText(b.getCharSequence("Describe"));
            }
            if (b.containsKey("OkButtons")) {
                okButton = b.getParcelable("OkButtons");
            }
            if (b.containsKey("CancelButtons")) {
                cancelButton = b.getParcelable("CancelButtons");
            }
        }
        // A missing button is hidden, so onClick can reach only a button whose DialogButton
        // exists.
        if (okButton == null) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setText(okButton.getText());
            btnOk.setVisibility(View.VISIBLE);
        }
        if (cancelButton == null) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancelButton.getText());
            btnCancel.setVisibility(View.VISIBLE);
        }
        return root;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (resultListener == null && context instanceof ResultCallback) {
            resultListener = (ResultCallback)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
        super.setTargetFragment(fragment, requestCode);
        if (fragment instanceof ResultCallback) {
            resultListener = (ResultCallback)fragment;
        }
    }

    /**
     * A button intent takes priority. When it is present, the listener is not notified.
     */
    protected void onOkClicked(View view) {
        if (okButton.getIntent() != null) {
            view.getContext().startActivity(okButton.getIntent());
        } else {
            if (resultListener != null) {
                resultListener.onResult(getTag(), Activity.RESULT_OK, okButton.getExtraIntent());
            }
        }
    }

    protected void onCancelClicked(View view) {
        if (cancelButton.getIntent() != null) {
            view.getContext().startActivity(cancelButton.getIntent());
        } else {
            if (resultListener != null) {
                resultListener.onResult(getTag(), Activity.RESULT_CANCELED, cancelButton.getExtraIntent());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                ErrorLogger.logClick(getTag(), getPageTitle(), okButton.getText());
                onOkClicked(view);
                break;
            case R.id.btnCancel:
                ErrorLogger.logClick(getTag(), getPageTitle(), cancelButton.getText());
                onCancelClicked(view);
                break;
        }
        // Dismisses after either button, whichever path handled the click.
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is logged under the class name and the title read from the arguments in
        // onCreateView.
        ErrorLogger.logPageStart(getClass().getSimpleName(), title);
    }

    @Override
    public void onPause() {
        super.onPause();
        ErrorLogger.logPageEnd(getClass().getSimpleName(), title);
    }
}
