package com.renteria.renter.activity.expenses;

import android.os.Parcelable;

import com.renteria.renter.entity.expenses.PaymentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户信息：余额、该月费用、欠费（单位：分）与各项卡管理费
 */
class PaymentItemBatch {
	private int confirmedCount;
	private int pendingCount;
	private int failedCount;
	private List<PaymentItem> items = new ArrayList<>();

	public int getConfirmedCount() {
		return confirmedCount;
	}

	public void setConfirmedCount(int confirmedCount) {
		this.confirmedCount = confirmedCount;
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

	public int getFailedCount() {
		return failedCount;
	}

	public void setFailedCount(int failedCount) {
		this.failedCount = failedCount;
	}

	public void clear() {
		items.clear();
	}

	public void addItem(PaymentItem item) {
		items.add(item);
	}

	public boolean hasItems() {
		return !items.isEmpty();
	}

	public boolean isAllPaid() {
		for (PaymentItem item : items) {
			if (!item.isPaid()) {
				return false;
			}
		}
		return true;
	}

	public Parcelable[] toParcelableArray() {
		return items.toArray(new Parcelable[items.size()]);
	}
}
