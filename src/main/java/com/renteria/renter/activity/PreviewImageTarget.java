package com.renteria.renter.activity;

import android.graphics.Bitmap;

class PreviewImageTarget extends com.bumptech.glide.request.b.g<Bitmap> {
    private PreviewImageActivity previewActivity;

    public PreviewImageTarget(PreviewImageActivity activity) {
        this.previewActivity = activity;
    }

    @Override
    public void a(Bitmap bitmap, com.bumptech.glide.request.a.e transition) {
        this.previewActivity.onImageLoaded(bitmap);
    }
}
