/*
 * Downloads an advert image sized to the device screen, on a background thread. It fetches a JSON
 * config from the assets host, which is read from a system property with a default, sorts the
 * screen's pixel count into one of four size buckets, looks up that bucket's image URL and saves
 * the file to the advert image path. Any failure along the way is logged, and the task returns no
 * result.
 */
package com.renteria.renter.activity.home;

import android.graphics.Point;
import android.os.AsyncTask;

import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StorageUtils;

import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

class AdvertDownloadTask extends AsyncTask<Void, Void, Void> {

    private WelcomeActivity activity;

    public AdvertDownloadTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            ResponseBody response = StorageUtils.openUrl(System.getProperty("renter.assets", "http://assets.example") + "/app%2Fandroid%2Fadvert_config.xml");
            if (response != null) {
                // These starting values are replaced by whichever branch below matches.
                int width = 480, height = 800;

                Point screenSize = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

                // The bucket is chosen by total pixel count. For example, a 720x1280 screen gives
                // 921600, which fails the first two tests and passes the third, so the 720 by 1280
                // image is chosen.
                long resolution = screenSize.x * screenSize.y;
                if (resolution <= 153600) { // 480 * 320
                    width = 320;
                    height = 480;
                } else if (resolution <= 384000) { // 800 * 480
                    width = 480;
                    height = 800;
                } else if (resolution <= 921600) { // 1280 * 720
                    width = 720;
                    height = 1280;
                } else { // 1920 * 1080
                    width = 1080;
                    height = 1920;
                }

                JSONObject config = new JSONObject(response.string());
                JSONObject image = config.optJSONObject("image");
                // The lookup key is width and height joined by an underscore, for example
                // "1080_1920". If the config has no "image" object, the null dereference throws
                // and is logged below.
                String url = image.optString(String.format(Locale.getDefault(), "%d_%d", width, height));

                StorageUtils.downloadFile(url, StorageUtils.getAdvertImagePath());
            }

        } catch (Exception exc) {
            ErrorLogger.logError("downloadAdvert", exc);
        }
        return null;
    }

}
