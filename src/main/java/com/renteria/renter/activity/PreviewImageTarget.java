/*
 * Receives the bitmap Glide decodes for the preview and passes it to the activity; a failed load
 * passes null, so onImageLoaded must accept a missing image.
 */
package com.renteria.renter.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class PreviewImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    private PreviewImageActivity previewActivity;

    public PreviewImageTarget(PreviewImageActivity activity) {
        this.previewActivity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation transition) {
        this.previewActivity.onImageLoaded(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        this.previewActivity.onImageLoaded(null);
    }
}
