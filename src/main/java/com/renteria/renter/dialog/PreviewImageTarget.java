/*
 * Glide target that hands the loaded bitmap to PreviewImageDialog.showImage, or null on failure,
 * so the dialog hides its progress and shows the download-failed toast.
 */
package com.renteria.renter.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class PreviewImageTarget extends SimpleTarget<Bitmap> {
    private PreviewImageDialog dialog;

    public PreviewImageTarget(PreviewImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
        dialog.showImage(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        dialog.showImage(null);
    }
}
