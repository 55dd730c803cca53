/*
 * Lists the payment items passed in the Items extra, shows their summed amount as a coloured
 * total, and shows a tip layout while any item is unpaid. A click on a view tagged with a
 * PaymentItem starts a ConfirmPaymentTask for that item, replacing any task still running.
 * updateUnpaidTip redraws the list and recomputes the tip from the adapter's current items, and
 * onPause cancels the running task.
 */
package com.renteria.renter.activity.expenses;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.adapter.expenses.PaymentItemAdapter;
import com.renteria.renter.entity.expenses.PaymentItem;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StringUtils;

public class PaymentItemActivity extends CustomTitleActivity implements View.OnClickListener {

	private View unpaidTipLayout;
	private ListView resultList;
	private PaymentItemAdapter adapter;
	private TextView totalAmountView;
	private ConfirmPaymentTask confirmTask;

	public void updateUnpaidTip() {
		adapter.notifyDataSetChanged();
		boolean allPaid = true;
		for (int i = 0; i < adapter.getCount(); i++) {
			PaymentItem item = adapter.getPaymentItem(i);
			if (!item.isPaid()) {
				allPaid = false;
			}
		}
		unpaidTipLayout.setVisibility(allPaid ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null && (tag instanceof PaymentItem)) {
			final PaymentItem item = (PaymentItem) tag;
			// Only one confirmation runs at a time: the previous task is cancelled, with
			// interruption, before a new one starts.
			if (confirmTask != null) {
				confirmTask.cancel(true);
				confirmTask = null;
			}
			confirmTask = new ConfirmPaymentTask(PaymentItemActivity.this);
			confirmTask.execute(item);
			ErrorLogger.logClick(PaymentItemActivity.this, item.getLabel());
		} else {
			ErrorLogger.logClick(PaymentItemActivity.this, v.getId());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_item);
		unpaidTipLayout = findViewById(R.id.layoutTip);
		resultList = (ListView) findViewById(R.id.lsvResult);
		totalAmountView = (TextView) findViewById(R.id.txvTotalAmount);
		adapter = new PaymentItemAdapter(this, this);
		boolean allPaid = true;
		double price = 0.0;
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("Items")) {
			Parcelable[] array = extras.getParcelableArray("Items");
			if (array != null) {
				for (Parcelable p : array) {
					// Entries that are not PaymentItem instances are skipped, so they appear in
					// neither the list nor the total.
					if (p instanceof PaymentItem) {
						PaymentItem item = (PaymentItem) p;
						adapter.addItem(item);
						price += item.getAmount();
						if (!item.isPaid()) {
							allPaid = false;
						}
					}
				}
			}
		}
		resultList.setAdapter(adapter);
		// Amounts are summed as stored and divided by 100 for display, so items of 1250 and 300
		// pass 15.5 to the price format.
		String priceString = StringUtils.colorize("#E62129",
				getString(R.string.payment_item_price, price / 100.0));
		totalAmountView.setText(Html.fromHtml(getString(R.string.payment_item_total, priceString)));
		unpaidTipLayout.setVisibility(allPaid ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (confirmTask != null) {
			confirmTask.cancel(true);
			confirmTask = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
