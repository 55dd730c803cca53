/*
 * Shows a tip overlay on the home screen that points at the first door page's open button, or at
 * the bind-card view when there are no door pages. It acts only while HomeActivity holds no
 * showcase view. It stores the new view there, clears showcasePending, and attaches a
 * ShowcaseTouchListener that closes the overlay on the next touch.
 */
package com.renteria.renter.activity.fragment;

import android.view.View;

import com.renteria.renter.R;
import com.renteria.renter.dialog.DialogUtils;
import com.renteria.renter.util.ErrorLogger;

class ShowcaseTask implements Runnable {
    final HomeActivity homeActivity;

    ShowcaseTask(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void run() {
        // The null check keeps a repeated run from stacking a second overlay on one already shown.
        if (this.homeActivity.showcaseView == null) {
            View view;
            int layoutId;
            if (this.homeActivity.doorTabLayout.getPageCount() > 0) {
                view = this.homeActivity.doorTabLayout.getPageAt(0).findViewById(R.id.btnDoor);
                layoutId = R.layout.mask_tip_click_open_door;
            } else {
                view = this.homeActivity.bindCardView;
                layoutId = R.layout.mask_tip_click_bind_card;
            }
            this.homeActivity.showcaseView = DialogUtils.showShowcase(this.homeActivity.getActivity(), view, layoutId);
            this.homeActivity.showcaseView.setOnTouchListener(new ShowcaseTouchListener(this));
            this.homeActivity.showcaseView.show(this.homeActivity.getActivity());
            this.homeActivity.showcasePending = false;
            ErrorLogger.logPageStart("MaterialShowcaseView", this.homeActivity.getTitle());
        }
    }
}
