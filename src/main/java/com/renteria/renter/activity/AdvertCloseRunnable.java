/*
 * Closes the advert overlay as an automatic close once its display delay ends.
 */
package com.renteria.renter.activity;

class AdvertCloseRunnable implements Runnable {
	private MainActivity activity;

	public AdvertCloseRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Passing true tells closeAdvert this was the timer rather than a tap, which changes only
		// the page-end label it logs.
		activity.closeAdvert(true);
	}
}
