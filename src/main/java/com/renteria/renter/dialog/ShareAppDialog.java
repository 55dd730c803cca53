/*
 * Shows the share-app layout in a dialog without a window title. Its page title comes from a
 * string resource, and no arguments or click handling are set up here.
 */
package com.renteria.renter.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.renteria.renter.R;

public class ShareAppDialog extends BaseDialogFragment {

    @Override
    public String getPageTitle() {
        return getString(R.string.about_share_app_dialog_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_share_app, container, false);
        return root;
    }
}
