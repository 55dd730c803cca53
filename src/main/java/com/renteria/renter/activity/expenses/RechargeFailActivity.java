/*
 * Shows the failure description passed in the Description extra, finishes when OK is pressed and
 * logs each click.
 */
package com.renteria.renter.activity.expenses;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.util.ErrorLogger;

public class RechargeFailActivity extends CustomTitleActivity implements View.OnClickListener {

	private TextView descriptionView;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btnOk: {
			try {
				finish();
			} catch (Exception exc) {
				ErrorLogger.logError("onClick", exc); //$NON-NLS-1$
				showToast(exc.getMessage());
			}
			break;
		}
		default:
			break;
		}
		// Runs after the switch, so every click is logged, OK included.
		ErrorLogger.logClick(v.getContext(), id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_fail);
		descriptionView = (TextView) findViewById(R.id.txvDescription);
		findViewById(R.id.btnOk).setOnClickListener(RechargeFailActivity.this);
		Bundle extras = getIntent().getExtras();
		// Without extras the text is empty. With extras but no Description key the null default is
		// used, and TextView displays null as empty text.
		String description = extras != null ? extras.getString("Description", null) : "";
		descriptionView.setText(description);
	}

}
