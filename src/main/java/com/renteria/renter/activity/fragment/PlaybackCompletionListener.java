package com.renteria.renter.activity.fragment;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final HomeActivity homeActivity;

    PlaybackCompletionListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.homeActivity.hideOpenDoorMask();
    }
}
