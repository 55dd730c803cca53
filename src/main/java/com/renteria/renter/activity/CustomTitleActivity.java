/*
 * Base activity that puts a custom title bar above each screen's content. Both setContentView
 * paths request the custom-title window feature, set the content, install the title layout and
 * look up its views. They wire the back button to TitleBackListener and copy the current title
 * into the bar. The title views stay null until setContentView has run, so the helpers that touch
 * them check for null first. Later title changes reach the bar through onTitleChanged.
 */
package com.renteria.renter.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.util.ErrorLogger;

public class CustomTitleActivity extends BaseActivity{

	private TextView titleText;

	/**
	 * Container in the title bar that subclasses can fill with their own buttons.
	 */
	protected FrameLayout titleSubFrame;
	
	protected View goBackButton;

	protected ProgressBar titleProgress;

	@Override
	public void hideSoftInput() {
		try {
			// 隐藏输入法
			View v = getCurrentFocus();
			if (v != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		} catch (Exception e) {
			ErrorLogger.logError("hideSoftInput", e);
		}
	}

	/**
	 * Does nothing before setContentView, while the bar's views have not been found yet.
	 */
	public void showTitleProgress() {
		if (titleProgress != null) {
			titleProgress.setVisibility(View.VISIBLE);
		}
	}

	public void hideTitleProgress() {
		if (titleProgress != null) {
			titleProgress.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleText != null) {
			titleText.setText(title);
			// A color of 0 keeps the current text colour and changes only the text.
			if (color != 0) {
				titleText.setTextColor(color);
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// The feature must be requested before content is added to the window, so this call has to
		// come before super.setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.setContentView(layoutResID);
		// The title views exist only after the title layout is installed, so the findViewById
		// calls must follow this line.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_title);
		titleText = (TextView) findViewById(R.id.titleText);
		titleProgress = (ProgressBar) findViewById(R.id.titleProgress);
		titleSubFrame = (FrameLayout) findViewById(R.id.btnTitleSubFrame);
		goBackButton = findViewById(R.id.btnTitleGoBack);
		// Each call installs a new listener, so calling setContentView again rebinds the back
		// button to this activity.
		goBackButton.setOnClickListener(new TitleBackListener(this));
		titleText.setText(getTitle());
	}

	@Override
	public void setContentView(View view) {
		// Goes through the two-argument overload with null params so the title setup lives in one
		// place.
		setContentView(view, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// A null params value selects the one-argument super call, which applies default layout
		// parameters.
		if (params == null) {
			super.setContentView(view);
		} else {
			super.setContentView(view, params);
		}
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_title);
		titleText = (TextView) findViewById(R.id.titleText);
		titleProgress = (ProgressBar) findViewById(R.id.titleProgress);
		titleSubFrame = (FrameLayout) findViewById(R.id.btnTitleSubFrame);
		goBackButton = findViewById(R.id.btnTitleGoBack);
		goBackButton.setOnClickListener(new TitleBackListener(this));
		titleText.setText(getTitle());
	}
}
