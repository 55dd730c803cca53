/*
 * Closes the showcase overlay on the first touch on it. It logs the page end, hides the view and
 * clears HomeActivity's showcase state, so a later ShowcaseTask run can show the overlay again.
 */
package com.renteria.renter.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.renteria.renter.util.ErrorLogger;

class ShowcaseTouchListener implements View.OnTouchListener {
    final ShowcaseTask task;

    ShowcaseTouchListener(ShowcaseTask showcaseTask) {
        this.task = showcaseTask;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.setOnTouchListener(null); // the rest of the tap's events find the showcase already closed
        ErrorLogger.logPageEnd("MaterialShowcaseView", this.task.homeActivity.getTitle());
        this.task.homeActivity.showcasePending = false;
        // A failure in hide is printed and ignored, so the reference below is still cleared.
        try {
            this.task.homeActivity.showcaseView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.task.homeActivity.showcaseView = null;
        // Returning true consumes the touch, so it does not reach the views under the overlay.
        return true;
    }
}
