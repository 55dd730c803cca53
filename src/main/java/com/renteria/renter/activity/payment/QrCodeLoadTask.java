/*
 * Turns the payment link passed as the first execute() argument into a QR code bitmap on a
 * background thread. onPostExecute then runs on the UI thread and either stores the bitmap in the
 * activity's qrBitmap and shows it, or shows a toast on failure.
 */
package com.renteria.renter.activity.payment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renteria.renter.util.ErrorLogger;

/**
 * 由订单的支付链接生成二维码
 */
class QrCodeLoadTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * The requested QR width and height in pixels, passed to the encoder.
     */
    private static final int SIZE = 480;

    private PayQrCodeActivity activity;

    public QrCodeLoadTask(PayQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(params[0], BarcodeFormat.QR_CODE, SIZE, SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Fills the pixels row by row: module (x, y) goes to index y * width + x, black when
            // set and white otherwise.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            ErrorLogger.logError("qrCode", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            activity.showToast("二维码生成失败，请稍后再试");
            return;
        }
        activity.qrBitmap = bitmap;
        activity.qrCodeImage.setImageBitmap(bitmap);
    }
}
