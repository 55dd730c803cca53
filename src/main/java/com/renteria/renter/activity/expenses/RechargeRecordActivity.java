package com.renteria.renter.activity.expenses;

import android.os.Bundle;
import android.widget.ListView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.adapter.expenses.RechargeRecordAdapter;
import com.renteria.renter.entity.expenses.RechargeRecord;
import com.renteria.renter.model.BillInfo;

import java.util.List;

/**
 * 充值与扣费记录
 */
public class RechargeRecordActivity extends CustomTitleActivity {

	private RechargeRecordAdapter adapter;
	private RechargeRecordTask loadTask;

	public void onRecordsLoaded(List<BillInfo> bills) {
		adapter.clear();
		for (BillInfo bill : bills) {
			RechargeRecord record = new RechargeRecord(bill.getBillName(), bill.getAmount(), bill.getCreateTime(), bill.getDescription());
			record.setType(bill.getBillType());
			record.setTradeNo(bill.getOrderNo());
			record.setBalance(bill.getResidualAmount());
			adapter.addRecord(record);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_record);
		adapter = new RechargeRecordAdapter(this);
		((ListView) findViewById(R.id.lsvResult)).setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadTask = new RechargeRecordTask(RechargeRecordActivity.this);
		loadTask.execute();
	}
}
