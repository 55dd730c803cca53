/*
 * Uploads JPEG files by HTTP PUT through one shared OkHttpClient. The OssToken overload builds the
 * URL from the token and sends its token as a header. The chat overload builds a timestamped name,
 * targets the base URL from the "renter.images" system property or its default, sends no token and
 * returns the name.
 */
package com.renteria.renter.util;

import com.renteria.renter.entity.oss.OssToken;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传图片.
 */
public class ImageUploader {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    /**
     * 上传到授权给出的地址 {endpoint}/{bucket}/{path}
     */
    public static void upload(OssToken token, String file) throws IOException {
        put(token.getEndpoint() + "/" + token.getBucket() + "/" + token.getPath(), token.getToken(), file);
    }

    /**
     * 上传聊天图片
     *
     * @return 图片名
     */
    public static String upload(String sender, String receiver, String file) throws IOException {
        // Sender "a" and receiver "b" give a_b_<current millis>.jpg; Locale.US keeps the digits
        // ASCII.
        String name = String.format(Locale.US, "%s_%s_%d.jpg", sender, receiver, System.currentTimeMillis());
        put(System.getProperty("renter.images", "http://chat-img.example") + "/" + name, null, file);
        return name;
    }

    private static void put(String url, String token, String file) throws IOException {
        Request.Builder request = new Request.Builder().url(url).put(RequestBody.create(JPEG, new File(file)));
        if (token != null) {
            request.header("x-oss-security-token", token);
        }
        // execute blocks until the response arrives, which Android refuses on the main thread.
        Response response = client.newCall(request.build()).execute();
        // The response is closed before the check, and isSuccessful reads only the status code.
        // Any non-2xx status becomes an IOException carrying that code.
        response.close();
        if (!response.isSuccessful()) {
            throw new IOException("upload failed: " + response.code());
        }
    }
}
