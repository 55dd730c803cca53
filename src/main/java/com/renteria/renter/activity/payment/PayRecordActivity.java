/*
 * Shows payment records for one building at a time, with a dialog to switch buildings. On the
 * first resume the building label is still empty, so LoadRecordBuildsTask fetches the building
 * list; later resumes reload the records of the building at selectedIndex. selectBuild shows a
 * building's name and starts a LoadRecordsTask with its ServerId, and showRecords puts the
 * returned records into the adapter. builds is not assigned anywhere in this file and must be set
 * before selectBuild or the dialog uses it.
 */
package com.renteria.renter.activity.payment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.payment.PayRecordAdapter;
import com.renteria.renter.customview.ImageTextView;
import com.renteria.renter.customview.TipListView;
import com.renteria.renter.model.BillRecordResult;
import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 缴费记录
 */
public class PayRecordActivity extends CustomTitleActivity implements View.OnClickListener {
    private TextView buildNameText;
    private TipListView listView;

    private PayRecordAdapter recordAdapter;
    private SimpleAdapter buildSimpleAdapter;

    List<Map<String, String>> builds;
    /**
     * Remembers the chosen row so onResume can reload the same building's records.
     */
    int selectedIndex = 0;

    private LoadRecordBuildsTask buildListTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);

        buildNameText = (TextView) findViewById(R.id.tvBuild);
        ImageTextView buildButton = (ImageTextView) findViewById(R.id.btnSelectBuild);
        listView = (TipListView) findViewById(R.id.lsvResult);
        listView.setOnItemClickListener(new RecordItemClickListener(this));

        buildButton.setOnClickListener(this);

        recordAdapter = new PayRecordAdapter(this, new ArrayList<BillRecordResult>());
        listView.setAdapter(recordAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is used as the "already loaded" marker, since it only becomes non-empty after
        // selectBuild has shown a name.
        if (!TextUtils.isEmpty(buildNameText.getText().toString())) {
            selectBuild(selectedIndex);
        } else {
            loadRecordBuilds();
        }
    }

    void selectBuild(int position) {
        selectedIndex = position;
        // With an empty list nothing is shown or loaded; position must be a valid index into
        // builds.
        if (builds.size() > 0) {

            buildNameText.setText(builds.get(position).get("BuildName"));
            new LoadRecordsTask(this, this).execute(builds.get(position).get("ServerId"));
        }
    }

    void showRecords(List<BillRecordResult> result) {
        recordAdapter.setRecords(result);
    }

    private void loadRecordBuilds() {
        if (buildListTask != null && !buildListTask.isCancelled()) buildListTask.cancel(true);
        buildListTask = new LoadRecordBuildsTask(this, this);
        buildListTask.execute();
    }

    public void showBuildDialog() {
        if (builds != null && builds.size() > 0) {
            // The adapter is built once over the builds list current at that moment, and later
            // dialogs reuse it, so it stays bound to that list object.
            if (buildSimpleAdapter == null) {
                buildSimpleAdapter = new SimpleAdapter(this, builds, R.layout.item_list, new String[]{"BuildName"}, new int[]{R.id.item});
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setAdapter(buildSimpleAdapter, new BuildSelectListener(this));

            builder.show();
        } else {
            // With no buildings a toast is shown instead of an empty dialog.
            showToastResource(R.string.active_card_build_empty);
        }
    }

    @Override
    public void onClick(View view) {
        ErrorLogger.logClick(PayRecordActivity.this, view.getId());
        hideSoftInput();
        switch (view.getId()) {
            case R.id.btnSelectBuild:
                showBuildDialog();
                break;
        }
    }

}
