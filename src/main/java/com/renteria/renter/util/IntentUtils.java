/*
 * Intent helpers for images: resolving a picked image's Uri to a file path, and building a chooser
 * that offers both gallery apps and the camera.
 */
package com.renteria.renter.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class IntentUtils {

    /**
     * @return 文件路径，无法获得时为 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file: Uri carries its path directly. Any other scheme is looked up through the content
        // resolver's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // Only the first row is read. The result is null when the cursor is null or empty, or
            // when the column is null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 选择图片：拍照（保存到 outputPath，返回的 data 为 null）或从相册选择
     */
    public static Intent createPickImageIntent(String title, String outputPath) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo to this file Uri.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        Intent chooser = Intent.createChooser(pick, title);
        // EXTRA_INITIAL_INTENTS lists the camera alongside the gallery apps in the same chooser.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        return chooser;
    }
}
