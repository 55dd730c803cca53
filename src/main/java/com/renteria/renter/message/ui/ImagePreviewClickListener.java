/*
 * Opens a large preview of a chat image when its thumbnail is tapped: it logs the owning message
 * id, builds the image URL from the renter.images system property base and the stored image name,
 * and shows a PreviewImageDialog with that URL in its arguments.
 */
package com.renteria.renter.message.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renteria.renter.dialog.PreviewImageDialog;
import com.renteria.renter.util.ErrorLogger;

import java.util.Locale;

class ImagePreviewClickListener implements View.OnClickListener {

    private String imageName;

    private long msgId;

    public ImagePreviewClickListener(long msgId, String imageName) {
        this.msgId = msgId;
        this.imageName = imageName;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        ErrorLogger.log(context, String.format(Locale.getDefault(), "Message:%d", msgId));
        // The view's context must be a FragmentActivity; any other context throws
        // ClassCastException here, after the log call has run.
        FragmentActivity activity = (FragmentActivity)v.getContext();
        String path = String.format(Locale.getDefault(), "%s/%s@1280w_1280h", System.getProperty("renter.images", "http://chat-img.example"), imageName);
        Bundle args = new Bundle();
        args.putInt("ImageType", 2);
        args.putString("ImagePath", path);
        PreviewImageDialog dialog = new PreviewImageDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "PreviewImageDialog");
    }
}
