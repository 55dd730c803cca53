package com.renteria.renter.activity;

import android.graphics.Bitmap;

class PreviewImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    private PreviewImageActivity previewActivity;

    public PreviewImageTarget(PreviewImageActivity activity) {
        this.previewActivity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation transition) {
        this.previewActivity.onImageLoaded(bitmap);
    }
}
