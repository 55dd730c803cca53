/*
 * Contract for showing and hiding a progress indicator with a string-resource message.
 */
package com.renteria.renter.activity;

public interface ProgressDisplay {

	void showProgress(int resid);

	void hideProgress();
}
