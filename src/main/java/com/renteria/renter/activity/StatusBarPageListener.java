/*
 * Keeps the status bar colour in step with the main pager's page while keeping the tab layout's
 * own page-change behaviour. Pages 1 and 2 use the primary colour and page 0 uses the accent
 * colour. The colour is applied only on Lollipop and later, where the window can set a status bar
 * colour.
 */
package com.renteria.renter.activity;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.Window;

import com.renteria.renter.R;

class StatusBarPageListener extends TabLayout.TabLayoutOnPageChangeListener {

	private MainActivity activity;

	public StatusBarPageListener(MainActivity activity, TabLayout tabLayout) {
		super(tabLayout);
		this.activity = activity;
	}

	/**
	 * Both callers guard by SDK level, which this annotation assumes because setStatusBarColor
	 * first exists on Lollipop.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void updateStatusBar(int position) {
		Window w = activity.getWindow();
		Resources res = activity.getResources();
		// For example, dragging from page 0 toward page 1 reports position 0 until page 1 settles,
		// so the accent colour stays until then.
		switch (position) {
		case 1:
			w.setStatusBarColor(res.getColor(R.color.colorPrimary));
			break;
		case 2:
			w.setStatusBarColor(res.getColor(R.color.colorPrimary));
			break;
		default:
			w.setStatusBarColor(res.getColor(R.color.colorAccent));
			break;
		}
	}

	/**
	 * Updates the colour on every scroll frame, so a swipe changes it as the left-hand page index
	 * changes rather than only at the end.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			updateStatusBar(position);
		}
	}

	// ViewPager r7 reports no scrolling for a jump to a tab's page, only its selection
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			updateStatusBar(position);
		}
	}
}
