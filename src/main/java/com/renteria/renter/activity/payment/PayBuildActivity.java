/*
 * Lists the buildings the renter can pay for and routes taps to the payment, payment record or
 * pay-for-friend screens. Each onResume cancels a running BuildingLoadTask and starts a new one,
 * which reports back through onBuildsLoaded; that fills the adapter and saves the first building's
 * PersonnelID. The adapter is given this activity as a listener, and onClick treats any clicked
 * view whose tag is a Map as a building row carrying that building's data.
 */
package com.renteria.renter.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.payment.BuildPayAdapter;
import com.renteria.renter.customview.TipListView;
import com.renteria.renter.util.ActivityNavigator;
import com.renteria.renter.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择楼栋交费
 */
public class PayBuildActivity extends CustomTitleActivity implements View.OnClickListener, BuildingLoadTask.BuildsView {
    private TipListView tipListView;

    private BuildPayAdapter adapter;

    /**
     * Only the latest load is kept here; loadBuilds cancels the earlier one before replacing it.
     */
    private BuildingLoadTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_build);

        tipListView = (TipListView) findViewById(R.id.lsvResult);
        Button payRecordButton = (Button) findViewById(R.id.btnPayRecord);
        Button payForOtherButton = (Button) findViewById(R.id.btnPayForOther);

        payRecordButton.setOnClickListener(this);
        payForOtherButton.setOnClickListener(this);
        titleSubFrame.setOnClickListener(this);

        adapter = new BuildPayAdapter(this,new ArrayList<Map<String, String>>(),this);
        tipListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume instead of onCreate means the list is fetched again every time the
        // user comes back to this screen.
        loadBuilds();
    }

    private void loadBuilds() {
        // An earlier load that is still running is cancelled first, so two loads don't run side by
        // side.
        if (loadTask != null && !loadTask.isCancelled()) loadTask.cancel(true);
        loadTask = new BuildingLoadTask(this);
        loadTask.execute();
    }

    public void onBuildsLoaded(List<Map<String, String>> builds) {
        adapter.setData(builds);
        // PersonnelID is taken from the first building only; an empty list or a missing or
        // non-numeric value throws, gets logged, and 0 is saved instead.
        int personnelId = 0;
        try{
            personnelId = Integer.parseInt(builds.get(0).get("PersonnelID"));
        }catch (Exception e){
            e.printStackTrace();
            ErrorLogger.logError("parseInt", e);
        }
        ActivityNavigator.savePersonnelId(PayBuildActivity.this, personnelId);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // The Map tag is what separates building rows from the buttons; its string values are
        // copied into extras for PaymentActivity with isPayForOther false, unlike the friend flow,
        // which passes true.
        if (tag != null && tag instanceof Map) {
            Map<String, String> data = (Map<String, String>) tag;
            startActivity(new Intent(this, PaymentActivity.class)
                            .putExtra("BuildId", data.get("BuildId"))
                            .putExtra("BuildName", data.get("BuildName"))
                            .putExtra("ServerId", data.get("ServerId"))
                            .putExtra("BuildEndTime",data.get("BuildEndTime"))
                            .putExtra("PersonnelID",data.get("PersonnelID"))
                            .putExtra("isPayForOther", false)
            );
            ErrorLogger.logClick(PayBuildActivity.this, data.get("BuildName"));
        } else {
            switch (view.getId()) {
                case R.id.btnPayRecord:
                    startActivity(new Intent(this, PayRecordActivity.class));
                    break;
                case R.id.btnPayForOther:
                    startActivity(new Intent(this, PayForFriendActivity.class));
                    break;
                // The title bar's sub frame opens the same record screen as the record button.
                case R.id.btnTitleSubFrame:
                    startActivity(new Intent(this, PayRecordActivity.class));
                    break;


            }
            ErrorLogger.logClick(PayBuildActivity.this, view.getId());
        }
    }

}
