package com.renteria.renter.activity;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.design.widget.ce;
import android.view.Window;

import com.renteria.renter.R;

class StatusBarPageListener extends ce {

	private MainActivity activity;

	public StatusBarPageListener(MainActivity activity, TabLayout tabLayout) {
		super(tabLayout);
		this.activity = activity;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void updateStatusBar(int position) {
		Window w = activity.getWindow();
		Resources res = activity.getResources();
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

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
		super.a(position, positionOffset, positionOffsetPixels);
		if (Build.VERSION.SDK_INT >= 21) {
			updateStatusBar(position);
		}
	}
}
