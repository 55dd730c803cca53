package com.renteria.renter.activity.expenses;

import android.os.Parcelable;

import com.renteria.renter.entity.expenses.PaymentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户信息：余额、该月费用、欠费（单位：分）与各项卡管理费
 */
class PaymentItemBatch {
	private int balance;
	private int monthFee;
	private int arrears;
	private List<PaymentItem> items = new ArrayList<>();

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getMonthFee() {
		return monthFee;
	}

	public void setMonthFee(int monthFee) {
		this.monthFee = monthFee;
	}

	public int getArrears() {
		return arrears;
	}

	public void setArrears(int arrears) {
		this.arrears = arrears;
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
