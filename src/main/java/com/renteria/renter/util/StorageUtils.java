/*
 * Builds paths under the app's storage directory and does the file work that uses them. That work
 * is saving and shrinking JPEG images, downloading over HTTP with a shared OkHttp client, and
 * clearing cached files. Most paths derive from getStorageDir, which prefers external app storage
 * and falls back to internal storage; getConfigPath uses internal storage directly. Of the path
 * getters, only createImagePath creates its directory; none creates the file.
 */
package com.renteria.renter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renteria.renter.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用文件目录及下载.
 */
public class StorageUtils {
    /**
     * A single client serves every request, so connections are pooled across downloads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 应用的外部文件目录，不可用时使用内部文件目录
     */
    public static String getStorageDir() {
        Context context = MainApplication.getAppContext();
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isStorageReady() {
        File dir = new File(getStorageDir());
        // True if the directory already exists or was just created along with any missing parents.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getConfigPath() {
        return MainApplication.getAppContext().getFilesDir().getAbsolutePath();
    }

    public static String createImagePath() {
        File dir = new File(getStorageDir(), "images");
        dir.mkdirs();
        // Named by the current time in milliseconds, so two calls within the same millisecond
        // return the same path.
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String getApkPath() {
        return new File(getStorageDir(), "download/renter.apk").getAbsolutePath();
    }

    public static String getCityListPath() {
        return new File(getStorageDir(), "city_list.txt").getAbsolutePath();
    }

    public static String getSignFilePath() {
        return new File(getStorageDir(), "sign.txt").getAbsolutePath();
    }

    public static String getAdvertImagePath() {
        return new File(getStorageDir(), "advert.jpg").getAbsolutePath();
    }

    public static boolean hasAdvertImage() {
        // length() is 0 for a missing file, so a missing file and an empty file both count as no
        // image.
        return new File(getAdvertImagePath()).length() > 0;
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        OutputStream os = new FileOutputStream(path);
        try {
            // Written at full JPEG quality; the stream is closed even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } finally {
            os.close();
        }
    }

    /**
     * 把图片缩小到指定尺寸以内
     *
     * @return 压缩后的 JPEG 文件路径
     */
    public static String compressImage(String src, float maxWidth, float maxHeight) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            throw new IOException("decode image failed: " + src);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The longer side is held to maxWidth and the shorter to maxHeight, and the min with 1
        // never enlarges the image. Example: for 4000x3000 with limits 1280 and 720, 1280/4000 =
        // 0.32 and 720/3000 = 0.24. The scale is therefore 0.24, giving 960x720.
        float scale = Math.min(1, Math.min(maxWidth / Math.max(width, height), maxHeight / Math.min(width, height)));
        // Each side is kept at 1 pixel or more, because createScaledBitmap rejects a zero width or
        // height.
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
        String path = createImagePath();
        OutputStream os = new FileOutputStream(path);
        try {
            // Saved at quality 80 to a new file from createImagePath; the source file is not
            // changed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            os.close();
        }
        return path;
    }

    /**
     * GET 请求
     *
     * @return 响应内容，请求失败时为 null
     */
    public static ResponseBody openUrl(String url) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        // A non-2xx response is closed here and reported as null; on success the caller owns the
        // body and must close it.
        if (!response.isSuccessful()) {
            response.close();
            return null;
        }
        return response.body();
    }

    public static void downloadFile(String url, String path) throws IOException {
        ResponseBody body = openUrl(url);
        if (body == null) {
            throw new IOException("download failed: " + url);
        }
        InputStream is = body.byteStream();
        try (OutputStream os = new FileOutputStream(path)) {
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int read = is.read(buffer); read != -1; read = is.read(buffer)) {
                os.write(buffer, 0, read);
            }
        } finally {
            // Closing the body releases the connection whether or not the copy succeeded;
            // try-with-resources has already closed the file stream.
            body.close();
        }
    }

    public static void clearCache() {
        delete(MainApplication.getAppContext().getCacheDir());
        // Only the contents are removed; the cache and images directories themselves remain.
        delete(new File(getStorageDir(), "images"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child is emptied before it is deleted, since only an empty directory can be
                // deleted. listFiles returns null for a plain file or a missing path, which ends
                // the recursion.
                delete(child);
                child.delete();
            }
        }
    }
}
