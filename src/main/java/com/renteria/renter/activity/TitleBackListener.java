/*
 * Click listener for the title bar's back button, which hides the keyboard, finishes the activity
 * and logs the event.
 */
package com.renteria.renter.activity;

import android.view.View;

import com.renteria.renter.util.ErrorLogger;

class TitleBackListener implements View.OnClickListener {

	private BaseActivity activity;

	public TitleBackListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is dismissed before finishing so it does not stay up over the screen below.
		activity.hideSoftInput();
		activity.finish();
		ErrorLogger.logEvent(v.getContext(), "TitleBack");
	}
}
