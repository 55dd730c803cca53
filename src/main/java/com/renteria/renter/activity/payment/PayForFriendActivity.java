/*
 * Takes a friend's ID card number, checks it, runs a QueryFriendTask for it and hands the outcome
 * to FriendResultActivity. submitIdCard cleans the input and, if it is valid, starts the query;
 * otherwise it shows a toast. showResult, which is reachable from the package, takes the buildings
 * found and a people count. It turns them into the Result and isMultiPeople flags plus numbered
 * BuildingInfo extras, then closes this screen.
 */
package com.renteria.renter.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.entity.pay.BuildingInfo;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.IdCardUtils;
import com.renteria.renter.watcher.IdCardTextWatcher;

import java.util.List;

/**
 * 为其他住户交费
 */
public class PayForFriendActivity extends CustomTitleActivity implements View.OnClickListener {
    private EditText idCardEdit;
    private Button confirmButton;

    private QueryFriendTask queryTask;
    /**
     * Success means one building with exactly one person; one building with any other count sets
     * isMultiPeople, and zero or several buildings set both flags false. For example, two
     * buildings with a count of 1 give Result false and isMultiPeople false, which
     * FriendResultActivity shows as the multiple-buildings message.
     */
    void showResult(List<BuildingInfo> results, int peopleCount) {
        buildingInfos = results;
        Intent intent = new Intent(this, FriendResultActivity.class);

        if (buildingInfos.size() == 1) {
            if (peopleCount == 1) {
                intent.putExtra("Result", true);
                intent.putExtra("isMultiPeople", false);
            } else {
                intent.putExtra("Result", false);
                intent.putExtra("isMultiPeople", true);
            }
        } else {
            intent.putExtra("Result", false);
            intent.putExtra("isMultiPeople", false);
        }

        intent.putExtra("SizeOfData", results.size());
        for (int i = 0; i < results.size(); i++) {
            intent.putExtra("BuildingInfo" + i, results.get(i));
        }
        startActivity(intent);
        // Finishing here means going back from the result screen skips the ID entry screen.
        finish();
    }

    private void queryFriend(String identityNo) {
        // A query that is still running is cancelled before a new one starts, so only the latest
        // ID is looked up.
        if (queryTask != null && !queryTask.isCancelled()) queryTask.cancel(true);
        queryTask = new QueryFriendTask(this, this, identityNo);
        queryTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_friend);

        idCardEdit = (EditText) findViewById(R.id.edtIdCardNo);
        confirmButton = (Button) findViewById(R.id.btnOk);

        idCardEdit.addTextChangedListener(new IdCardTextWatcher(idCardEdit));
        confirmButton.setOnClickListener(this);
    }

    private List<BuildingInfo> buildingInfos;

    private void submitIdCard() {

        // The cleaned value, not the raw field text, is both validated and sent to the query.
        String idCardNo = IdCardUtils.cleanIdCard(idCardEdit.getText().toString());

        if (IdCardUtils.isValidIdCard(idCardNo)) {
            queryFriend(idCardNo);
        } else {
            showToastResource(R.string.id_card_no_invalid);
        }
    }

    @Override
    public void onClick(View view) {
    	int id = view.getId();

    	hideSoftInput();
        switch (id) {
            case R.id.btnOk:
                submitIdCard();
                break;
        }
    	ErrorLogger.logClick(view.getContext(), id);
    }

}
