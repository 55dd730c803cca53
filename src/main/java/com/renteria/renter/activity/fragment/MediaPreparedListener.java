/*
 * Starts a MediaPlayer's playback as soon as it reports being prepared, so media prepared
 * asynchronously plays once it is ready.
 */
package com.renteria.renter.activity.fragment;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final HomeActivity homeActivity;

    MediaPreparedListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
