/*
 * Shows the current resident city's weather on the home screen by reading a one-line JSON file
 * stored for each city code under the app storage directory. The constructor looks up the two text
 * views once. load() clears them, resolves the city, finds the file through getWeatherPath and
 * fills the views from the file's first line. A missing city, city code, file or first line leaves
 * both views blank without an error, while malformed JSON reaches the caller as an IOException.
 */
package com.renteria.renter.activity.fragment;

import android.view.View;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.data.LineReader;
import com.renteria.renter.entity.profile.CityInfo;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.StorageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * 读取已下载的当前城市天气（一行JSON：{"weather","temperature"}）并显示在首页
 */
class WeatherLoader {
    private final TextView weatherText;
    private final TextView temperatureText;

    WeatherLoader(View root) {
        this.weatherText = (TextView) root.findViewById(R.id.txvWeather);
        this.temperatureText = (TextView) root.findViewById(R.id.txvTemperature);
    }

    /**
     * The city code goes into the file name, so city code C maps to weather_C.json in
     * StorageUtils' directory. The method is static and needs no views.
     */
    static String getWeatherPath(String cityCode) {
        return new File(StorageUtils.getStorageDir(), "weather_" + cityCode + ".json").getAbsolutePath();
    }

    void load() throws IOException {
        // Clearing comes first, so every early return below leaves blank text instead of an
        // earlier city's weather.
        this.weatherText.setText(null);
        this.temperatureText.setText(null);
        CityInfo city = ResidentInfo.getCityInfo();
        if (city == null || city.getCityCode() == null) {
            return;
        }
        File file = new File(getWeatherPath(city.getCityCode()));
        if (!file.exists()) {
            return;
        }
        LineReader reader = new LineReader(file);
        try {
            // Only the first line is read, and any later lines are ignored.
            String line = reader.readLine();
            if (line != null) {
                JSONObject json = new JSONObject(line);
                // optString returns an empty string for an absent key, so an object missing one
                // field still fills the other view.
                this.weatherText.setText(json.optString("weather"));
                this.temperatureText.setText(json.optString("temperature"));
            }
        } catch (JSONException e) {
            // Wrapping the JSONException keeps IOException as the only checked exception callers
            // must handle.
            throw new IOException(e);
        } finally {
            // The reader is closed after success, a JSON failure or a read error alike.
            reader.close();
        }
    }
}
